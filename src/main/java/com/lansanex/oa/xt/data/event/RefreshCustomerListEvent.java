package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 客户列表界面更新事件
 */
public class RefreshCustomerListEvent implements IEvent {
}
