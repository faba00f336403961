/*
 * Filter tag whose identity is a string key built from tagId and tagName. hashCode and equals both
 * use that key, and tagType plays no part in it.
 */
package com.lansanex.oa.xt.data.entity;

import android.text.TextUtils;

import com.lansanex.oa.xt.base.BaseEntity;

import unnamed.ObjectUtils;

public class IMCustomerFilterTag extends BaseEntity {

    public long tagId;
    public String tagName;
    public int tagType;

    /**
     * Leaves tagId at 0 and tagName null, so tagKey gives "0".
     */
    public IMCustomerFilterTag(){

    }

    public IMCustomerFilterTag(long tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(tagKey());
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof IMCustomerFilterTag) {
            IMCustomerFilterTag entity = (IMCustomerFilterTag) obj;
            return ObjectUtils.isEqual(tagKey(), entity.tagKey());
        }
        return false;
    }

    /**
     * A null or empty name gives the id alone, for example 5 gives "5". Otherwise it gives the id
     * followed by the name, for example 5 and "VIP" give "5VIP".
     */
    private String tagKey() {
        if (TextUtils.isEmpty(tagName)) {
            return tagId + "";
        } else {
            return tagId + tagName;
        }
    }
}
