package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 刷新客户详情会议界面事件
 */
public class RefreshCustomerDtlMtMeetingEvent implements IEvent {
}
