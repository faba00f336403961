/*
 * Binds BaseEntityPage to IMChatFileEntity, giving pages of chat-file messages a concrete type.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class IMChatFileEntityPage extends BaseEntityPage<IMChatFileEntity> {}
