/*
 * Holds a group's numeric id, its code and its master id, together with the list of temporary
 * group users.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class IMFaceToFaceCreateGroupEntity extends BaseEntity {

    public long id;
    public String groupCode;
    public String groupMasterId;
    public List<IMFaceToFaceTempGroupEntity> tempGroupUsers;

}
