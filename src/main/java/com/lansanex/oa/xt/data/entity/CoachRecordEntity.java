/*
 * Serializable coaching record for one member: identity, contact details, coaching text, time and
 * type, and several store counts. The counts are boxed Integers, so each may be null, unlike the
 * primitive ids.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;

public class CoachRecordEntity implements Serializable {

    public long xtMemberId;
    public long memberId;
    public String memberName;
    public String mobileNo;
    public String coachRecord;
    public String wechat;
    public Integer sellGoodsNumber;
    public Integer enterStoreNumber;
    public Integer stayStoreNumber;
    public Integer buyingCustomersNumber;
    public Integer experienceProductNumber;
    public Integer understandProductNumber;
    public String coachTime;
    public Integer coachType;
    public String memberMobileNo;

}
