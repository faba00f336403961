/*
 * Holds a single hxGroupId string on top of BaseEntity.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMFaceToFaceJoinGroupEntity extends BaseEntity {

    public String hxGroupId;
}
