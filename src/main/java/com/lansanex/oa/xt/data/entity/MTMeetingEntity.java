/*
 * Meeting summary with attendance and deal totals, three nickname lists and a local selection
 * flag.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class MTMeetingEntity extends BaseEntity {


    /**
     * The status codes run 1 ongoing, 2 not started and 3 finished, which is not lifecycle order.
     * They also differ from MeetingEntity, where finished is 2.
     */
    public static final int MEETING_STATUS_FINISHED =3;
    public static final int MEETING_STATUS_ON_GOING =1;
    public static final int MEETING_STATUS_NOT_START =2;

    public static final int MEETING_IS_ACCEPT =1;

    public static final int MEETING_IS_DEAL =1;




    public String address;
    public int bePresentTotal;
    public String beginTime;
    public String dealTeacher;
    public List<String> dtNickList;
    public String endTime;
    public int guestNum;
    public String imageUrl;
    public int isAcceptDocument;
    public int isDeal;
    public long meetingId;
    public long meetingMtApplyId;
    public List<String> mtNickList;
    public int signUpTotal;
    public int status;

    public String subject;
    public int turnoverTotal;
    public List<String> xtNickList;

    /**
     * This is not one of the status codes; it is a plain flag that starts false on every new
     * instance.
     */
    public boolean isSelectMeeting;
}
