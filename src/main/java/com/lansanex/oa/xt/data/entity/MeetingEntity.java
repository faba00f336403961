/*
 * Meeting listing row. Only the province type and the finished status have named constants; the
 * other codes appear only in the comments.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class MeetingEntity extends BaseEntity {


    //1-全国类型，2-省区会议，3-外请公司会议,4-经销商会议
    public static final int MEETING_TYPE_PROVINCE = 2;

    //会议状态 0 未开始 1进行中 2已结束
    public static final int MEETING_STATUS_FINISHED = 2;

    public String address;
    public String beginTime;
    public String endTime;
    public String imageUrl;
    public long meetingId;
    public int meetingStatus;
    public int meetingType;
    public String subject;

}
