/*
 * Holds a user's target record for a start-to-end period, with achieved counts beside their
 * targets (visits with targetVisits, joins with targetJoins) and audit fields. All times stay as
 * unparsed strings.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class MRCalendarTargetEntity extends BaseEntity {


    public String createBy;
    public String createTime;
    public long createUserId;
    public int finishMonthTarget;
    public int isComplete;
    public int isValid;
    public int joins;
    public String modifyBy;
    public String modifyTime;
    public long modifyUserId;
    public int monthTarget;//月目标
    public String remark;
    public String targetEndTime;
    public int targetJoins;
    public String targetStartTime;
    public int targetVisits;
    public int type;
    public long userId;
    public int visits;
    public long xmrGoalId;

}
