package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class TargetEntity extends BaseEntity {
    /**
     * Adds only a checked flag to what BaseEntity already carries.
     */
    public boolean isChecked;
}
