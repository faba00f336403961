/*
 * One temporary group user: head image URL, hxUserId and user name.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMFaceToFaceTempGroupEntity extends BaseEntity {

    public String headUrl;
    public String hxUserId;
    public String userName;
}
