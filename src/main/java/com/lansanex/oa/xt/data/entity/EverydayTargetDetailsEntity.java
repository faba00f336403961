/*
 * Daily target detail for a dealer stay: member and consultant data, address, times, the current
 * Target and its TargetReplay, calendar entries and two customer lists. Its getters match
 * DealerEntity: one passes departure, arrival and the stored day count to
 * CommonUtils.formatDuration, one joins the address and one masks the street address.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

import unnamed.CommonUtils;

public class EverydayTargetDetailsEntity extends BaseEntity {

    public String memberName;
    public String xtUserName;
    public String xtUserUrl;
    public String mobileNo;
    public String proviceName;
    public String cityName;
    public String districtName;
    public String address;
    public String wayDayNum;
    public int realDayNum;
    public String planArrivalTime;
    public String arrivalTime;
    public String leaveTime;
    public TargetReplay curTargetReplay;
    public Target curTarget;
    public long xtOrderId;//驻店回调
    public List<CalendarTargetEntity> calendarTarget;//驻店回调
    /**
     * Both lists hold DealerCustomerEntity records; this class neither fills nor links them.
     */
    public List<DealerCustomerEntity> cusSumList;
    public List<DealerCustomerEntity> cusList;
    public String departureTime;
    public String planLeaveTime;

    public String getWayDayNum() {
        return CommonUtils.formatDuration(departureTime,arrivalTime,wayDayNum);
    }

    public String getWholeAddress() {
        return CommonUtils.orEmpty(proviceName) + CommonUtils.orEmpty(cityName) + CommonUtils.orEmpty(districtName) + CommonUtils.orEmpty(address);
    }

    /**
     * Keeps province, city and district and appends **** in place of the street address.
     */
    public String getHideWholeAddress() {
        return CommonUtils.orEmpty(proviceName) + CommonUtils.orEmpty(cityName) + CommonUtils.orEmpty(districtName) + "****";
    }
    /**
     * Day target with content text, target and actual counts, validity, remark and an isComplete
     * flag, carrying both an xtTargetDayId and an mtTargetDayId.
     */
    public static class Target implements Serializable {

        public long xtTargetDayId;
        public long xtOrderId;
        public String content;
        public int targetVisits;
        public int targetJoins;
        public int joins;
        public int visitsAll;
        public int isValid;
        public String remark;

        public long mtTargetDayId;
        public int isComplete;
    }

    /**
     * Review text (coach, optimizes, reason) stored with an xtTargetDayId.
     */
    public static class TargetReplay implements Serializable {

        public long xtTargetDayReplayIdc;
        public long xtTargetDayId;
        public String coach;
        public String optimizes;
        public String reason;
    }
}
