/*
 * Holds three group values: the hxGroupId string, the groupOwnerId string and a numeric id.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMCreateGroupEntity extends BaseEntity {
    public String hxGroupId;
    public String groupOwnerId;
    public long id;
}
