package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 刷新今日目标事件
 */
public class RefreshTodayTargetEvent implements IEvent {
}
