/*
 * BaseEntity with a customer's crm user id, name, avatar URL and hxUserId, plus an empty
 * constructor.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMChatURReceiptEntity extends BaseEntity {
    public long crmUserId;
    public String customerName;//客户姓名
    public String headerUrl;//头像URL
    public String hxUserId;//c端环信id

    public IMChatURReceiptEntity() {
    }
}
