/*
 * One group notice: content, picture, the poster's nick and hxUserId, the creator, and createTime
 * kept as a string.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMGroupNoticeEntity extends BaseEntity {

    public long groupId;
    public String createBy;
    public String content;
    public String picUrl;
    public String nick;
    public String createTime;
    public String hxUserId;
}
