/*
 * Holds one colleague's details as public fields on IMBaseEntity, with isValid kept as an int and
 * departments as one string.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.api.IMApi.IMBaseEntity;

public class IMColleagueDetailsEntity extends IMBaseEntity {

    public String mobileNo;
    public long crmUserId;
    public String hxUserId;
    public String headerUrl;
    public String nick;
    public String selfIntroduce;
    public String gender;
    public int isValid;
    public String positionName;
    public String departments;

    public static final int IS_LOGOUT = 0;
}
