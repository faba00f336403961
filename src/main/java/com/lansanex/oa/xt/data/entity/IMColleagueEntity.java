/*
 * Colleague list item that gives its nick as the target text and bases both hashCode and equals on
 * userId alone, so entries sharing a userId count as one in sets and lookups.
 */
package com.lansanex.oa.xt.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.ObjectUtils;

public class IMColleagueEntity extends TargetEntity implements Serializable {

    public String hxUserId;
    public String nick;
    public String picUrl;
    public String positionName;
    public long userId;
    public String mobileNo;
    public boolean isSelect;

    /**
     * Returns an empty string instead of null when nick is null or empty.
     */
    @Override
    public String getTarget() {
        return TextUtils.isEmpty(nick) ? "" : nick;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(userId);
    }

    /**
     * First defers to the superclass equals, then falls back to comparing userId.
     */
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof IMColleagueEntity) {
            IMColleagueEntity entity = (IMColleagueEntity) obj;
            return ObjectUtils.isEqual(userId, entity.userId);
        }
        return false;
    }
}
