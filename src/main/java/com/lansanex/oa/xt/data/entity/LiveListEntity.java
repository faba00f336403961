/*
 * Holds a total count and a list of live room entities on top of BaseLiveHttpEntity.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.api.LiveApi.BaseLiveHttpEntity;

import java.util.List;

public class LiveListEntity extends BaseLiveHttpEntity {

    public int total;
    public List<LiveBroadcastEntity> data;
}
