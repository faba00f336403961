package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 刷新消息页面事件
 */
public class IMRefreshMessagePageEvent implements IEvent {
}
