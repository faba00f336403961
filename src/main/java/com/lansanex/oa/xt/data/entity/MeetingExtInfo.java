/*
 * Extra meeting data holding a list of guests, each with gender, mobile and name strings.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class MeetingExtInfo extends BaseEntity {

    public List<Guest> guests;

    public static class Guest extends BaseEntity {
        public String gender;
        public String mobile;
        public String name;
    }
}
