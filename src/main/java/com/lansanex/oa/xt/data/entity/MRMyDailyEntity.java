/*
 * Bundles one day's record, today's target and whether a follow record already exists.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class MRMyDailyEntity extends BaseEntity {

    public MRDailyRecordEntity xmrDaily;
    public MRCalendarTargetEntity toDayGoal;// 今日目标
    public boolean nowExistFollowRecord;
}
