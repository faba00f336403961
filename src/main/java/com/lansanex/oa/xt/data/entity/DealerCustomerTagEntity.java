/*
 * BaseEntity for one customer tag with its name, id and checked state.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

/**
 * 客户标签
 */
public class DealerCustomerTagEntity extends BaseEntity {

    public String tagName;
    public long xtUserTagInfoId;
    public boolean isChecked;
}
