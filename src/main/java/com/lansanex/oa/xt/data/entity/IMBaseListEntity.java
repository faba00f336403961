/*
 * Generic IMBaseEntity response that adds a records list of any element type.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.api.IMApi.IMBaseEntity;

import java.util.List;

public class IMBaseListEntity<T> extends IMBaseEntity {
    public List<T> records;
}
