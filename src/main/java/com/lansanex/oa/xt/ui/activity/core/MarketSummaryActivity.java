/*
 * Shows the market-activity summary for one service order and lets the user record reasons per
 * cause group before saving. initData reads the order id and asks the presenter for details.
 * showMarketDetails fills the header views, restores any saved answers from the JSON in
 * curTarget.content into the reason field, and then calls presenter.refreshMarketDetails.
 * showMarketCauses draws one group view per configured cause, plus saved groups and items that the
 * configuration no longer lists. Tag selections and remark edits are written straight into the
 * shared reason model, so onClickSave only has to serialize it and submit it with the order id.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerMarketDetailsEntity;
import com.lansanex.oa.xt.data.entity.MarketCauseEntity;
import com.lansanex.oa.xt.data.entity.MarketSummaryReason;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityComponentImpl;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DealerMarketContract;
import unnamed.DealerMarketPresenter;
import unnamed.FlowTagAdapter;
import unnamed.JsonUtils;
import unnamed.OnTagSelectListener;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;

public class MarketSummaryActivity extends StatusLayoutActivity<DealerMarketPresenter> implements DealerMarketContract.View2 {

    /**
     * Intent extra key for the order id. MyDealerActivity puts a long under it, and initData reads
     * it back with 0 as the fallback.
     */
    public static final String ORDER_ID_KEY = "key_order_id";

    /**
     * Container that receives every inflated cause group view, whether it comes from the
     * configuration or only from saved answers.
     */
    private LinearLayout causeLayout;

    private TextView tvCustomerName;
    private TextView tvCustomerLocation;
    private TextView tvPlanGetHere;
    private TextView tvPlanLeave;
    private TextView tvStartTime;
    private TextView tvArriveTime;
    private TextView tvLeaveTime;
    private TextView tvRoadTime;
    private TextView tvRetainDays;
    private ProgressBar pbVisitShop;
    private TextView tvVisitShopCount;
    private ProgressBar pbDevShop;
    private TextView tvDevShopCount;
    /**
     * Badges made visible only when the achieved count is strictly greater than its target.
     * Nothing in this class hides them again.
     */
    private View visitHonorView;
    private View devHonorView;


    private DealerMarketDetailsEntity dealerDetails;
    private long orderId;
    private List<MarketCauseEntity> causeList;
    /**
     * Editable model of the user's answers, keyed first by group id and then by item id. It starts
     * as an empty instance so it is never null: views can bind to it, and onClickSave can
     * serialize it even if no saved content arrives.
     */
    private MarketSummaryReason reason = new MarketSummaryReason();

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.market_summary_title))
                .showBackIcon(true);
    }

    /**
     * Looks up every view once. showMarketDetails and the cause builders use these fields without
     * null checks, so this must run before any data is shown.
     */
    @Override
    public void initContentView() {
        super.initContentView();
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvCustomerLocation = (TextView) findViewById(R.id._customer_location);
        tvPlanGetHere = (TextView) findViewById(R.id.tv_dealer_plan_get_here);
        tvPlanLeave = (TextView) findViewById(R.id.tv_dealer_plan_leave);
        tvStartTime = (TextView) findViewById(R.id.tv_dealer_start_time);
        tvArriveTime = (TextView) findViewById(R.id.tv_dealer_arrive_time);
        tvLeaveTime = (TextView) findViewById(R.id.tv_dealer_leave_time);
        tvRoadTime = (TextView) findViewById(R.id.tv_dealer_road_time);
        tvRetainDays = (TextView) findViewById(R.id.tv_dealer_retain_days);
        pbVisitShop = (ProgressBar) findViewById(R.id.pb_visit_shop);
        tvVisitShopCount = (TextView) findViewById(R.id.tv_visit_shop_count);
        pbDevShop = (ProgressBar) findViewById(R.id.pb_dev_shop);
        tvDevShopCount = (TextView) findViewById(R.id.tv_dev_shop_count);
        causeLayout = (LinearLayout) findViewById(R.id.ll_market_cuase_layout);
        visitHonorView = findViewById(R.id.lt_visit_honor);
        devHonorView = findViewById(R.id.lt_dev_honor);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // If the extra is missing the id is 0, and that value is still sent to the presenter.
        // onNetworkErrorRefresh reuses the same stored id.
        orderId = getIntent().getLongExtra(ORDER_ID_KEY, 0);
        presenter.loadMarketDetails(orderId);
    }

    /**
     * Fills the header from the loaded order. It then settles the reason model before calling the
     * presenter again, so any cause views built afterwards merge into the restored answers.
     */
    @Override
    public void showMarketDetails(DealerMarketDetailsEntity data) {
        dealerDetails = data;
        tvCustomerName.setText(data.memberName);
        tvCustomerLocation.setText(data.getWholeAddress());
        tvPlanGetHere.setText(CommonUtils.stripMidnight(data.planArrivalTime));
        tvPlanLeave.setText(CommonUtils.stripMidnight(data.planLeaveTime));
        tvStartTime.setText(CommonUtils.formatDateTime(data.departureTime));
        tvArriveTime.setText(CommonUtils.formatDateTime(data.arrivalTime));
        tvLeaveTime.setText(CommonUtils.formatDateTime(data.leaveTime));
        tvRoadTime.setText(CommonUtils.formatDateTime(data.getWayDayNum()));
        // The retain-days text comes from a format resource with realDayNum inserted as a string.
        // The result then goes through the same date-time formatter as the other fields.
        tvRetainDays.setText(CommonUtils.formatDateTime(String.format(ResourceUtils.getString(R.string.dealer_retain_days_format), "" + data.realDayNum)));
        // Progress is set only when both the count and the target are nonzero; otherwise the bar
        // keeps its current progress. For example, 3 visits against a target of 0 leaves the bar
        // untouched.
        if (data.curTarget.visitsAll != 0 && data.curTarget.targetVisits != 0)
            pbVisitShop.setProgress(CommonUtils.percent(data.curTarget.visitsAll, data.curTarget.targetVisits));
        tvVisitShopCount.setText(String.format(ResourceUtils.getString(R.string.market_summary_target_visit), data.curTarget.visitsAll, data.curTarget.targetVisits));
        if (data.curTarget.joins != 0 && data.curTarget.targetJoins != 0)
            pbDevShop.setProgress(CommonUtils.percent(data.curTarget.joins, data.curTarget.targetJoins));
        tvDevShopCount.setText(String.format(ResourceUtils.getString(R.string.market_summary_target_deal), data.curTarget.joins, data.curTarget.targetJoins));
        // The comparison is strictly greater: 5 visits against a target of 4 shows the badge,
        // while 4 against 4 does not.
        if (data.curTarget.visitsAll > data.curTarget.targetVisits)
            visitHonorView.setVisibility(View.VISIBLE);
        if (data.curTarget.joins > data.curTarget.targetJoins)
            devHonorView.setVisibility(View.VISIBLE);

        // An absent or empty content string leaves reason as it was. Otherwise the parsed JSON
        // replaces the whole model.
        if (data.curTarget == null || TextUtils.isEmpty(data.curTarget.content)) {
        } else {
            reason = JsonUtils.fromJson(data.curTarget.content, MarketSummaryReason.class);
        }
        // Parsing can yield null, so fall back to an empty model. Later code and onClickSave
        // dereference reason without checking.
        if (reason == null) {
            reason = new MarketSummaryReason();
        }
        // Called last, once reason holds the restored answers.
        presenter.refreshMarketDetails();
    }

    /**
     * Builds the cause UI from the configuration list merged with the saved answers. Every
     * configured group id is recorded, including groups whose item list is empty and therefore get
     * no view, so saved groups under those ids stay hidden too. Afterwards, saved groups whose ids
     * match no configuration are drawn from saved data alone, and blank ones are skipped.
     */
    @Override
    public void showMarketCauses(List<MarketCauseEntity> data) {
        causeList = data;
        // For a null or empty list nothing is drawn, not even saved groups.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        List<Integer> useGroupIds = new ArrayList<>();
        for (MarketCauseEntity entity : data) {
            useGroupIds.add(entity.xtReasonConfigVo.reasonId);
            if (CollectionUtils.isEmpty(entity.xtReasonConfigList)) {
                continue;
            }
            addCauseGroup(entity, reason);
        }

        for (Map.Entry<Integer, MarketSummaryReason.ReasonGroup> reasonGroupEntry : reason.reasonGroupMap.entrySet()) {
            if (!useGroupIds.contains(reasonGroupEntry.getKey())) {
                if (isGroupBlank(reasonGroupEntry.getValue())) {
                    continue;
                }
                addGroupView(reasonGroupEntry.getValue());
            }
        }
    }

    /**
     * Draws a saved group that has no matching configuration. Its title comes from the stored
     * group name, and each non-blank item becomes a row bound through bindItemView.
     */
    private void addGroupView(MarketSummaryReason.ReasonGroup value) {
        View group = ResourceUtils.inflate(R.layout.view_market_summary_cuase_title_layout);
        LinearLayout causeItemLayout = (LinearLayout) group.findViewById(R.id.ll_market_cause_item_layout);
        TextView tvTitle = (TextView) group.findViewById(R.id.tv_item_title);
        tvTitle.setText(value.groupName);
        causeLayout.addView(group);
        for (Map.Entry<Integer, MarketSummaryReason.ReasonItem> reasonItemEntry : value.reasonItemMap.entrySet()) {
            if (isItemBlank(reasonItemEntry.getValue())) {
                continue;
            }
            View causeItem = ResourceUtils.inflate(R.layout.view_market_summary_cuase_item);
            causeItemLayout.addView(causeItem);
            bindItemView(causeItem, reasonItemEntry.getValue());
        }
    }

    /**
     * A group is blank when it is null, unnamed or has no items, or when every one of its items is
     * blank. A single non-blank item is enough to keep it.
     */
    private boolean isGroupBlank(MarketSummaryReason.ReasonGroup value) {
        if (value == null || TextUtils.isEmpty(value.groupName) || value.reasonItemMap == null || value.reasonItemMap.size() == 0)
            return true;
        for (Map.Entry<Integer, MarketSummaryReason.ReasonItem> reasonItemEntry : value.reasonItemMap.entrySet()) {
            if (!isItemBlank(reasonItemEntry.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * An item is blank when it is null, unnamed, or has neither a remark nor any selected tag. An
     * item with only a remark, or only tags, is kept.
     */
    private boolean isItemBlank(MarketSummaryReason.ReasonItem value) {
        return value == null
                || TextUtils.isEmpty(value.itemName)
                || ((TextUtils.isEmpty(value.remark) && CollectionUtils.isEmpty(value.tagReasons)));
    }

    /**
     * Binds a saved item that has no configuration. Its own tag strings become the only choices,
     * and all of them start selected: for tags [A, B] the selection list is [0, 1].
     */
    private void bindItemView(View causeItem, final MarketSummaryReason.ReasonItem value) {
        TextView tvCauseTitle = (TextView) causeItem.findViewById(R.id.tv_cause_title);
        FlowTagLayout tagLayout = (FlowTagLayout) causeItem.findViewById(R.id.flow_market_cause_tag);
        EditText causeEditText = (EditText) causeItem.findViewById(R.id.et_market_cause);

        tvCauseTitle.setText(value.itemName);
        final List<String> tagList = new ArrayList<>();
        List<Integer> selectList = new ArrayList<>();
        for (int i = 0; i < value.tagReasons.size(); i++) {
            tagList.add(value.tagReasons.get(i));
            selectList.add(i);
        }
        bindTagLayout(tagLayout, tagList, value, selectList);

        causeEditText.setText(value.remark);
        // Every keystroke writes the remark back into the model object, so a later save picks it
        // up without reading the view.
        causeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                value.remark = s.toString();
            }
        });
    }

    /**
     * Gets the saved group stored under the configured reasonId, or creates and stores one, so
     * restored answers and new input share one object. The group name is replaced by
     * parameterValue2 only when that text is non-empty; otherwise the saved name stays.
     */
    private void addCauseGroup(MarketCauseEntity entity, MarketSummaryReason reason) {
        View group = ResourceUtils.inflate(R.layout.view_market_summary_cuase_title_layout);
        LinearLayout causeItemLayout = (LinearLayout) group.findViewById(R.id.ll_market_cause_item_layout);
        TextView tvTitle = (TextView) group.findViewById(R.id.tv_item_title);
        MarketSummaryReason.ReasonGroup reasonGroup = reason.reasonGroupMap.get(entity.xtReasonConfigVo.reasonId);
        if (reasonGroup == null) {
            reasonGroup = new MarketSummaryReason.ReasonGroup();
            reason.reasonGroupMap.put(entity.xtReasonConfigVo.reasonId, reasonGroup);
        }
        if (entity.xtReasonConfigVo != null && !TextUtils.isEmpty(entity.xtReasonConfigVo.parameterValue2)) {
            tvTitle.setText(entity.xtReasonConfigVo.parameterValue2);
            reasonGroup.groupName = entity.xtReasonConfigVo.parameterValue2;
        }
        causeLayout.addView(group);
        addCauseItems(causeItemLayout, entity.xtReasonConfigList, reasonGroup);
    }

    /**
     * Draws the configured items first, each merged with its saved counterpart. It then appends
     * saved items whose ids are missing from the configuration but still carry a remark or tags.
     */
    private void addCauseItems(LinearLayout causeTagLayout, List<MarketCauseEntity.XTReasonConfigVo> entityList, MarketSummaryReason.ReasonGroup reasonGroup) {
        // With no configured items, this group's saved items are not drawn either.
        if (CollectionUtils.isEmpty(entityList)) {
            return;
        }
        List<Integer> useItemIds = new ArrayList<>();
        for (MarketCauseEntity.XTReasonConfigVo item : entityList) {
            useItemIds.add(item.xtReasonConfigVo.reasonId);
            View causeItem = ResourceUtils.inflate(R.layout.view_market_summary_cuase_item);
            causeTagLayout.addView(causeItem);
            bindConfigItemView(causeItem, item, reasonGroup);
        }

        for (Map.Entry<Integer, MarketSummaryReason.ReasonItem> reasonGroupEntry : reasonGroup.reasonItemMap.entrySet()) {
            if (!useItemIds.contains(reasonGroupEntry.getKey())) {
                if (isItemBlank(reasonGroupEntry.getValue())) {
                    continue;
                }
                View causeItem = ResourceUtils.inflate(R.layout.view_market_summary_cuase_item);
                causeTagLayout.addView(causeItem);
                bindItemView(causeItem, reasonGroupEntry.getValue());
            }
        }
    }

    /**
     * Binds one configured item. The saved item under the same reasonId is reused, or created and
     * stored in the group, so edits land in the model that onClickSave serializes.
     */
    private void bindConfigItemView(View causeItem, MarketCauseEntity.XTReasonConfigVo item, MarketSummaryReason.ReasonGroup tagItem) {
        TextView tvCauseTitle = (TextView) causeItem.findViewById(R.id.tv_cause_title);
        FlowTagLayout tagLayout = (FlowTagLayout) causeItem.findViewById(R.id.flow_market_cause_tag);
        EditText causeEditText = (EditText) causeItem.findViewById(R.id.et_market_cause);

        MarketSummaryReason.ReasonItem itemTag = tagItem.reasonItemMap.get(item.xtReasonConfigVo.reasonId);
        if (itemTag == null) {
            tagItem.reasonItemMap.put(item.xtReasonConfigVo.reasonId, itemTag = new MarketSummaryReason.ReasonItem());
        }
        if (item.xtReasonConfigVo != null) {
            tvCauseTitle.setText(item.xtReasonConfigVo.parameterValue2);
            itemTag.itemName = item.xtReasonConfigVo.parameterValue2;
        }
        List<Integer> selectList = new ArrayList<>();
        final List<String> tagList = new ArrayList<>();
        // The choices are the configured tag names, followed by any saved tag the configuration no
        // longer lists, and each saved tag is preselected by its index. With configured [A, B] and
        // saved [B, X], the choices become [A, B, X] and the selection [1, 2].
        for (MarketCauseEntity.XTReasonConfigVo tagEntity : item.xtReasonConfigList) {
            if (tagEntity.xtReasonConfigVo != null)
                tagList.add(tagEntity.xtReasonConfigVo.parameterValue2);
        }
        if (!CollectionUtils.isEmpty(itemTag.tagReasons)) {
            for (String tag : itemTag.tagReasons) {
                if (!tagList.contains(tag)) {
                    tagList.add(tag);
                }
                selectList.add(tagList.indexOf(tag));
            }
        }
        bindTagLayout(tagLayout, tagList, itemTag, selectList);

        causeEditText.setText(itemTag.remark);
        // itemTag is reassigned above, so it is not effectively final. The anonymous watcher
        // therefore needs this final copy.
        final MarketSummaryReason.ReasonItem remarkItem = itemTag;
        causeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remarkItem.remark = s.toString();
            }
        });
    }

    /**
     * Implements the contract callback by closing the screen and showing the submit-success
     * message.
     */
    @Override
    public void showNoCause() {
        finish();
        ToastUtils.showTextRes(R.string.market_summary_submit_successed);
    }

    @Override
    public void onNetworkErrorRefresh() {
        presenter.loadMarketDetails(orderId);
    }

    /**
     * Shows the tag flow, fills it with tagList and preselects the positions in checkList. Each
     * selection change clears item.tagReasons and refills it with the tags at the selected
     * positions, so the model mirrors the current selection.
     */
    private void bindTagLayout(FlowTagLayout layout, final List<String> tagList,
                               final MarketSummaryReason.ReasonItem item,
                               final List<Integer> checkList) {
        layout.setVisibility(View.VISIBLE);
        layout.setTagCheckedMode(2);
        final FlowTagAdapter adapter = new FlowTagAdapter(tagList);
        layout.setAdapter(adapter);
        layout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parentLayout, List<Integer> positionList) {
                item.tagReasons.clear();
                item.tagReasons.addAll(adapter.getTagsAt(positionList));
            }
        });
        adapter.notifyDataSetChanged();
        // The selection is applied after the adapter is attached and notified, so the positions
        // refer to the tags just bound.
        layout.setSelect(checkList);
    }

    /**
     * Serializes the whole reason model and submits it with the order id. This includes saved
     * groups and items that were never drawn.
     */
    public void onClickSave(View view) {
        presenter.submitMarketCause(orderId, JsonUtils.toJson(reason));
    }

    /**
     * Builds the activity component from the application's component and injects this activity.
     */
    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_market_summary;
    }
}
