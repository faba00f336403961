/*
 * Holds a list of coaching record rows plus one chat record entity on top of IMBaseEntity.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.api.IMApi.IMBaseEntity;

import java.util.List;

public class IMXTFriendRelationShipListEntity extends IMBaseEntity {
    public List<IMCoachingRecordEntity> records;
    public IMChatRecordEntity chatRecordEntity;
}
