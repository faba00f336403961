/*
 * Holds a department name and a boxed Long id that may be null.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMDepartmentEntity extends BaseEntity {

    public String departmentName;
    public Long departmentId;
}
