package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 更新聊天消息事件
 */
public class IMRefreshChatMessageEvent implements IEvent {
}
