/*
 * Binds BaseEntityPage to LiveBroadcastEntity and adds nothing.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class LiveBroadcastEntityPage extends BaseEntityPage<LiveBroadcastEntity> {
}
