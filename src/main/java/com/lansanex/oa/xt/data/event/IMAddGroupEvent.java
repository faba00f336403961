/*
 * IEvent carrying one IMGroupEntity, which the sole constructor takes; there is no no-arg
 * constructor.
 */
package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.data.entity.IMGroupEntity;
import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 添加群组事件
 */
public class IMAddGroupEvent implements IEvent {

    public IMGroupEntity groupEntity;

    public IMAddGroupEvent(IMGroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }
}
