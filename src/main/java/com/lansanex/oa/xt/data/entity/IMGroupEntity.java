/*
 * Group list row. groupType is a long here, while INTERNAL_GROUP is an int constant of 1.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMGroupEntity extends BaseEntity {

    public static final int INTERNAL_GROUP = 1;

    public long groupId;
    public String groupName;
    public long groupType;
    public int groupUserNum;
    public String hxGroupId;
}
