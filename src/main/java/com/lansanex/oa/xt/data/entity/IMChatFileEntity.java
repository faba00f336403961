/*
 * BaseEntity wrapper around one Hyphenate EMMessage, so messages can be paged through
 * IMChatFileEntityPage.
 */
package com.lansanex.oa.xt.data.entity;

import com.hyphenate.chat.EMMessage;
import com.lansanex.oa.xt.base.BaseEntity;

public class IMChatFileEntity extends BaseEntity {
    public EMMessage message;
}
