/*
 * Minimal pairing of a meeting id with its subject text.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class MTMeetingSubjectEntity extends BaseEntity {

    public long meetingId;
    public String subject;

}
