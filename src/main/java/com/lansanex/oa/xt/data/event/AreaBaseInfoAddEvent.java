package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 区域基本信息添加事件
 */
public class AreaBaseInfoAddEvent implements IEvent {
}
