/*
 * Names one group of filter tags. The tag list starts empty rather than null, so callers can add
 * to it right away.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class IMCustomerFilterGroup extends BaseEntity {
    public String groupName;
    public List<IMCustomerFilterTag> customerFilterTags = new ArrayList<>();
}
