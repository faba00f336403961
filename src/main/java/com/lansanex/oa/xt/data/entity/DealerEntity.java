/*
 * Dealer visit row with member, order, service and meeting ids, address parts, planned and actual
 * times, and target and customer totals. getWayDayNum returns CommonUtils.formatDuration applied
 * to departure time, arrival time and the raw wayDayNum, and getWholeAddress joins the address
 * parts.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import unnamed.CommonUtils;

public class DealerEntity extends BaseEntity {
    //线上会判断是否设置目标的状态
    public static final int IS_SEETING_TARGET = 1;
    public static final int TAG_NO_MT_MEETING = 0;//市场会无状态标签


    /**
     * 会员id
     */
    public long memberId;
    /**
     * xt订单id
     */
    public long xtOrderId;
    /**
     * 服务项目id
     */
    public long mtServiceInfoId;
    /**
     * 市场会分配id
     */
    public long meetingMtApplyId;
    /**
     * 服务状态
     */
    public int serviceStatus;
    /**
     * 会员名称
     */
    public String memberName;
    /**
     * 移动电话
     */
    public String mobileNo;
    /**
     * 省名称
     */
    public String proviceName;
    /**
     * 市名称
     */
    public String cityName;
    /**
     * 区名称
     */
    public String districtName;
    /**
     * 详细地址
     */
    public String address;
    /**
     * 总到店日
     */
    public String wayDayNum;
    /**
     * 实际到店天数
     */
    public int realDayNum;
    /**
     * 计划到达时间
     */
    public String planArrivalTime;
    /**
     * 计划离店时间
     */
    public String planLeaveTime;
    /**
     * 到达时间
     */
    public String arrivalTime;
    /**
     * 出发时间
     */
    public String departureTime;
    /**
     * 离店时间
     */
    public String leaveTime;
    /**
     * 是否设置目标
     */
    public int isSetting;
    /**
     * 客户
     */
    public int customerTotal;

    public int memberTotal;
    public int followedTotal;
    public int exitTotal;

    //***************市场会*******************
    public int hasMtMeeting;


    /**
     * Arguments go in the order departureTime, arrivalTime, stored wayDayNum; the wayDayNum field
     * itself is left unchanged.
     */
    public String getWayDayNum() {
        //市场会显示的总到店
        return CommonUtils.formatDuration(departureTime, arrivalTime, wayDayNum);
    }

    /**
     * Province, city, district and street address, each through CommonUtils.orEmpty, joined the
     * same way as in the other dealer entities.
     */
    public String getWholeAddress() {
        return CommonUtils.orEmpty(proviceName) + CommonUtils.orEmpty(cityName) + CommonUtils.orEmpty(districtName) + CommonUtils.orEmpty(address);
    }
}
