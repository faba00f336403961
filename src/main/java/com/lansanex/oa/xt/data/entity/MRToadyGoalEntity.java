/*
 * One follow-up entry inside a daily record, holding the visit details.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class MRToadyGoalEntity extends BaseEntity {


    public int isBusiness;
    public int isXmrCustomer;
    public String memberName;
    public String mobileNo;
    public String situation;
    public String solve;
    public int visitDuration;
    public int visitType;
    public String visitTime;
    public long xmrCustomerFollowRecordId;


    /**
     * Uses the same suffixing as the report entity, so 45 becomes "45分钟".
     */
    public String getVisitTimeStr() {
        return visitDuration + "分钟";
    }
}
