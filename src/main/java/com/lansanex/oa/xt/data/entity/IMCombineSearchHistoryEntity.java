/*
 * Holds customer-style fields and colleague-style fields together, and both hashCode and equals
 * use the sum memberId + userId as the key.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import unnamed.ObjectUtils;

public class IMCombineSearchHistoryEntity extends BaseEntity {

    public String imagesUrl;
    public String memberName;
    public long memberId;
    public String mobileNo;

    public String picUrl;
    public String nick;
    public String hxUserId;
    public long userId;

    /**
     * With one id left at 0 the key is the other id. For example, memberId 42 with userId 0 gives
     * key 42, the same key that equals compares.
     */
    @Override
    public int hashCode() {
        return ObjectUtils.hash(memberId + userId);
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof IMCombineSearchHistoryEntity) {
            IMCombineSearchHistoryEntity entity = (IMCombineSearchHistoryEntity) obj;
            return ObjectUtils.isEqual(memberId + userId, entity.memberId + entity.userId);
        }
        return false;
    }
}
