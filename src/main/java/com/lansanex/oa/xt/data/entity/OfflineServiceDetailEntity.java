/*
 * Detail of a customer under offline service, combining shop and address data, a follow-up model,
 * facade images and visit attributes. Flag fields are plain ints matched against the constants
 * declared at the top. The Javadoc sample shows the server layout, including the nested objects
 * for the follow-up model and the image list. getWholeAddress is the only derived value.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

import unnamed.CommonUtils;

public class OfflineServiceDetailEntity extends BaseEntity {


    /**
     * address : 888888888888888
     * area : 888888
     * city : 888888
     * customerFollowOfflineModel : {"customerFollowOfflineId":1,"xtOrderId":1,"followStatus":1,"serviceUserNick":"zhangsan","serviceUserName":"zhangsan","serviceUserDept":"zhangsan","remark":"zhangsan","canReturn":0,"isActively":0,"projectId":0}
     * customerId : 1
     * dealerId : 1
     * facadeImageList : [{"imagesId":1,"imagesUrl":"xxxxxxxxxxxx","imagesSUrl":"xxxxxxxxxxxxxx"}]
     * isXmrCustomer : 1
     * lastVisitTime : 180801
     * lat : 180801
     * lng : 180801
     * positive : 1
     * province : 888888
     * qq : 180801
     * remark : 1
     * serviceStatus : 2
     * shopName : aa
     */
    public static final int KNOW_DEALER_YES = 1;
    /**
     * The yes/no pairs are plain ints, so a field holding 2 or any other value matches neither
     * constant.
     */
    public static final int KNOW_DEALER_NO = 0;

    public static final int IS_HIGH_INTENTION = 1;
    public static final int IS_NOT_HIGH_INTENTION = 0;

    public static final int YET_JOIN_WECHAT_COURSE = 1;
    public static final int NOT_JOIN_WECHAT_COURSE = 0;

    /**
     * Only the in-service status code is named; the sample's serviceStatus of 2 has no constant
     * here.
     */
    public static final int SERVICE_STATUS_IN_SERVICE = 3;


    public String address;
    public String area;
    public String city;
    public CustomerFollowOfflineModel customerFollowOfflineModel;
    public long customerId;
    public long dealerId;
    public List<FacadeImage> facadeImageList;
    public String lastVisitTime;
    public String mobileNo;
    /**
     * Kept as a string even though the sample shows a numeric 1.
     */
    public String positive;
    public String province;

    public int serviceStatus;


    public String haircutPrice;
    public int decorationLevel;
    public String cropName;
    public int shopAreaLevel;
    //0=非高意向   1=高意向
    public int isHighIntention;
    //是否知道经济商  0-不知道  1-知道
    public int knowDealer;
    // 是否加入微信课程   0-没有加入 1-加入
    public int isWechatCourse;
    public String remark;
    public String userName;
    //拜访时长（分钟）
    public int visitDuration;

    public long memberId;

    /**
     * An int on the outer object, separate from the imagesId values inside facadeImageList.
     */
    public int facadeImgId;


    public int isBusiness;

    /**
     * Joins province, city, area and address with no separator, so "P", "C", "A" and "D" give
     * "PCAD".
     */
    public String getWholeAddress() {
        return CommonUtils.orEmpty(province) + CommonUtils.orEmpty(city) + CommonUtils.orEmpty(area) + CommonUtils.orEmpty(address);
    }

    /**
     * Not Serializable, unlike FacadeImage; it sits inside the detail as
     * customerFollowOfflineModel.
     */
    public static class CustomerFollowOfflineModel {
        /**
         * customerFollowOfflineId : 1
         * xtOrderId : 1
         * followStatus : 1
         * serviceUserNick : zhangsan
         * serviceUserName : zhangsan
         * serviceUserDept : zhangsan
         * remark : zhangsan
         * canReturn : 0
         * isActively : 0
         * projectId : 0
         */

        public long customerFollowOfflineId;
        public long xtOrderId;
        public int followStatus;
        public String serviceUserNick;
        public String serviceUserName;
        public String serviceUserDept;
        public String remark;
        public int canReturn;
        public int isActively;
        public int projectId;
    }

    /**
     * Each image has an int id and two URL strings, imagesUrl and imagesSUrl.
     */
    public static class FacadeImage implements Serializable {
        /**
         * imagesId : 1
         * imagesUrl : xxxxxxxxxxxx
         * imagesSUrl : xxxxxxxxxxxxxx
         */

        public int imagesId;
        public String imagesUrl;
        public String imagesSUrl;
    }


}
