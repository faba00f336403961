/*
 * Goal board summary in which every count arrives as a string, so it must be parsed before any
 * arithmetic.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class MRGoalBoardEntity extends BaseEntity {

    public String monthDoneGoal;// 本月完成目标数

    public String monthTotalGoal;// 本月总目标

    public String nowTotalGoal;// 累积完成目标

    public String nowTotalVisits;//累积拜访
    public String remark;// 参谈目标进度
}
