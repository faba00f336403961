/*
 * Holds a group's details, giving the owner both as the groupOwnerId string and as the numeric
 * groupOwnerUserId, plus its notice and member list.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class IMGroupDetailsEntity extends BaseEntity {

    public long groupId;
    public String groupName;
    public int groupUserNum;
    public int groupType;
    public String hxGroupId;
    public String picUrl;
    public String nick;
    public String groupOwnerId;
    public long groupOwnerUserId;
    public IMGroupNoticeEntity imGroupNoticeModel;
    public List<IMGroupMemberEntity> groupMemberEntities;
}
