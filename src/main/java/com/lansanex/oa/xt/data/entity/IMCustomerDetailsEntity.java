/*
 * Holds one customer's details and derives display strings from them: a full address, a copy with
 * the street part masked, and a yes/no chain label. projectList holds one entry per project.
 */
package com.lansanex.oa.xt.data.entity;

import android.text.TextUtils;

import com.lansanex.oa.xt.api.IMApi.IMBaseEntity;

import java.io.Serializable;
import java.util.List;

import unnamed.CommonUtils;

public class IMCustomerDetailsEntity extends IMBaseEntity {

    public String address;
    public String cityName;
    public String cropName;
    public String districtName;
    public String gender;
    public String headerUrl;
    public String isChain;
    public long memberId;
    public String memberName;
    public int memberType;
    public String mobileNo;
    public String proviceName;
    public String recomMemberName;
    public String recomMobileNo;
    public String wechat;
    public List<ProjectBean> projectList;

    /**
     * Joins province, city, district and street address with no separator, passing each part
     * through CommonUtils.orEmpty first.
     */
    public String getWholeAddress() {
        return CommonUtils.orEmpty(proviceName) + CommonUtils.orEmpty(cityName) + CommonUtils.orEmpty(districtName) + CommonUtils.orEmpty(address);
    }

    /**
     * Uses the same prefix as getWholeAddress but puts six asterisks in place of the street
     * address. For example, parts "A", "B", "C" give "ABC******".
     */
    public String getHideWholeAddress() {
        return CommonUtils.orEmpty(proviceName) + CommonUtils.orEmpty(cityName) + CommonUtils.orEmpty(districtName) + "******";
    }

    /**
     * Returns "有" only when isChain is exactly "1". A null or empty value, or any other value,
     * gives "无".
     */
    public String chainFlag() {
        return TextUtils.isEmpty(isChain) ? "无" : (isChain.equals("1") ? "有" : "无");
    }

    /**
     * Per-project row in projectList, holding follow and level ids, join time, dealer name and
     * number, and a tag.
     */
    public static class ProjectBean implements Serializable {
        public int followLevel;
        public String joinTime;
        public int levelId;
        public long projectId;
        public String superDealerName;
        public String superDealerNo;
        public int tag;
    }
}
