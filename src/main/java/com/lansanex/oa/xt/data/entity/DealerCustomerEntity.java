/*
 * Customer record with contact and location data, store metrics, tags and three lists of visit or
 * follow-up records, plus int constants that the flag fields are compared against. hasTag and
 * checkWholeData derive state from those flags and from the address helpers, which join province,
 * city, area and optionally the street address. The nested models describe follow-up records; a
 * CusFollowRecordModel can be turned into a FollowRecordModel marked offline, so both kinds fit
 * one list type.
 */
package com.lansanex.oa.xt.data.entity;

import android.text.TextUtils;

import com.lansanex.oa.xt.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

import unnamed.CommonUtils;

public class DealerCustomerEntity extends BaseEntity {

    public static final int IS_BUSINESS = 1;//是否交易:1-是  0-否
    public static final int IS_NOT_BUSINESS = 0;
    public static final int IS_VISIT = 1;//是否拜访:1-是  0-否

    public static final int EFFECTIVE_FOLLOW = 1;//是否有效跟进:1-是  0-否
    public static final int INVALID_FOLLOW = 2;
    public static final int KNOW_DEALER_YES = 1;//是否认识经销商:1-是  0-否
    public static final int KNOW_DEALER_NO = 0;

    /**
     * IS_HIGH_INTENTION is the value hasTag compares isHighIntention against.
     */
    public static final int IS_HIGH_INTENTION = 1;
    public static final int IS_NOT_HIGH_INTENTION = 0;//是否高意向 1是 0 否

    public static final int IS_ATTEND_MT_MEETING = 1;//是否参加市场会议 1是 0 否
    /**
     * YET_JOIN_WECHAT_COURSE is the value hasTag compares isWechatCourse against.
     */
    public static final int YET_JOIN_WECHAT_COURSE = 1;//是否参加微课占位 1是 0 否
    public static final int NOT_JOIN_WECHAT_COURSE = 0;

    //是否授权:0为未授权  1为授权  2不完善授权
    public static final int IS_NOT_AUTHORIZE = 0;
    public static final int IS_AUTHORIZE = 1;
    public static final int IS_INCOMPLETE_AUTHORIZE = 2;

    //门店面积等级
    public static final int SHOP_AREA_BIG = 1;
    public static final int SHOP_AREA_MIDDLE = 2;
    public static final int SHOP_AREA_SMALL = 3;

    //装修程度
    public static final int DECORATION_LEVEL_LUXURY = 1;
    public static final int DECORATION_LEVEL_GENERAL = 2;
    public static final int DECORATION_LEVEL_DIFFERENCE = 3;

    public static final int PERFORMANCE_WORK = 8;

    //用户类型
    public static final int INTERACT_POSITIVE1 = 1;//消极
    public static final int INTERACT_POSITIVE2 = 2;//中立
    public static final int INTERACT_POSITIVE8 = 8;//积极


    public static final String IS_SYSTEM_CUSTOMER_CODE = "ERR_01018"; //后台有一个客户在系统中 前台做响应提示

    public static final int MT_CORRELATION = 17; //mtmini  关联会员

    public static final int XT_CORRELATION = 18; //xtmini  关联客户


    public long customerId; //客户id
    public long memberId;//会员id
    public String userName;
    public String mobileNo;
    public String wechat;
    public String province;
    public String city;
    public String area;
    public String address;
    public int userType;
    public String cropName; //意向项目名称
    public boolean hasFollow;
    public int followStatus;
    public boolean isVisitListSellected;
    public boolean isShowShopDtl;
    public double distance;
    public String lastVisitTime;//最近一次跟进时间
    public String followDate;
    public int consumerNum;
    public int dayAvgConsumerFlow; //日均女客流
    public int partnerAvgMoney;//伙伴平均消费金额
    public int yearBuyMoney;
    public int age; //年龄
    public int storeArea; //门店面积
    public int weChatFriends; //微信人数
    public int employeeNum; //员工人数
    public int workingYears; //经营年限
    public String womanConsumerRatio; //女性消费比例
    public int isBusiness; //是否成交
    public int isValid; //是否有效跟进
    public int knowDealer; //是否认识经销商
    public String noDealMemo;
    public String remark; //备注
    public int isHighIntention; //是否是高意向  1 高意向  0 非高意向
    public int isWechatCourse;//是否参加了微课


    public int facadeImgId;
    public String videoIds; //视频
    public int customerType; //客户类型
    public double lat; //纬度
    public double lng; //经度
    /**
     * Must be non-null and non-empty for checkWholeData to pass.
     */
    public String haircutPrice; //洗剪吹客单价
    /**
     * Any non-empty value here makes hasTag return true on its own.
     */
    public String positive;
    public String price;

    public String xtUserName; //顾问名字
    public int visitDuration;
    /**
     * Three record lists of different element types; offlineModel entries can be converted to the
     * onlineModel element type through the FollowRecordModel conversion constructor.
     */
    public List<VisitModel> model;//原型
    public List<CusFollowRecordModel> offlineModel;//线下拜访
    public List<FollowRecordModel> onlineModel;//线上拜访
    public List<FacadeImage> facadeImageList; //门店照片
    public List<TagList> tagList; //标签


    //筛选信息
    public int shopAreaLevel;//门店面积等级:1表示大，2表示中，3表示小
    public int decorationLevel;//装修程度 1表示“豪”，2表示"普"，3表示"差"
    public String decorationDetail;//备注详情
    public long offlineServiceId;

    /**
     * True when any one marker is set: isHighIntention equals 1, isWechatCourse equals 1, or
     * positive is neither null nor empty (TextUtils.isEmpty treats null as empty). Example: 0, 0
     * and "" give false; positive "x" alone gives true.
     */
    public boolean hasTag() {
        return isHighIntention == IS_HIGH_INTENTION || isWechatCourse == YET_JOIN_WECHAT_COURSE || !TextUtils.isEmpty(positive);
    }

    /*
     * 判断该客户的所有信息是否已经完善
     */
    public boolean checkWholeData() {
        // All four must hold: a non-empty combined address, nonzero shopAreaLevel and
        // decorationLevel, and a non-empty haircutPrice. Example: address present, shopAreaLevel
        // 2, decorationLevel 0 returns false because no decoration level was picked.
        return !TextUtils.isEmpty(getWholeAddress()) && shopAreaLevel != 0 && decorationLevel != 0
                && !TextUtils.isEmpty(haircutPrice);
    }

    /**
     * Joins province, city and area, each passed through CommonUtils.orEmpty, and leaves out the
     * street address.
     */
    public String getProvinceAddress() {
        return CommonUtils.orEmpty(province) + CommonUtils.orEmpty(city) + CommonUtils.orEmpty(area);
    }

    /**
     * Same three parts as getProvinceAddress plus the street address; checkWholeData tests this
     * result for emptiness.
     */
    public String getWholeAddress() {
        return CommonUtils.orEmpty(province) + CommonUtils.orEmpty(city) + CommonUtils.orEmpty(area) + CommonUtils.orEmpty(address);
    }

    /**
     * Keeps province, city and area but puts a fixed **** where the street address would go, so
     * the detailed address never appears in this string.
     */
    public String getHideWholeAddress() {
        return CommonUtils.orEmpty(province) + CommonUtils.orEmpty(city) + CommonUtils.orEmpty(area) + "****";
    }


    /**
     * One follow-up record. isOnLine starts true for records built with the no-argument
     * constructor and is set false by the conversion constructor, so readers can tell the two
     * sources apart.
     */
    public static class FollowRecordModel implements Serializable {
        public boolean isOnLine = true;//是在线数据还是线下数据
        public int type;//用来区分是不是新增的recycleView

        //原型
        public String createTime;
        public int isBusiness;//是否成交
        public String noDealMemo;//未成交原因
        public String remark;//备注
        public int visitDuration; //拜访时长
        public String xtUserName; //顾问名字
        public int xtUserId; //顾问id
        public int customerFollowRecordId; //跟进记录id
        public int customerId;
        public long memberId;
        public int followCause;//跟进原因
        public int isAuthorize;//是否授权:0为未授权  1为授权  2不完善授权
        public int userType;//用户类型
        public String userName;//客户姓名
        public int followServiceType;//跟进业务类型
        public List<String> noDealMemoList;//多选的原因
        public int isAttendMtMeeting;//是否参与mt会议:1-是  0-否
        public String visitDurationStr;//时长
        public String afterMeetingVisit;


        /**
         * Question texts, result options and content texts for this record; the conversion
         * constructor leaves it null.
         */
        public FollowRecordConfigModel followExtMap;


        //构造方法
        public FollowRecordModel() {
        }

        //转换方法
        public FollowRecordModel(CusFollowRecordModel cusFollowRecordModel) {
            // Copies each field shared with CusFollowRecordModel by plain assignment;
            // noDealMemoList becomes the same list object, so changes to it show in both records.
            // A null argument throws NullPointerException here.
            this.createTime = cusFollowRecordModel.createTime;
            this.isBusiness = cusFollowRecordModel.isBusiness;
            this.noDealMemo = cusFollowRecordModel.noDealMemo;
            this.remark = cusFollowRecordModel.remark;
            this.visitDuration = cusFollowRecordModel.visitDuration;
            this.xtUserName = cusFollowRecordModel.xtUserName;
            this.xtUserId = cusFollowRecordModel.xtUserId;
            this.customerFollowRecordId = cusFollowRecordModel.customerFollowRecordId;
            this.customerId = cusFollowRecordModel.customerId;
            this.memberId = cusFollowRecordModel.memberId;
            this.followCause = cusFollowRecordModel.followCause;
            this.isAuthorize = cusFollowRecordModel.isAuthorize;
            this.userType = cusFollowRecordModel.userType;
            this.userName = cusFollowRecordModel.userName;
            this.followServiceType = cusFollowRecordModel.followServiceType;
            this.noDealMemoList = cusFollowRecordModel.noDealMemoList;
            this.isAttendMtMeeting = cusFollowRecordModel.isAttendMtMeeting;
            this.visitDurationStr = cusFollowRecordModel.visitDurationStr;
            this.afterMeetingVisit = cusFollowRecordModel.afterMeetingVisit;

            // Runs after the copy and overrides the true set by the field initializer, flagging
            // the record as offline.
            isOnLine = false;

        }

        /**
         * These live and online fields, like followExtMap, are never set by the conversion
         * constructor and keep their defaults there.
         */
        public String teacherName; // 老师名字
        public String teacherNick;
        public int followType;//跟进类型
        public int followLevel;
        public int duration; // 直播时长
        public int projectId;
        public String followTypeStr;
        public String followDescription;

        //用来筛选线上跟进记录是哪一种业务
        public static class FollowRecordConfigModel implements Serializable {

            /**
             * Each list holds text entries; FollowResult also pairs its text with an int value, an
             * id and a type string.
             */
            public List<QuestionText> questionText;
            public List<FollowResult> followResult;
            public List<FollowContent> followContent;

            public static class QuestionText implements Serializable {
                public String text;
            }


            public static class FollowResult implements Serializable {
                public int id;
                public String text;
                public int value;
                public String type;
            }

            public static class FollowContent implements Serializable {
                public String text;
            }

        }


    }

    /**
     * Offline visit record whose fields match the shared part of FollowRecordModel; a field added
     * here only reaches FollowRecordModel if a matching copy line is added to the conversion
     * constructor.
     */
    public static class CusFollowRecordModel implements Serializable {

        //原型字段
        public String createTime;
        public int isBusiness;//是否成交
        public String noDealMemo;//未成交原因
        public String remark;//备注
        public int visitDuration; //拜访时长
        public String xtUserName; //顾问名字
        public int xtUserId; //顾问id
        public int customerFollowRecordId; //跟进记录id
        public int customerId;
        public long memberId;
        public int followCause;//跟进原因
        public int isAuthorize;//是否授权:0为未授权  1为授权  2不完善授权
        public int userType;//用户类型
        public String userName;//客户姓名
        public int followServiceType;//跟进业务类型
        public List<String> noDealMemoList;//多选的原因
        public int isAttendMtMeeting;//是否参与mt会议:1-是  0-否
        public String visitDurationStr;//时长
        public String afterMeetingVisit;

    }

    /**
     * Store photo with an id and two URLs, imagesSUrl and imagesUrl.
     */
    public static class FacadeImage implements Serializable {

        public int imagesId;
        public String imagesSUrl;
        public String imagesUrl;


    }

    /**
     * Selectable tag with name and id; isChecked holds the selection state.
     */
    public static class TagList implements Serializable {

        public String tagName;//标签名称
        public int xtUserTagInfoId;//id
        public boolean isChecked;//是否被选择,在新建客户时


    }

    //代表拜访记录model
    public static class VisitModel implements Serializable {

        /**
         * A subset of the follow-record fields: time, deal result, reason, remark, duration and
         * consultant name.
         */
        public String createTime;
        public int isBusiness;//是否成交
        public String noDealMemo;//未成交原因
        public String remark;//备注
        public int visitDuration; //拜访时长
        public String xtUserName; //顾问名字

    }
}
