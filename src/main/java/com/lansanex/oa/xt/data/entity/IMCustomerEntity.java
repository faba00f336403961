/*
 * Customer list item that gives memberName as its target text and keys hashCode and equals on
 * memberId only. Two entries with the same memberId but different userId or rid therefore compare
 * equal.
 */
package com.lansanex.oa.xt.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.ObjectUtils;

public class IMCustomerEntity extends TargetEntity implements Serializable {

    public String hxUserId;
    public int followlevel;
    public String imagesUrl;
    public int levelId;
    public String memberName;
    public int memberType;
    public String mobileNo;
    public int projectType;
    public int tag;
    /**
     * Boxed Integer, so it can be null as well as NO_INSTALL or another int value.
     */
    public Integer queenShopkeeperInstall;
    public long rid;
    public String tagIds;
    public long memberId;
    public long userId;
    public boolean isSelect;

    public static final int NO_INSTALL = 1;

    /**
     * Gives an empty string for a null or empty memberName, so this never returns null.
     */
    @Override
    public String getTarget() {
        return TextUtils.isEmpty(memberName) ? "" : memberName;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(memberId);
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof IMCustomerEntity) {
            IMCustomerEntity entity = (IMCustomerEntity) obj;
            return ObjectUtils.isEqual(memberId, entity.memberId);
        }
        return false;
    }
}
