/*
 * Offline follow-up task row with an int followStatus, alongside four named state codes from 0 to
 * 3.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class MyTaskEntity extends BaseEntity {

    public static final int STATE_NO_VISIT=0;
    public static final int STATE_IS_VISIT=1;
    public static final int STATE_IS_TRANSFER=2;
    public static final int STATE_IS_RETURN=3;

    public String createBy;
    public String cropName;
    public long customerFollowOfflineId;

    public int followStatus;
    public String memberName;
    public String remark;
}
