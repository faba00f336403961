package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 刷新我的任务事件
 */
public class RefreshMyTaskEvent implements IEvent {
}
