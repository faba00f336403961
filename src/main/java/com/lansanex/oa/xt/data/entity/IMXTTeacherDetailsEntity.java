/*
 * Holds a teacher's mobile number, nick, picture URL, self introduction and gender as strings.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.api.IMApi.IMBaseEntity;

public class IMXTTeacherDetailsEntity extends IMBaseEntity {

    public String mobileNo;
    public String nick;
    public String picUrl;
    public String selfIntroduce;
    public String gender;
}
