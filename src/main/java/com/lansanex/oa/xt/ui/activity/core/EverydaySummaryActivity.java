/*
 * Shows and edits the daily summary for today's date: dealer and trip details, progress against
 * today's visit and deal targets, the day's visit records, a free-text remark and a three-part
 * reflection. initData loads the details for today through the presenter, and showTargetDetails
 * renders the entity and caches it in targetDetails. The remark editor's enabled state doubles as
 * the mode flag: enabled means unsaved editing, disabled means saved read-only. onCLickSave and
 * onCLickSaveAndShare branch on that flag to either unlock the text, submit it, or open the share
 * preview. onSaveSuccess switches back to read-only mode and writes the saved text into the cached
 * entity, so that a later preview shows it.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.ReasonEntity;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.ActivityComponentImpl;
import unnamed.DisplayLabels;
import unnamed.EverydayTargetContract;
import unnamed.EverydaySummaryPresenter;
import unnamed.FlowTagAdapter;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * 每日总结
 */
public class EverydaySummaryActivity extends StatusLayoutActivity<EverydaySummaryPresenter> implements EverydayTargetContract.SummaryView {

    /**
     * Minimum remark length, counted in Java chars; saveRemark rejects 29 characters and accepts
     * 30.
     */
    private static final int minRemarkLength = 30;

    private TextView tvCurDate;
    private ImageView ivHeadPortrait;
    private TextView tvXtUsername;
    private TextView tvCustomerName;
    private TextView tvCustomerPhone;
    private TextView tvCustomerLocation;
    private TextView tvPlanGetHere;
    private TextView tvPlanLeave;
    private TextView tvDealerStartTime;
    private TextView tvDealerArriveTime;
    private TextView tvDealerLeaveTime;
    private TextView tvDealerRoadTime;
    private TextView tvDealerRetainDays;
    private ProgressBar pbVisitShop;
    private TextView tvVisitShopCount;
    private ProgressBar pbDevShop;
    private TextView tvDevShopCount;
    private LinearLayout llVisitRecordContainer;
    private EditText etRemark;
    private EditText etTargetReplay;
    private View llScreenCaptureLayout;
    private View llTodayTargetEmpty;
    private View tvTodayTargetLayout;
    private View llVisitRecordEmpty;
    private TextView btnSaveAndShare;
    private TextView btnSave;

    private View visitHonorLayout;
    private View devHonorLayout;

    /**
     * Entity from the last showTargetDetails call; the save and preview paths read curTarget from
     * it and pass it whole to the preview screen.
     */
    private EverydayTargetDetailsEntity targetDetails;
    /**
     * Fixed once in initData, so network retries and preview intents all use the same date even if
     * the screen stays open past midnight.
     */
    private String currentDate;

    @Override
    public View getTitleBarView() {
        // The right button of the title bar opens the list of all summaries; the back icon is
        // shown as well.
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.main_page_tag_everyday_summary))
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAllSummary();
                    }
                }, ResourceUtils.getString(R.string.everyday_summary_all))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        // Every view reference must be found here before showTargetDetails runs, since that method
        // writes into them without null checks.
        super.initContentView();
        tvCurDate = (TextView) findViewById(R.id.tv_cur_date);
        ivHeadPortrait = (ImageView) findViewById(R.id.iv_head_portrait);
        tvXtUsername = (TextView) findViewById(R.id.tv_xt_username);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        tvCustomerLocation = (TextView) findViewById(R.id._customer_location);
        tvPlanGetHere = (TextView) findViewById(R.id.tv_dealer_plan_get_here);
        tvPlanLeave = (TextView) findViewById(R.id.tv_dealer_plan_leave);
        tvDealerStartTime = (TextView) findViewById(R.id.tv_dealer_start_time);
        tvDealerArriveTime = (TextView) findViewById(R.id.tv_dealer_arrive_time);
        tvDealerLeaveTime = (TextView) findViewById(R.id.tv_dealer_leave_time);
        tvDealerRoadTime = (TextView) findViewById(R.id.tv_dealer_road_time);
        tvDealerRetainDays = (TextView) findViewById(R.id.tv_dealer_retain_days);
        pbVisitShop = (ProgressBar) findViewById(R.id.pb_visit_shop);
        tvVisitShopCount = (TextView) findViewById(R.id.tv_visit_shop_count);
        pbDevShop = (ProgressBar) findViewById(R.id.pb_dev_shop);
        tvDevShopCount = (TextView) findViewById(R.id.tv_dev_shop_count);
        llVisitRecordContainer = (LinearLayout) findViewById(R.id.ll_visit_record_container);
        etRemark = (EditText) findViewById(R.id.et_remark);
        etTargetReplay = (EditText) findViewById(R.id.etTargetReplay);
        llScreenCaptureLayout = findViewById(R.id.ll_screen_capture_layout);
        llTodayTargetEmpty = findViewById(R.id.ll_today_target_empty);
        tvTodayTargetLayout = findViewById(R.id.tv_today_target_layout);
        llVisitRecordEmpty = findViewById(R.id.ll_visit_record_empty);
        btnSaveAndShare = (TextView) findViewById(R.id.btn_save_and_share);
        btnSave = (TextView) findViewById(R.id.btn_save);
        visitHonorLayout = findViewById(R.id.lt_visit_honor);
        devHonorLayout = findViewById(R.id.lt_dev_honor);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Today's date string is stored before loading so the title date and the later reloads
        // match the request.
        currentDate = CommonUtils.today();
        presenter.loadTargetDetails(currentDate);
    }

    @Override
    public void showTargetDetails(EverydayTargetDetailsEntity entity) {
        // Cached before rendering because the save, modify and preview handlers all work on this
        // same object later.
        this.targetDetails = entity;
        tvCurDate.setText(currentDate);
        tvXtUsername.setText(entity.xtUserName);
        ImageLoader.getInstance().display(ivHeadPortrait, entity.xtUserUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));

        fillDealerInfo(entity);
        updateTargetProgress(entity);
        fillVisitRecords(entity);

        // The stored remark is shown even when it is empty; the branch below decides whether it is
        // editable.
        if (entity.curTarget != null) etRemark.setText(entity.curTarget.content);
        // Non-empty saved content puts the screen into read-only mode with preview and modify
        // labels, and empty content into editing mode with save labels.
        if (entity.curTarget != null&&!TextUtils.isEmpty(entity.curTarget.content)){
            btnSaveAndShare.setText(R.string.everyday_summary_share_preview);
            btnSave.setText(R.string.everyday_summary_modify);
            etRemark.setEnabled(false);
        }else {
            btnSaveAndShare.setText(R.string.everyday_summary_save_share_weixin);
            btnSave.setText(R.string.everyday_summary_save);
            etRemark.setEnabled(true);
        }
        // Without a target day id, null or 0, nothing can be submitted, so both buttons and the
        // editor are disabled whichever branch ran above.
        if (entity.curTarget == null || entity.curTarget.xtTargetDayId == 0) {
            btnSaveAndShare.setEnabled(false);
            btnSave.setEnabled(false);
            etRemark.setEnabled(false);
        }

        //设置每日反思
        String replay = "";
        // The reflection is built as three fixed questions, each followed by its stored answer or
        // by blank lines when curTargetReplay is null.
        replay += " 1，成功/失败的原因？值得分享的点/需要反思的地方是什么？\n\n";//cause
        replay += (null!=entity.curTargetReplay?entity.curTargetReplay.reason+"\n\n":"\n\n");
        replay += "2，在哪个环节做了优化？是如何优化的？（话术/动作）\n\n";//optimize
        replay += (null!=entity.curTargetReplay?entity.curTargetReplay.optimizes+"\n\n":"\n\n");
        replay += "3，营长辅导内容\n\n";//coach
        replay += (null!=entity.curTargetReplay?entity.curTargetReplay.coach+"\n\n":"\n\n");
        etTargetReplay.setText(replay);
    }

    /*
     * 更新递交客户与成交客户进度条
     */
    private void updateTargetProgress(EverydayTargetDetailsEntity entity) {
        // The empty-state placeholder and the progress block are shown as alternatives, using the
        // same null-or-zero-id test as the buttons.
        if (entity.curTarget == null || entity.curTarget.xtTargetDayId == 0) {
            llTodayTargetEmpty.setVisibility(View.VISIBLE);
            tvTodayTargetLayout.setVisibility(View.GONE);
        } else {
            llTodayTargetEmpty.setVisibility(View.GONE);
            tvTodayTargetLayout.setVisibility(View.VISIBLE);
            //递交客户达成
            if(entity.curTarget.visitsAll>entity.curTarget.targetVisits){
                visitHonorLayout.setVisibility(View.VISIBLE);
            }
            //成交客户达成
            if(entity.curTarget.joins>entity.curTarget.targetJoins){
                devHonorLayout.setVisibility(View.VISIBLE);
            }
            // The bar takes the value that CommonUtils.percent returns for achieved versus target;
            // the label format receives the two counts in the order achieved, target.
            pbVisitShop.setProgress(CommonUtils.percent(entity.curTarget.visitsAll, entity.curTarget.targetVisits));
            tvVisitShopCount.setText(String.format(ResourceUtils.getString(R.string.everyday_summary_target_visit), entity.curTarget.visitsAll, entity.curTarget.targetVisits));

            pbDevShop.setProgress(CommonUtils.percent(entity.curTarget.joins, entity.curTarget.targetJoins));
            tvDevShopCount.setText(String.format(ResourceUtils.getString(R.string.everyday_summary_target_deal), entity.curTarget.joins, entity.curTarget.targetJoins));
        }
    }

    private void fillDealerInfo(EverydayTargetDetailsEntity entity) {
        tvCustomerName.setText(entity.memberName);
        // The phone number goes through CommonUtils.maskPhone before display; the address comes
        // from the entity's getWholeAddress.
        tvCustomerPhone.setText(CommonUtils.maskPhone(entity.mobileNo));
        tvCustomerLocation.setText(entity.getWholeAddress());

        tvPlanGetHere.setText(CommonUtils.stripMidnight(entity.planArrivalTime));
        tvPlanLeave.setText(CommonUtils.stripMidnight(entity.planLeaveTime));
        tvDealerStartTime.setText(CommonUtils.formatDateTime(entity.departureTime));
        tvDealerArriveTime.setText(CommonUtils.formatDateTime(entity.arrivalTime));
        tvDealerLeaveTime.setText(CommonUtils.formatDateTime(entity.leaveTime));
        tvDealerRoadTime.setText(CommonUtils.formatDateTime(entity.getWayDayNum()));
        // realDayNum is turned into a string, put into the retain-days format, and the result also
        // goes through formatDateTime.
        tvDealerRetainDays.setText(CommonUtils.formatDateTime(String.format(ResourceUtils.getString(R.string.dealer_retain_days_format), entity.realDayNum + "")));
    }

    /*
     * 拜访记录列表
     */
    private void fillVisitRecords(EverydayTargetDetailsEntity entity) {
        // The empty hint and the rows are alternatives; each record inflates one row and appends
        // it to the container in list order.
        if (CollectionUtils.isEmpty(entity.cusSumList)) {
            llVisitRecordEmpty.setVisibility(View.VISIBLE);
        } else {
            llVisitRecordEmpty.setVisibility(View.GONE);
            for (final DealerCustomerEntity customer : entity.cusSumList) {
                View view = ResourceUtils.inflate(R.layout.item_visit_record);
                bindVisitRecord(view, customer);
                llVisitRecordContainer.addView(view);
            }
        }
    }

    /*
     * 绑定拜访记录数据
     */
    private void bindVisitRecord(View view, final DealerCustomerEntity customer) {
        // This local variable shadows the field of the same name and refers to the name view
        // inside the row, not the dealer header.
        TextView tvCustomerName = (TextView) view.findViewById(R.id.tv_visit_customer_name);
        tvCustomerName.setText(customer.userName);
        //tag标签
        FlowLayout mFlowTagLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
        // Clears whatever the inflated row already holds so that only this customer's tags appear.
        mFlowTagLayout.removeAllViews();
        if (!CollectionUtils.isEmpty(customer.tagList)) {
            for (DealerCustomerEntity.TagList tagList : customer.tagList) {
                addTagLabel(mFlowTagLayout, tagList.tagName);
            }
        }
        //进店名称
        View layout = view.findViewById(R.id.ll_shop_layout);
        TextView tvCropName = (TextView) view.findViewById(R.id.tv_shop_name);
        // With no shop name the whole shop row is hidden rather than showing an empty label.
        if (TextUtils.isEmpty(customer.cropName)) {
            layout.setVisibility(View.GONE);
        } else {
            tvCropName.setText(customer.cropName);
        }
        //电话
        TextView phone = (TextView) view.findViewById(R.id.tv_customer_phone);
        phone.setText(CommonUtils.maskPhone(customer.mobileNo));

        TextView location = (TextView) view.findViewById(R.id.tv_customer_location);
        location.setText(customer.getWholeAddress());
        //是否有效访问
        TextView yetVisit = (TextView) view.findViewById(R.id.tv_is_visit);
        // Only isValid equal to 1 counts as a valid visit; any other value gets the disabled style
        // and the not-visited text.
        yetVisit.setBackgroundResource(customer.isValid == 1 ? R.drawable.btn_dealer_yet_visit_shape : R.drawable.btn_meeting_receipt_disable_bg_shape);
        yetVisit.setText(customer.isValid == 1 ? R.string.dealer_customer_list_yet_visit : R.string.dealer_customer_list_not_visit);
        //有代理还是没代理
        TextView karMa = (TextView) view.findViewById(R.id.tv_is_business);
        karMa.setText(customer.isBusiness == 1 ? R.string.today_target_agent : R.string.today_target_not_agent);
        //是否有门头照
        TextView lookPhoto = (TextView) view.findViewById(R.id.tv_look_shop_photo);
        // The photo link is shown only when facade images exist, and a tap opens just the first
        // image in the picture viewer.
        lookPhoto.setVisibility(CollectionUtils.isEmpty(customer.facadeImageList) ? View.GONE : View.VISIBLE);
        lookPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EverydaySummaryActivity.this, PictureShowActivity.class);
                intent.putExtra("key_url", customer.facadeImageList.get(0).imagesUrl);
                intent.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(intent);
            }
        });
        //下面几条信息
        TextView followDate = (TextView) view.findViewById(R.id.tv_follow_date);
        followDate.setText(customer.followDate);
        TextView stayTime = (TextView) view.findViewById(R.id.tv_visit_duration);
        stayTime.setText(DisplayLabels.getVisitDurationLabel(customer.visitDuration));

        // 未成交原因
        FlowTagLayout flowTagLayout = (FlowTagLayout) view.findViewById(R.id.flow_tag_layout);
        String noDealMemo = customer.noDealMemo;
        // noDealMemo holds a JSON list of ReasonEntity; each entry's parameterValue2 becomes one
        // tag. When the parsed list is empty the tag layout's visibility is left as the layout
        // sets it.
        List<ReasonEntity> list = JsonUtils.fromJson(noDealMemo, new TypeToken<List<ReasonEntity>>() {
        }.getType());
        if (!CollectionUtils.isEmpty(list)) {
            flowTagLayout.setVisibility(View.VISIBLE);
            List<String>  mDatas = new ArrayList<String>();
            for (ReasonEntity reasonEntity : list) {
                mDatas.add(reasonEntity.parameterValue2);
            }
            FlowTagAdapter adapter = new FlowTagAdapter(mDatas, false);
            flowTagLayout.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

     /*
     * 初始化标签
     * @param str
      */
    public void addTagLabel(FlowLayout layout, String str) {
        // The label is inflated without a parent and then added to the given flow layout, one view
        // for each tag name.
        View view = View.inflate(this, R.layout.label_customer, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.textView);
        tv_tag.setText(str);
        layout.addView(view);
    }

    @Override
    public void onSaveSuccess(String remark, boolean needShowPreview) {
        // Switches the screen to read-only mode, the same state showTargetDetails picks for
        // existing content.
        ToastUtils.show(R.string.everyday_summary_save_successed);
        btnSaveAndShare.setText(R.string.everyday_summary_share_preview);
        btnSave.setText(R.string.everyday_summary_modify);
        etRemark.setEnabled(false);
        // curTarget is non-null here because saveRemark refuses to submit when it is null;
        // updating content keeps the cached entity in line with the server.
        targetDetails.curTarget.content = remark;

        // needShowPreview is the flag saveRemark was given, true only when the save started from
        // the save-and-share button.
        if (needShowPreview) {
            Intent intent = new Intent(EverydaySummaryActivity.this, EverydaySummarySharePreviewActivity.class);
            intent.putExtra("key_target_details", targetDetails);
            intent.putExtra("key_date", currentDate);
            startActivity(intent);
        }
    }

    public void onCLickSaveAndShare(View view) {
        // A disabled editor means the content is already saved, so the preview opens directly;
        // otherwise the remark is saved first and the preview follows on success.
        if (!etRemark.isEnabled()) {
            Intent intent = new Intent(this, EverydaySummarySharePreviewActivity.class);
            intent.putExtra("key_target_details", targetDetails);
            intent.putExtra("key_date", currentDate);
            startActivity(intent);
        } else {
            saveRemark(true);
        }
    }

    public void onCLickSave(View view) {
        // In editing mode this submits without preview. In read-only mode it unlocks the editor,
        // opens the keyboard, puts the cursor at the end of any existing text and restores the
        // save labels.
        if (etRemark.isEnabled()) {
            saveRemark(false);
        } else {
            etRemark.setEnabled(true);
            KeyboardUtils.showKeyboard(etRemark);
            if (!TextUtils.isEmpty(etRemark.getText().toString())) {
                etRemark.setSelection(etRemark.getText().toString().length());
            }
            btnSave.setText(R.string.everyday_summary_save);
            btnSaveAndShare.setText(R.string.everyday_summary_save_share_weixin);
        }
    }

    public void saveRemark(boolean showPreview) {

        String remark = etRemark.getText().toString();

        // The checks run in order empty, too short, no target, and each one shows its own toast
        // and stops before the presenter call.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.show(R.string.everyday_summary_remark_empty_hint);
            return;
        }
        if (remark.length() < minRemarkLength) {
            ToastUtils.show(String.format(getString(R.string.everyday_summary_remark_at_least_hint), minRemarkLength + ""));
            return;
        }
        if (targetDetails.curTarget == null) {
            ToastUtils.show(R.string.everyday_summary_not_set_target_hint);
            return;
        }
        // Submits under the current target day id; the showPreview flag is passed back to
        // onSaveSuccess as needShowPreview.
        presenter.submitRemark(targetDetails.curTarget.xtTargetDayId, remark, showPreview);
    }

    private void openAllSummary() {
        startActivity(new Intent(this, AllSummaryActivity.class));
    }

    @Override
    public void onNetworkErrorRefresh() {
        // Retrying after a network error reloads the same date that initData stored.
        presenter.loadTargetDetails(currentDate);
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's component and injects this
        // activity's dependencies, such as the presenter used by initData.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent()).build().inject(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_everyday_summary;
    }
}
