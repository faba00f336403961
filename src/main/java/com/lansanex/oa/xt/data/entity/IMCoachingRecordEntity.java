/*
 * Plain holder for one record: user and friend ids, picture URL, nick name, a chat message count
 * and a modify-time string.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMCoachingRecordEntity extends BaseEntity {

    public long crmUserId;
    public long crmFriendId;
    public String hxFriendId;
    public String picUrl;
    public String nickName;
    public int chatMessageCount;
    public String modifyTime;
}
