/*
 * Group member that gives its nick as target text and keys hashCode and equals on userId alone.
 * Constants 1 and 2 are defined both for type and for groupMemberStatus, and the one-int
 * constructor sets only that status.
 */
package com.lansanex.oa.xt.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.ObjectUtils;

public class IMGroupMemberEntity extends TargetEntity implements Serializable {

    public long userId;
    public String picUrl;
    public String hxUserId;
    public String nick;
    public int type;
    public static final int MEMBER_TYPE_INTERNAL_COLLEAGUE = 1;
    public static final int MEMBER_TYPE_CUSTOMER = 2;

    //用于标记 群成员变动是添加或者移除 状态
    public int groupMemberStatus;
    public boolean isSelect;

    public static final int GROUP_MEMBER_ADD = 1;
    public static final int GROUP_MEMBER_SUB = 2;

    public IMGroupMemberEntity() {
    }

    /**
     * equals ignores groupMemberStatus, so an add entry and a remove entry for the same userId
     * compare equal.
     */
    public IMGroupMemberEntity(int groupMemberStatus) {
        this.groupMemberStatus = groupMemberStatus;
    }

    @Override
    public String getTarget() {
        return TextUtils.isEmpty(nick) ? "" : nick;
    }

    /**
     * Must stay consistent with equals: both use userId only.
     */
    @Override
    public int hashCode() {
        return ObjectUtils.hash(userId);
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof IMGroupMemberEntity) {
            IMGroupMemberEntity entity = (IMGroupMemberEntity) obj;
            return ObjectUtils.isEqual(userId, entity.userId);
        }
        return false;
    }
}
