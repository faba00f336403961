/*
 * One chat record: numeric sender and receiver, message id, payload string, send timestamp and an
 * int chat type.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMSyncChatRecordEntity extends BaseEntity{

    public long fromUser;
    public String msgId;
    public String payload;
    public long sendTimestamp;
    public int chatType;
    public long toUser;

}
