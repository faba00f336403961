/*
 * Member record with id, name, phone and member type, plus one display string joining name and
 * phone.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class AuthMemberEntity extends BaseEntity {
    public long memberId;//用户Id
    public String memberName;//用户姓名
    public String mobileNo;//手机号
    public int memberType;//通管账户的标识

    /**
     * Plain string concatenation, so memberName "A" and mobileNo "1" give "A (1)", and a null
     * field prints as the text null.
     */
    public String getMemberDetail() {
        return memberName + " (" + mobileNo + ")";
    }
}
