/*
 * Carries filter options as lists: projects by id and name, three lists of name/value option
 * beans, and tag infos that each have an id, a name and an int tag type.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.api.IMApi.IMBaseEntity;

import java.io.Serializable;
import java.util.List;

public class IMCustomerFilterConditionEntity extends IMBaseEntity {

    public List<ProjectBean> projects;
    public List<TagTypeBean> memberAgentLevel;
    public List<TagTypeBean> tagType;
    public List<TagTypeBean> memberFollowLevel;
    public List<TagInfoBean> tagInfos;

    public static class ProjectBean implements Serializable {

        public long projectId;
        public String projectName;
    }

    public static class TagTypeBean implements Serializable {

        public String name;
        public String parameterValue;
        public String parameterValue2;
    }

    public static class TagInfoBean implements Serializable {

        public long memberTagId;
        public String tagName;
        public int tagType;

        /**
         * Constant 1 for the tagType field. No other tagType value is named here.
         */
        public static final int SYSTEM_TAG_TYPE = 1;
    }
}
