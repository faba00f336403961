/*
 * IEvent carrying a group's hxGroupId string, which the only constructor requires.
 */
package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 退出群组事件
 */
public class IMExitGroupEvent implements IEvent {

    public String hxGroupId;

    public IMExitGroupEvent(String hxGroupId) {
        this.hxGroupId = hxGroupId;
    }
}
