/*
 * Detail record for one dealer member: profile, contact and address fields, an InfoVo of business
 * figures, an AssessmentVo and per-project rows. Two helpers derive display values:
 * getWholeAddress joins four address parts, and getGenderRes maps the gender code to an image
 * resource.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

import unnamed.CommonUtils;

public class DealerDetailsEntity extends BaseEntity {

    public String memberName;
    public String cropName;
    public int memberType;
    public String memberUrl;
    public InfoVo infovo;
    public AssessmentVo assessmentVo;
    /**
     * Nested int lists; this class fixes no shape for the inner lists, so readers must check their
     * sizes.
     */
    public List<List<Integer>> projectLevelList;
    public List<ProjectVo> projectList;
    public String mobileNo;
    public String wechat;
    public String recomMemberName;
    public String proviceName;
    public String cityName;
    public String districtName;
    public String address;
    public String adddetailed;
    public String gender;
    public String isChain; //门店是否连锁,0是单店,1是连锁

    /**
     * Joins proviceName, cityName, districtName and address, each through CommonUtils.orEmpty;
     * adddetailed is not part of the result.
     */
    public String getWholeAddress() {
        return CommonUtils.orEmpty(proviceName) + CommonUtils.orEmpty(cityName) + CommonUtils.orEmpty(districtName) + CommonUtils.orEmpty(address);
    }

    public int getGenderRes() {
        // Only the exact string M gives the man icon; any other value, including null, lowercase m
        // or empty, gets the women icon. Calling equals on the literal keeps a null gender from
        // throwing.
        if ("M".equals(gender)) {
            return R.mipmap.ic_man;
        } else {
            return R.mipmap.ic_women;
        }
    }

    public static class InfoVo implements Serializable {
        public long memberInfoId;
        public long turnovers;
        public long profit;
        public int employees;
        public int customers;
        public int localDistributors;
        public int weChatFriends;
        /**
         * Several figures such as partnerAvgMoney and age are Strings, unlike the int fields
         * around them, so they need parsing before any arithmetic.
         */
        public String partnerAvgMoney;
        public String isPartner;
        public String age;
        public int relation;
        public int resources;
        public int myStores;
        public String beginTime;
        public String beginMemo;
        public String partnerMarriageNum;
        public String partnerBigNum;
        public String hearProjectTime;
        public String centralMemo;
        public String memo;
        public String remark;
        public int isValid;
        public String createTime;
        public String modifyTime;
        public String businessAddress;
    }

    public static class AssessmentVo implements Serializable {
        public long xtOrderAssessmentId;
        public int isToMarket;
        public int surplusGoods;
        public int isSkill;
        public String notJoin;
        public int isMarket;
        public int isActively;
        public int isBonus;
        public String remark;
        public String modifyTime;
        public String createTime;
        public int isValid;
    }

    /**
     * One project the member belongs to, with level id and name and several related user names as
     * strings.
     */
    public static class ProjectVo implements Serializable {
        public String user;
        public String projectUser;
        public String etUser;
        public String stUser;
        public String secProjectUser;
        public String superMember;
        public String projectName;
        public String joinTime;
        public String levelName;
        public int levelId;
        public int projectId;
    }
}
