/*
 * Page wrapper that types BaseEntityPage to MeetingEntity rows and adds no members.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class MeetingEntityPage extends BaseEntityPage<MeetingEntity> {
}
