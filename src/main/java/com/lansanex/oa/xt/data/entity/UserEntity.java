package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.Map;

/**
 * 登录用户信息
 */
public class UserEntity extends BaseEntity {
    public String token; // 登录令牌
    public String earnToken;
    /**
     * Kept as a String here, while ServiceTeacherEntity declares its userId as an int.
     */
    public String userId; // 用户ID
    public String nick; // 别名
    public String userName; // 用户姓名
    public String mobileNo; //  手机号码
    public String picUrl; // 头像URL地址
    public String positionName; //  职位名称
    public String selfIntroduce; // 自我陈述
    public Map<String, UserRights> mapUserPriv; // 用户权限
    // 环信账号信息
    public IMHxUserEntity imHxUserEntity;

}
