package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 更新日报事件
 */
public class MRDailyReportEvent implements IEvent {
}
