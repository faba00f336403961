/*
 * Department info that nests a list of its own type in parentDepartmentList, so a chain of parents
 * can be carried in one object.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class IMDepartmentInfoEntity extends BaseEntity {

    public long departmentId;
    public String departmentName;
    public List<IMDepartmentInfoEntity> parentDepartmentList;
}
