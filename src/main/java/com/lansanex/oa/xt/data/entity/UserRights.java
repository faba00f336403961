/*
 * One user permission record and the value type of UserEntity's mapUserPriv map. Every field is
 * public and set directly; there is only the default constructor.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

/**
 * 用户权限
 */
public class UserRights extends BaseEntity {

    /** 权限id*/
    public long privId;
    /** 权限类型 */
    public String privType;
    /** 权限名称*/
    public String privName;
    /** 权限对应的方法*/
    public String privFunc;

    public long cenosisId;

    public long privLevel;

    public long parentPrivId;

    public int isValid;
}
