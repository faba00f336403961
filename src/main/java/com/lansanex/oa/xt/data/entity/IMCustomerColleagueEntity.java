/*
 * Wraps either a colleague or a customer. Each constructor sets one field and leaves the other
 * null, and passing null leaves both null.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMCustomerColleagueEntity extends BaseEntity {
    public IMColleagueEntity colleagueEntity;
    public IMCustomerEntity customerEntity;

    public IMCustomerColleagueEntity(IMColleagueEntity entity) {
        colleagueEntity = entity;
    }

    public IMCustomerColleagueEntity(IMCustomerEntity entity) {
        customerEntity = entity;
    }
}
