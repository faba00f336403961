/*
 * Pairs a daily record id with its follow-up entries, and extends no base entity.
 */
package com.lansanex.oa.xt.data.entity;

import java.util.List;

public class MRDailyRecordEntity {

    public long xmrDailyId;
    public List<MRToadyGoalEntity> xmrDailyFollowRecordList;
}
