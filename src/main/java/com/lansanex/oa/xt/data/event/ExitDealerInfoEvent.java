package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 退出经销商信息事件
 */
public class ExitDealerInfoEvent implements IEvent {
}
