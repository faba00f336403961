/*
 * Market-meeting detail for a dealer with times, address, consultant data and the current Target
 * counts; its two getters use the same duration and address logic as DealerEntity.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import unnamed.CommonUtils;

public class DealerMarketDetailsEntity extends BaseEntity {

    public String xtUserName;
    public String planArrivalTime;
    public String departureTime;
    public String wayDayNum;
    public String arrivalTime;
    public String planLeaveTime;
    public String proviceName;
    public String cityName;
    public String districtName;
    public String address;
    public String leaveTime;
    public String memberName;
    public String xtUserUrl;
    public String mobileNo;
    public int realDayNum;
    public Target curTarget;


    /**
     * Same argument order as DealerEntity.getWayDayNum: departure, arrival, then the stored day
     * count.
     */
    public String getWayDayNum() {
        return CommonUtils.formatDuration(departureTime, arrivalTime, wayDayNum);
    }

    public String getWholeAddress() {
        return CommonUtils.orEmpty(proviceName) + CommonUtils.orEmpty(cityName) + CommonUtils.orEmpty(districtName) + CommonUtils.orEmpty(address);
    }

    /**
     * Target and actual visit and join counts plus a visitsAll total; unlike most nested types
     * here, it does not implement Serializable.
     */
    public static class Target {

        public String content;
        public int targetVisits;
        public int targetJoins;
        public int visits;
        public int joins;
        public int visitsAll;
    }
}
