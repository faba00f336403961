/*
 * IEvent that may carry an hxGroupId string, since its two constructors build it with or without
 * one.
 */
package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 更新群组界面事件
 */
public class IMRefreshGroupListEvent implements IEvent {

    public String hxGroupId;

    public IMRefreshGroupListEvent(String hxGroupId) {
        this.hxGroupId = hxGroupId;
    }

    /**
     * Leaves hxGroupId null.
     */
    public IMRefreshGroupListEvent() {
    }
}
