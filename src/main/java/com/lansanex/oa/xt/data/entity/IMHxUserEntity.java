/*
 * Holds one user's crmUserId, hx user id, password, nick and user type, with createTime kept as a
 * string.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.api.IMApi.IMBaseEntity;

public class IMHxUserEntity extends IMBaseEntity {

    public long crmUserId;
    public String hxUserId;
    public String hxPassword;
    public long id;
    public String hxNick;
    public String createTime;
    public long userType;
}
