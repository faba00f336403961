package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 更新聊天列表事件
 */
public class IMRefreshChatListEvent implements IEvent {
}
