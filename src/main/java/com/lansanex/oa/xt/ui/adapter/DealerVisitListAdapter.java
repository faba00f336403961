/*
 * Renders a dealer customer's follow-up records as a list with two kinds of row, online follow-ups
 * and offline visits, chosen per item by its isOnLine flag. getItemViewType picks the kind, and
 * onCreateViewHolder inflates the matching layout and attaches this adapter to the new holder. The
 * base adapter's convert path hands each item to bindRecord, which fills one branch or the other.
 * Every item in the data list must be a DealerCustomerEntity.FollowRecordModel, because both the
 * view-type lookup and convert cast to it. Rows are recycled, so bindRecord resets optional tags,
 * remark text and flow labels before setting them.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.zhy.view.flowlayout.FlowLayout;

import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DisplayLabels;
import unnamed.ResourceUtils;

public class DealerVisitListAdapter extends BaseQuickAdapter<Object, BaseRecyclerViewHolder> {

    private static final int ONLINE_VIEW_TYPE = 1001;
    private static final int OFFLINE_VIEW_TYPE = 1002;

    /**
     * Context supplied by the caller and used for every inflation here, both the row layouts and
     * the flow-layout labels.
     */
    private Context mContext;

    public DealerVisitListAdapter(Context context) {
        // The layout passed to the base class only matters for view types other than the two
        // handled in onCreateViewHolder, which fall back to the base implementation.
        super(R.layout.item_record_online);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The cast is not checked, so a data item of any other type throws ClassCastException
        // here.
        DealerCustomerEntity.FollowRecordModel record = (DealerCustomerEntity.FollowRecordModel) getData().get(position);
        if (record.isOnLine) {
            return ONLINE_VIEW_TYPE;
        } else {
            return OFFLINE_VIEW_TYPE;
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ONLINE_VIEW_TYPE) {
            OnLineViewHolder holder = new OnLineViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_record_online, parent, false));
            // Attaching the adapter lets views registered with addOnClickListener in bindRecord
            // report to this adapter's child-click listener, so the call is made for each new
            // holder of either kind.
            holder.setAdapter(this);
            return holder;
        } else if (viewType == OFFLINE_VIEW_TYPE) {
            // 客户线下拜访
            OffLineViewHolder holder = new OffLineViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_record_under_the_line, parent, false));
            holder.setAdapter(this);
            return holder;
        } else {
            return (BaseRecyclerViewHolder) super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, Object item) {
        // bindRecord is protected, so subclasses can change binding while this cast stays in one
        // place.
        bindRecord(helper, (DealerCustomerEntity.FollowRecordModel) item);
    }

    protected void bindRecord(BaseRecyclerViewHolder helper, DealerCustomerEntity.FollowRecordModel item) {
        if (item.isOnLine) {
            helper.setText(R.id.tv_time_detail, CommonUtils.formatTime(item.createTime))
                    .setText(R.id.tv_time_month, CommonUtils.formatMonthDay(item.createTime))
                    .setText(R.id.tv_time_count, String.format(ResourceUtils.getString(R.string.dealer_customer_duration), CommonUtils.formatDuration(item.duration)))
                    .setText(R.id.tv_follow_up_person, String.format(ResourceUtils.getString(R.string.dealer_customer_follow_up_person), CommonUtils.formatSafe(item.teacherName)))
                    .setText(R.id.tv_project_type, DisplayLabels.getProjectTypeLabel(item.projectId))
                    .setText(R.id.tv_service_type, item.followTypeStr);
            // setGone shows the view when its second argument is true and sets it GONE otherwise,
            // so the level tag appears only when getGradeCode returns a non-empty code for
            // followLevel.
            helper.setGone(R.id.tv_tag_level, !TextUtils.isEmpty(DisplayLabels.getGradeCode(item.followLevel)))
                    .setText(R.id.tv_tag_level, String.format(ResourceUtils.getString(R.string.dealer_customer_follow_level), DisplayLabels.getGradeCode(item.followLevel)));
            helper.setGone(R.id.tv_tag_type, !TextUtils.isEmpty(DisplayLabels.getFollowUpValidityLabel(item.type)))
                    .setText(R.id.tv_tag_type, DisplayLabels.getFollowUpValidityLabel(item.type));
            // The service type value and its title stay visible for type 1 even when followTypeStr
            // is empty, in which case the value shows an empty string.
            helper.setGone(R.id.tv_service_type, item.type == 1 || !TextUtils.isEmpty(item.followTypeStr))
                    .setGone(R.id.tv_service_type_title, item.type == 1 || !TextUtils.isEmpty(item.followTypeStr));
            // Both result tags are hidden first because a recycled holder may still show tags from
            // another record; the checks below reveal them only when followResult has entries.
            helper.setGone(R.id.tv_tag_achievement, false).setGone(R.id.tv_tag_result, false);
            // The first followResult entry feeds the achievement tag and the second feeds the
            // result tag, so with one entry only the achievement tag can appear; followExtMap must
            // not be null on online records.
            if (!CollectionUtils.isEmpty(item.followExtMap.followResult) && item.followExtMap.followResult.size() > 0) {
                helper.setGone(R.id.tv_tag_achievement, !TextUtils.isEmpty(item.followExtMap.followResult.get(0).text))
                        .setText(R.id.tv_tag_achievement, item.followExtMap.followResult.get(0).text);
            }
            if (!CollectionUtils.isEmpty(item.followExtMap.followResult) && item.followExtMap.followResult.size() > 1) {
                helper.setGone(R.id.tv_tag_result, !TextUtils.isEmpty(item.followExtMap.followResult.get(1).text))
                        .setText(R.id.tv_tag_result, item.followExtMap.followResult.get(1).text);
            }
            // Title and text are cleared so that a record matching none of the cases below shows
            // no remark rather than a previous row's remark.
            helper.setText(R.id.tv_remark_title, "").setText(R.id.tv_remark, "");
            // The cases below run in order and later ones overwrite the title; a type 2 record
            // with followType 18 ends with the follow-content title, and if followContent is empty
            // its text stays followDescription.
            if (item.type == 2) {
                helper.setText(R.id.tv_remark_title, ResourceUtils.getString(R.string.dealer_customer_follow_description))
                        .setText(R.id.tv_remark, item.followDescription);
            }
            if (item.followType == 18) {
                helper.setText(R.id.tv_remark_title, ResourceUtils.getString(R.string.dealer_customer_follow_content));
                if (!CollectionUtils.isEmpty(item.followExtMap.followContent)) {
                    helper.setText(R.id.tv_remark, item.followExtMap.followContent.get(0).text);
                }
            }
            // followType 8 and 17 share the solution title and take their text from the first
            // questionText entry.
            if (item.followType == 8 || item.followType == 17) {
                helper.setText(R.id.tv_remark_title, ResourceUtils.getString(R.string.dealer_customer_follow_solution));
                if (!CollectionUtils.isEmpty(item.followExtMap.questionText)) {
                    helper.setText(R.id.tv_remark, item.followExtMap.questionText.get(0).text);
                }
            }
        } else {
            // isAuthorize drives the authorisation view: 0 hides it, 2 shows the incomplete text,
            // and any other value shows the tip text.
            helper.setText(R.id.tv_time_count, item.visitDurationStr)
                    .setText(R.id.tv_time_detail, CommonUtils.formatTime(item.createTime))
                    .setText(R.id.tv_time_month, CommonUtils.formatMonthDay(item.createTime))
                    .setText(R.id.tv_visit_person, String.format(ResourceUtils.getString(R.string.dealer_customer_visit_person), CommonUtils.formatPrefixed(item.userType, item.userName)))
                    .setText(R.id.tv_visit_detail, item.remark)
                    .setText(R.id.tv_priject_auth, ResourceUtils.getString(item.isAuthorize == 2 ? R.string.project_auth_incomplete : R.string.project_auth_incomplete_tip))
                    .setText(R.id.tv_visit_type, DisplayLabels.getFollowUpTypeLabel(item.followServiceType))
                    .setGone(R.id.tv_priject_auth, item.isAuthorize != 0).addOnClickListener(R.id.tv_priject_auth);
            TextView authTv = helper.itemView.findViewById(R.id.tv_priject_auth);
            // A disabled view ignores taps, so only records whose isAuthorize is not 2 can trigger
            // the click registered above.
            authTv.setEnabled(item.isAuthorize != 2);

            FlowLayout layout = helper.getView(R.id.flowLayout);
            // Visibility here is decided from the memo list, afterMeetingVisit and the meeting
            // flag; isBusiness is not part of this test and forces visibility separately below.
            layout.setVisibility(!CollectionUtils.isEmpty(item.noDealMemoList) || !TextUtils.isEmpty(item.afterMeetingVisit) || item.isAttendMtMeeting == 1 ? View.VISIBLE : View.GONE);
            // Clearing is required because a recycled holder's FlowLayout still holds the labels
            // of the record it showed before.
            layout.removeAllViews();
            if (!TextUtils.isEmpty(item.afterMeetingVisit)) {
                addLabel(layout, item.afterMeetingVisit);
            }
            if (item.isAttendMtMeeting == 1) {
                addLabel(layout, ResourceUtils.getString(R.string.mt_meeting_mt_meeting));
            }
            // A business record gets the deal label after any meeting labels and skips
            // noDealMemoList even when it has entries; for example, isBusiness 1,
            // isAttendMtMeeting 1 and two memos give two labels, the meeting one and then the deal
            // one.
            if (item.isBusiness == 1) {
                layout.setVisibility(View.VISIBLE);
                addLabel(layout, ResourceUtils.getString(R.string.dealer_visit_deal));
            } else if (!CollectionUtils.isEmpty(item.noDealMemoList)) {
                for (String s : item.noDealMemoList) {
                    addLabel(layout, s);
                }
            }
        }
    }

    /**
     * Inflates a new label view with no parent on every call, sets its text and appends it, so
     * label order follows call order.
     */
    private void addLabel(FlowLayout layout, String text) {
        View label = View.inflate(mContext, R.layout.label_no_deal_memo, null);
        ((TextView) label.findViewById(R.id.textView)).setText(text);
        layout.addView(label);
    }

    /**
     * Holder for online rows; setAdapter only passes through to the base class.
     */
    public class OnLineViewHolder extends BaseRecyclerViewHolder {

        public OnLineViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
            return super.setAdapter(adapter);
        }
    }

    /**
     * Holder for offline visit rows, with the same pass-through setAdapter.
     */
    public class OffLineViewHolder extends BaseRecyclerViewHolder {

        public OffLineViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
            return super.setAdapter(adapter);
        }
    }
}
