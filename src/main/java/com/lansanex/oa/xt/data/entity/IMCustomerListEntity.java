/*
 * Wraps a list of customer entities under records on top of IMBaseEntity.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.api.IMApi.IMBaseEntity;

import java.util.List;

public class IMCustomerListEntity extends IMBaseEntity {
    public List<IMCustomerEntity> records;
}
