/*
 * Today's figures for one target config; targetTimes is a double, while the other two counts are
 * ints.
 */
package com.lansanex.oa.xt.data.entity;

public class TodayTargetDataEntity {
    public long xtTargetConfigId;
    // 需拜访数
    public double targetTimes;
    // 拜访数
    public int visits;
    // 成交数
    public int joins;
}
