/*
 * Holds a group's hxGroupId, the inviter's hxUserId and a numeric createTime.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMGroupScanDataEntity extends BaseEntity {

    public String hxGroupId;
    public String inviterHxUserId;
    public long createTime;
}
