package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 项目授权获取验证码事件
 */
public class ProjectAuthGetCodeEvent implements IEvent {
}
