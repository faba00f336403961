/*
 * Text document attached to a meeting application, with the creator and creation time kept as
 * strings.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class MeetingDocumentEntity extends BaseEntity {

   public String createUserBy;
   public String createUserTime;
   public String documentContent;
   public String documentName;
   public long meetingDocumentId;
   public long meetingMtApplyId;
}
