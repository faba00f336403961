/*
 * Dealer service record with planned and actual trip times. Its helpers derive a duration text and
 * full or masked addresses from the stored fields.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import unnamed.CommonUtils;

public class MRDealerEntity extends BaseEntity {

    public String address;
    public String arrivalTime;
    public String cityName;
    public String departureTime;
    public String districtName;
    public String leaveTime;
    public long memberId;
    public String memberName;
    public long memberXmrId;
    public String mobileNo;
    public String planArrivalTime;
    public String planLeaveTime;
    public String proviceName;
    public int realDayNum;
    public int serviceStatus;
    public String wayDayNum;

    /**
     * Does not return the field of the same name: it passes departure, arrival and the raw
     * wayDayNum to CommonUtils.formatDuration and returns that result, so read the field directly
     * when the raw value is needed.
     */
    public String getWayDayNum() {
        return CommonUtils.formatDuration(departureTime, arrivalTime, wayDayNum);
    }

    public String getWholeAddress() {
        return CommonUtils.orEmpty(proviceName) + CommonUtils.orEmpty(cityName) + CommonUtils.orEmpty(districtName) + CommonUtils.orEmpty(address);
    }

    public String getHideWholeAddress() {
        return CommonUtils.orEmpty(proviceName) + CommonUtils.orEmpty(cityName) + CommonUtils.orEmpty(districtName) + "****";
    }
}
