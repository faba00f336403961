/*
 * IEvent carrying four int counts: visits made, joins made, and the target for each.
 */
package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 更新今日目标界面事件
 */
public class TodayTargetEvent implements IEvent {

    public int visitsAll;
    public int joins;

    public int targetVisits;
    public int targetJoins;

    /**
     * Arguments go in the order visits, joins, then their two targets; since all four are int,
     * swapping any of them still compiles.
     */
    public TodayTargetEvent(int visitsAll, int joins, int targetVisits, int targetJoins) {
        this.visitsAll = visitsAll;
        this.joins = joins;
        this.targetVisits = targetVisits;
        this.targetJoins = targetJoins;
    }

    /**
     * All four counts stay 0.
     */
    public TodayTargetEvent() {
    }
}
