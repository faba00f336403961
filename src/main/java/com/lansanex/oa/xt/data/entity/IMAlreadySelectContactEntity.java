/*
 * Contacts picked so far, kept as two separate lists of colleagues and customers.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class IMAlreadySelectContactEntity extends BaseEntity {
    public List<IMColleagueEntity> colleagueEntities;
    public List<IMCustomerEntity> customerEntities;
}
