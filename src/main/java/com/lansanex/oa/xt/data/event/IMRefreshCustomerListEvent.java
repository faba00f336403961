package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 客户列表数据刷新事件
 */
public class IMRefreshCustomerListEvent implements IEvent {
}
