/*
 * Holds a service teacher's user, position and department fields, and builds one display line from
 * them.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseEntity;

import unnamed.CommonUtils;
import unnamed.ResourceUtils;

public class ServiceTeacherEntity extends BaseEntity {
    public int userId;
    public String userName;
    public String nick;

    public int positionId;
    public String positionName;

    public String departmentName;

    /**
     * Concatenates, in order, the position name passed through withTeacherTitle, a space, the user
     * name, and departmentName formatted into the offline_service_teacher_dept string resource.
     */
    public String getTeacherDetail() {
        return CommonUtils.withTeacherTitle(positionName)
                + " " +
                CommonUtils.orEmpty(userName)
                + String.format(ResourceUtils.getString(R.string.offline_service_teacher_dept), departmentName);
    }
}
