/*
 * Card data for a customer in chat: name, project, type, avatar URL, agency level, crm user id and
 * hxUserId, with an empty constructor.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMChatCCardEntity extends BaseEntity {
    public String agencyLevel;//代理等级
    public long crmUserId;

    public String customerName;//客户姓名
    public String project;//项目
    public String customerType;//身份
    public String headerUrl;//头像URL
    public String hxUserId;//c端环信id

    public IMChatCCardEntity(){}
}
