package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 客户统计界面更新数据事件
 */
public class RefreshCustomerStatisticEvent implements IEvent {
}
