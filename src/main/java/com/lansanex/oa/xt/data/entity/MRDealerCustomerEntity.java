/*
 * Customer profile holder whose helpers build display values: a full address, a province-level
 * address, a masked address and a gender icon resource. The int constants are not read anywhere in
 * this class.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseEntity;

import java.io.Serializable;

import unnamed.CommonUtils;

public class MRDealerCustomerEntity extends BaseEntity {


    /**
     * IS_BUSINESS and IS_XMRCUSTOMER share the value 1, so only the field being tested tells them
     * apart.
     */
    public static final int IS_XMRCUSTOMER = 1;
    public static final int IS_BUSINESS = 1;
    public static final int IS_NOT_BUSINESS = 0;
    public static final int IS_VISIT = 1;

    public String address;
    public int age;
    public String area;
    public String city;
    public String createBy;
    public String createTime;
    public long createUserId;
    public int dealerNum;
    public String exitProblem;
    public String gender;
    public int isBusiness;

    public int isSystemBusiness;
    public int isValid;
    public int isXmrCustomer;
    public String knowTime;
    public String lastContactTime;
    public String lastVisitTime;
    public long memberId;
    public int memberNum;
    public String mobileNo;
    public String modifyBy;
    public String modifyTime;
    public long modifyUserId;

    public int profit;
    public String projectAttitude;
    public String province;

    public int source;
    public int staffNum;
    public int storeNum;
    public String userName;

    public int workingYears;
    public long xmrCustomerId;
    public int xmrCustomerVisitsCount;
    public MRDealerCustomerBean xmrCustomerVo;
    public int yearTurnover;

    /**
     * Stops at area and leaves out the street address that getWholeAddress adds.
     */
    public String getProvinceAddress() {
        return CommonUtils.orEmpty(province) + CommonUtils.orEmpty(city) + CommonUtils.orEmpty(area);
    }

    public String getWholeAddress() {
        return CommonUtils.orEmpty(province) + CommonUtils.orEmpty(city) + CommonUtils.orEmpty(area) + CommonUtils.orEmpty(address);
    }

    public String getHideWholeAddress() {
        // Keeps province, city and area but always puts a fixed four-star mask in place of the
        // street part, even when address is empty.
        return CommonUtils.orEmpty(province) + CommonUtils.orEmpty(city) + CommonUtils.orEmpty(area) + "****";
    }

    public int getGenderRes() {
        // The comparison is case sensitive and null safe: only "M" picks the man icon, while "m",
        // null or any other value picks the women icon.
        if ("M".equals(gender)) {
            return R.mipmap.ic_man;
        } else {
            return R.mipmap.ic_women;
        }
    }

    /**
     * Declares no members; xmrCustomerVo is the only field of this type.
     */
    public class MRDealerCustomerBean implements Serializable {

    }

}
