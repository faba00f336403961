package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 更新用户头像事件
 */
public class UpdateUserAvatarEvent implements IEvent {
}
