/*
 * IEvent carrying an action type code and a live room id, both set together by its only
 * constructor.
 */
package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 刷新直播状态事件
 */
public class LiveRefreshStatusEvent implements IEvent {
    // 动作类型
    public int action_type;
    // 直播ID
    public long jq_live_room_id;

    public LiveRefreshStatusEvent(int action_type, long jq_live_room_id) {
        this.action_type = action_type;
        this.jq_live_room_id = jq_live_room_id;
    }
}
