/*
 * Holds a single url string on top of BaseEntity.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMFileLinkEntity extends BaseEntity {
    public String url;
}
