/*
 * Guest application record for a meeting that carries sign-up, sign-in, payment and deal flags. It
 * extends no base class.
 */
package com.lansanex.oa.xt.data.entity;

public class MeetingApplyEntity {

    /**
     * Has the value 0; no field in this class is tested against it here.
     */
    public static final int NOT_JOIN_MEETING = 0;
    public int attendNum;
    public int dealType; //已成交类型，0-经销商，1：零售商
    public int dealTypeDetail;
    public String guestMobile;
    public String guestName;
    public int guestNum;
    public String guestStoreName;
    public int isDeal; // 是否成交,0-否 1-是
    public int isInvalidGuest; // 0-有效客户；1-无效邀约；2-无效报名；3-无效签到
    public int isMember; // 是否为会员
    public int isPay;
    public int isShareGuest; // 0-不分享客资,1-分享客资
    public int isSign; // 是否签到,0-未签到,1-已签到
    public long meetingGuestId;
    public long meetingId;
    public String memberExtInfo;
    public long memberId;
    public String remark;
    public int signType;
    public String signupTime;
    public int signupType;
    public int status;

}
