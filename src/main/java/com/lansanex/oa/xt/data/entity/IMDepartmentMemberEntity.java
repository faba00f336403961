/*
 * Holds one department with its child departments and the colleague entities in
 * sysDepartmentUserModels. departmentId is a Long that may be null.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class IMDepartmentMemberEntity extends BaseEntity {

    public Long departmentId;
    public String departmentName;
    public List<IMDepartmentEntity> childDepartmentList;
    public List<IMColleagueEntity> sysDepartmentUserModels;
}
