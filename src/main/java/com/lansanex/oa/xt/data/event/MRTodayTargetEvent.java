/*
 * IEvent that optionally carries an MRGoalBoardEntity; when built with the no-arg constructor its
 * field stays null, so receivers should check it.
 */
package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.data.entity.MRGoalBoardEntity;
import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 更新今日目标事件
 */
public class MRTodayTargetEvent implements IEvent {
    public MRGoalBoardEntity mrGoalBoardEntity;

    public MRTodayTargetEvent(MRGoalBoardEntity mrGoalBoardEntity) {
        this.mrGoalBoardEntity =  mrGoalBoardEntity;
    }

    public MRTodayTargetEvent() {
    }
}
