package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 客户详情界面更新事件
 */
public class RefreshCustomerDtlEvent implements IEvent {
}
