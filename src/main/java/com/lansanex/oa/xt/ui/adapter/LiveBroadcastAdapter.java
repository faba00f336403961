/*
 * Binds live-broadcast list rows: cover, title, host name, a status badge and, for the viewer's
 * own broadcasts, an audit badge. The status badge first gets the server's status_name, then the
 * status switch may overwrite it, and for own broadcasts the audit block runs last so its
 * live-state text replaces the generic one.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.LiveBroadcastEntity;

import unnamed.CollectionUtils;
import unnamed.DateParseUtils;
import unnamed.ImageOptions;
import unnamed.ResourceUtils;

/**
 * 直播视频: Item
 */
public class LiveBroadcastAdapter extends BaseQuickAdapter<LiveBroadcastEntity, BaseRecyclerViewHolder> {

    /**
     * action_type value checked in convert: when an own broadcast's action_type equals
     * TYPE_LIVE_STOP, the audit badge is shown.
     */
    public static final Integer TYPE_LIVE_STOP = 2;

    public static final Integer TYPE_LIVE_START = 1;

    public LiveBroadcastAdapter() {
        super(R.layout.item_live_broadcast);
    }

    /**
     * setGone shows the view when its flag is true: the host name appears only on other users'
     * broadcasts (is_self not 1), and the audit badge only on own broadcasts whose action_type
     * equals TYPE_LIVE_STOP.
     */
    @Override
    protected void convert(BaseRecyclerViewHolder helper, LiveBroadcastEntity item) {
        // 设置封面
        helper
                .loadImageUrl(R.id.img_live_cover, item.images_url, new ImageOptions.ImageOptionsBuilder(R.drawable.ease_default_image))
                // 设置标题
                .setText(R.id.tv_live_title, item.room_name)
                // 设置状态
                .setText(R.id.tv_live_status, item.status_name)
                // 设置直播员名称
                .setText(R.id.tv_live_user_name, String.format(ResourceUtils.getString(R.string.live_broadcast_host), item.user_name))
                .setGone(R.id.tv_live_user_name, item.is_self != 1)
                .setGone(R.id.txt_audit_status, item.is_self == 1 && item.action_type == TYPE_LIVE_STOP);

        // 获取控件
        TextView txtStatusName = helper.getView(R.id.tv_live_status);
        TextView txtAuditStatus = helper.getView(R.id.txt_audit_status);
        // Status 1, 2 and 3 replace status_name with fixed text and a matching background; any
        // other status keeps the status_name text and only gets the ended background.
        switch (item.status) {
            // 直播中
            case 1:
                txtStatusName.setBackground(ResourceUtils.getDrawable(R.drawable.btn_live_mine_bg_shape));
                txtStatusName.setText(ResourceUtils.getString(R.string.live_broadcast_status_living));
                break;
            // 未开始
            case 2:
                txtStatusName.setBackground(ResourceUtils.getDrawable(R.drawable.btn_live_not_start_bg_shape));
                // start_time holds seconds; multiplying by 1000L yields milliseconds in long
                // arithmetic, so 90 becomes 90000 and large values cannot wrap as an int product
                // would.
                txtStatusName.setText(String.format(ResourceUtils.getString(R.string.live_broadcast_status_start_time),
                        DateParseUtils.formatTimestamp(item.start_time * 1000L, "MM月dd日 HH:mm")));
                break;
            // 已结束
            case 3:
                txtStatusName.setBackground(ResourceUtils.getDrawable(R.drawable.btn_live_end_bg_shape));
                // An empty record_url gives the plain ended text; a non-empty one makes the badge
                // offer playback.
                txtStatusName.setText(ResourceUtils.getString(CollectionUtils.isEmpty(item.record_url)
                        ? R.string.live_broadcast_status_end : R.string.live_broadcast_playback));
                break;
            default:
                txtStatusName.setBackground(ResourceUtils.getDrawable(R.drawable.btn_live_end_bg_shape));
                break;
        }

        // 审核状态
        if (item.is_self == 1) {
            // audit_status 0, 1 and 2 pick pending, passed and failed text and backgrounds; any
            // other value leaves the audit badge as it was.
            switch (item.audit_status) {
                // 待审核
                case 0:
                    txtAuditStatus.setText(ResourceUtils.getString(R.string.live_status_to_be_audited));
                    txtAuditStatus.setBackground(ResourceUtils.getDrawable(R.drawable.live_to_be_audited_bg_shape));
                    break;
                // 通过
                case 1:
                    txtAuditStatus.setText(ResourceUtils.getString(R.string.live_status_audit_pass));
                    txtAuditStatus.setBackground(ResourceUtils.getDrawable(R.drawable.live_audit_pass_bg_shape));
                    break;
                // 不通过
                case 2:
                    txtAuditStatus.setText(ResourceUtils.getString(R.string.live_status_audit_failed));
                    txtAuditStatus.setBackground(ResourceUtils.getDrawable(R.drawable.live_audit_failed_bg_shape));
                    break;
            }

            // 如果直播中，设置直播状态为 开始直播
            if (item.status == 1) {
                // For own broadcasts that are live, replaces the living text set in the status
                // switch with the start-broadcast text, keeping the same background.
                txtStatusName.setBackground(ResourceUtils.getDrawable(R.drawable.btn_live_mine_bg_shape));
                txtStatusName.setText(ResourceUtils.getString(R.string.live_broadcast_status_start));
            }
        }
    }
}
