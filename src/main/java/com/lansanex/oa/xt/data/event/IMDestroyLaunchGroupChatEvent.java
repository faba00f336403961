package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 销毁启动群聊界面事件
 */
public class IMDestroyLaunchGroupChatEvent implements IEvent {
}
