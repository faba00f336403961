/*
 * Pairs one department info entity with a list of colleague entities.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class IMColleaguePageEntity extends BaseEntity {

    public IMDepartmentInfoEntity departmentInfoEntity;
    public List<IMColleagueEntity> colleagueEntities;
}
