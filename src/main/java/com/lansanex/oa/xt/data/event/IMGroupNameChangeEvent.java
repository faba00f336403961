package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 群组名称修改事件
 */
public class IMGroupNameChangeEvent implements IEvent {
}
