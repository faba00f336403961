/*
 * Holds two lists side by side: customer entities in memberList and colleague entities in
 * userList.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class IMCombineSearchEntity extends BaseEntity {

    public List<IMCustomerEntity> memberList;
    public List<IMColleagueEntity> userList;
}
