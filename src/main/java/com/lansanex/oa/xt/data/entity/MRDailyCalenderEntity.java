/*
 * Holds only a creation time, kept as an unparsed string.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class MRDailyCalenderEntity extends BaseEntity {


    public String createTime;
}
