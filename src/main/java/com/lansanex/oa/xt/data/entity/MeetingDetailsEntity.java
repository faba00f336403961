/*
 * Meeting transaction record that holds an amount as a double together with its status and type
 * codes.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class MeetingDetailsEntity extends BaseEntity {

    /**
     * The receipt codes are 0 and 1; nothing in this class compares them with frontMoneyStatus.
     */
    public static final int NOT_RECEIPT = 0;
    public static final int YET_RECEIPT = 1;
    public double frontMoney;
    public int frontMoneyStatus;
    public int frontMoneyType;
    public String guestMobile;
    public String guestName;
    public String guestStoreName;
    public long meetingAreaTransactionId;
    public String userName;
}
