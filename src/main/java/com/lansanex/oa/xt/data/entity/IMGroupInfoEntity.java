/*
 * Summary of a group with member header URLs. isInGroup is an int, and the NOT_IN_GROUP constant
 * is 0.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class IMGroupInfoEntity extends BaseEntity {

    public int groupUserNumber;
    public String groupName;
    public long groupId;
    public int groupType;
    public String hxGroupId;
    public int isInGroup;
    public List<String> groupUserHeaderUrl;

    public static final int NOT_IN_GROUP = 0;
}
