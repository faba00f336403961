package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 直播列表刷新事件
 */
public class LiveListRefreshEvent implements IEvent {
}
