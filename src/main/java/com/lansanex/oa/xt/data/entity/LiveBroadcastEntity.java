/*
 * Serializable live room row with snake_case field names. Two constant sets reuse the same
 * numbers: audit statuses 0 to 2 and room states 1 to 4. For example, 1 is both STATUS_AUDIT_PASS
 * and STATUS_LIVING.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;
import java.util.List;

public class LiveBroadcastEntity implements Serializable {

    public long jq_live_room_id;
    public String room_name;
    public String room_en_name;
    public String images_url;
    public int audit_status;
    public String user_name;
    public int status;
    public int type;
    public int action_type;
    public int is_start_tip;
    //回放链接
    public List<String> record_url;
    //拼接链接
    public String link_url;
    //标记是否是自己 1: 是 0:不是
    public int is_self;

    public String status_name;
    /**
     * Boxed Long, so it may be null, unlike the primitive room id.
     */
    public Long user_id;
    public long start_time;

    public static final int STATUS_AUDIT_FAILED = 2;
    public static final int STATUS_AUDIT_PASS = 1;
    //0待审核
    public static final int STATUS_TO_BE_AUDITED = 0;

    public static final int STATUS_LIVING = 1;
    public static final int STATUS_NOT_START = 2;
    public static final int STATUS_END = 3;
    public static final int STATUS_EXPIRED = 4;
    /**
     * Matches the value 1 that the is_self comment gives for the own-room case.
     */
    public static final int STATUS_IS_SELF = 1;
}
