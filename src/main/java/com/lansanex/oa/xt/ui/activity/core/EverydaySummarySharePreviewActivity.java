/*
 * Shows a preview of one day's summary, built from an entity and a date string passed in the
 * launching Intent, and lets the user share captured parts of the screen as JPG images.
 * initContentView sizes the top bar around the status bar and looks up every view into fields.
 * initViews reads the extras and calls bindSummary, which fills the header and then the
 * dealer-timing, target-progress and visit-record sections. initData wires the back icon and an
 * app-bar scroll listener that recolours the title bar as the header collapses. onClickShare opens
 * a share dialog whose two options capture different sets of views.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.ReasonEntity;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.dialog.ShareSelectDialog;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;
import com.lansanex.oa.xt.utils.global.BarUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayLabels;
import unnamed.FlowTagAdapter;
import unnamed.CommonUtils;
import unnamed.CollectionUtils;
import unnamed.DensityUtil2;
import unnamed.JsonUtils;
import unnamed.ResourceUtils;
import unnamed.ImageOptions;
import unnamed.ImageLoader;

public class EverydaySummarySharePreviewActivity extends BaseSimpleActivity {
    /**
     * Extra keys for the launching Intent. TARGET_DETAILS_KEY must carry a Serializable
     * EverydayTargetDetailsEntity, because bindSummary dereferences it without a null check.
     * DATE_KEY is a string shown as-is in the date view.
     */
    public static final String TARGET_DETAILS_KEY = "key_target_details";
    public static final String DATE_KEY = "key_date";

    private View topLayout;
    private AppBarLayout appBarLayout;
    private ImageView backIcon;
    private TextView summaryTitle;
    private TextView curDateText;

    private ImageView headPortrait;
    private TextView xtUserNameText;

    private TextView customerName;
    private TextView customerPhone;
    private TextView customerLocation;

    private TextView planGetHereText;
    private TextView planLeaveText;
    private TextView dealerStartTime;
    private TextView dealerArriveTime;
    private TextView dealerLeaveTime;
    private TextView dealerRoadTime;
    private TextView dealerRetainDays;

    private ProgressBar visitShopProgress;
    private TextView visitShopCount;

    private ProgressBar devShopProgress;
    private TextView devShopCount;

    private View visitHonorView;
    private View devHonorView;

    private LinearLayout visitRecordContainer;
    private EditText remarkEdit;

    /**
     * Both fields are filled from the Intent in initViews. dateText must be set before bindSummary
     * runs, because bindSummary reads this field rather than taking the date as a parameter.
     */
    private EverydayTargetDetailsEntity targetDetails;
    private String dateText;

    /**
     * Roots of the image capture in onClickShare: the friend option saves both views, the timeline
     * option only screenCaptureLayout.
     */
    private View screenCaptureLayout;
    private View screenCaptureTopLayout;
    /**
     * Placeholder shown instead of visit cards when the customer summary list is empty.
     */
    private View notAddVisitLayout;

    /**
     * With system-window fitting off and a transparent status bar colour, content can sit under
     * the status bar; initContentView offsets the title row by the status bar height for that
     * reason.
     */
    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // The top bar is made status-bar-height plus 44dp tall and padded at the top by the status
        // bar height. This keeps the 44dp title row below the status bar while the bar's
        // background extends behind it. For example, a 63px status bar and a 132px toPx result
        // give a 195px bar with 63px top padding.
        topLayout = findViewById(R.id.ll_top_layout);
        int statusBarHeight = BarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        // The cast only holds while ll_top_layout is a direct child of a CollapsingToolbarLayout
        // in the layout file; any other parent throws ClassCastException here.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) params;
        layoutParams.height = statusBarHeight + DensityUtil2.toPx(44F);                                   //44是title bar的高度
        topLayout.setLayoutParams(layoutParams);
        topLayout.setPadding(0, statusBarHeight, 0, 0);

        appBarLayout = (AppBarLayout) findViewById(R.id.ab_bar_layout);
        backIcon = (ImageView) findViewById(R.id.iv_back_icon);
        summaryTitle = (TextView) findViewById(R.id.tv_every_summary_title);
        curDateText = (TextView) findViewById(R.id.tv_cur_date);

        headPortrait = (ImageView) findViewById(R.id.iv_head_portrait);
        xtUserNameText = (TextView) findViewById(R.id.tv_xt_username);

        customerName = (TextView) findViewById(R.id.tv_customer_name);
        customerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        customerLocation = (TextView) findViewById(R.id._customer_location);

        planGetHereText = (TextView) findViewById(R.id.tv_dealer_plan_get_here);
        planLeaveText = (TextView) findViewById(R.id.tv_dealer_plan_leave);
        dealerStartTime = (TextView) findViewById(R.id.tv_dealer_start_time);
        dealerArriveTime = (TextView) findViewById(R.id.tv_dealer_arrive_time);
        dealerLeaveTime = (TextView) findViewById(R.id.tv_dealer_leave_time);
        dealerRoadTime = (TextView) findViewById(R.id.tv_dealer_road_time);
        dealerRetainDays = (TextView) findViewById(R.id.tv_dealer_retain_days);

        visitShopProgress = (ProgressBar) findViewById(R.id.pb_visit_shop);
        visitShopCount = (TextView) findViewById(R.id.tv_visit_shop_count);

        devShopProgress = (ProgressBar) findViewById(R.id.pb_dev_shop);
        devShopCount = (TextView) findViewById(R.id.tv_dev_shop_count);

        visitRecordContainer = (LinearLayout) findViewById(R.id.ll_visit_record_container);
        remarkEdit = (EditText) findViewById(R.id.et_remark);

        screenCaptureLayout = findViewById(R.id.ll_screen_capture_layout);
        screenCaptureTopLayout = findViewById(R.id.ll_screen_capture_top_layout);

        notAddVisitLayout = findViewById(R.id.ll_not_add_visit_customer_layout);
        visitHonorView = findViewById(R.id.lt_visit_honor);
        devHonorView = findViewById(R.id.lt_dev_honor);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The Serializable extra is cast to the entity type; a different type under this key fails
        // the cast.
        targetDetails = (EverydayTargetDetailsEntity) getIntent().getSerializableExtra(TARGET_DETAILS_KEY);
        dateText = getIntent().getStringExtra(DATE_KEY);

        // Binding happens in initViews, so it relies on initContentView having already looked
        // up every view.
        bindSummary(targetDetails);
    }

    @Override
    public void initData() {
        // Routes taps on the back icon through onClickBack, which just finishes the activity.
        findViewById(R.id.iv_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack(v);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports an offset of 0 when fully expanded, down to minus the total
                // scroll range when fully collapsed, so ratio runs from 0 to 1. With a range of
                // 200: an offset of -140 gives 0.7, which keeps the light title and white back
                // icon; -150 gives 0.75, which switches to the dark ones.
                float ratio = Math.abs((float) verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                if (ratio > 0.7) {
                    summaryTitle.setTextColor(ResourceUtils.getColor(R.color.app_text_color_1));
                    backIcon.setImageResource(R.mipmap.ic_title_bar_advanced_back);
                } else {
                    summaryTitle.setTextColor(ResourceUtils.getColor(R.color.app_bg_color_2));
                    backIcon.setImageResource(R.mipmap.ic_title_bar_white_back);
                }
                // The same ratio is passed as the alpha argument, so the bar background tracks how
                // far the header has collapsed rather than switching at the 0.7 threshold.
                topLayout.setBackgroundColor(CommonUtils.adjustAlpha(ResourceUtils.getColor(R.color.app_bg_color_2), ratio));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_everyday_summary_share_preview;
    }


    public void onClickBack(View v) {
        finish();
    }

    /**
     * Fills the header and then the three sections. bindTargetProgress reads target.curTarget
     * unguarded, so callers must supply an entity with curTarget set; the null check below guards
     * only the remark text. The visit container is never cleared here, so each call appends
     * another set of cards.
     */
    public void bindSummary(EverydayTargetDetailsEntity target) {
        targetDetails = target;
        curDateText.setText(dateText);
        xtUserNameText.setText(target.xtUserName);

        // The avatar falls back to ic_default_avatar through the image options built with that
        // drawable.
        ImageLoader.getInstance().displayImage(headPortrait, target.xtUserUrl,
                new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));

        bindDealerInfo(target);
        bindTargetProgress(target);
        bindVisitRecords(target);
        if (target.curTarget != null) {
            remarkEdit.setText(target.curTarget.content);
        }
    }

    private void bindDealerInfo(EverydayTargetDetailsEntity target) {
        customerName.setText(target.memberName);
        // The phone goes through maskMobile and the address comes from getHideWholeAddress, not
        // the full address used on the visit cards.
        customerPhone.setText(CommonUtils.maskMobile(target.mobileNo));
        customerLocation.setText(target.getHideWholeAddress());

        // Planned times pass through stripMidnight, while actual departure, arrival and leave
        // times pass through formatDateTime.
        planGetHereText.setText(CommonUtils.stripMidnight(target.planArrivalTime));
        planLeaveText.setText(CommonUtils.stripMidnight(target.planLeaveTime));

        dealerStartTime.setText(CommonUtils.formatDateTime(target.departureTime));
        dealerArriveTime.setText(CommonUtils.formatDateTime(target.arrivalTime));
        dealerLeaveTime.setText(CommonUtils.formatDateTime(target.leaveTime));
        dealerRoadTime.setText(CommonUtils.formatDateTime(target.getWayDayNum()));

        // realDayNum is turned into a String by concatenation, substituted into the retain-days
        // format string, and the result is then passed through formatDateTime.
        dealerRetainDays.setText(CommonUtils.formatDateTime(String.format(ResourceUtils.getString(R.string.dealer_retain_days_format),
                target.realDayNum + "")));

    }


    private void bindTargetProgress(EverydayTargetDetailsEntity target) {
        // A honour badge appears only when the count strictly exceeds its target: 5 visits against
        // a target of 5 shows none, 6 shows it. The badges are only ever made visible here, never
        // hidden again.
        if (target.curTarget.visitsAll > target.curTarget.targetVisits) {
            visitHonorView.setVisibility(View.VISIBLE);
        }
        if (target.curTarget.joins > target.curTarget.targetJoins) {
            devHonorView.setVisibility(View.VISIBLE);
        }

        // The progress value comes from CommonUtils.percent of done over target. The format
        // strings below receive the done count first and the target second.
        visitShopProgress.setProgress(CommonUtils.percent(target.curTarget.visitsAll, target.curTarget.targetVisits));

        visitShopCount.setText(
                String.format(ResourceUtils.getString(R.string.everyday_summary_target_visit), target.curTarget.visitsAll, target.curTarget.targetVisits)
        );

        devShopProgress.setProgress(CommonUtils.percent(target.curTarget.joins, target.curTarget.targetJoins));

        devShopCount.setText(
                String.format(ResourceUtils.getString(R.string.everyday_summary_target_deal), target.curTarget.joins, target.curTarget.targetJoins)
        );
    }

    private void bindVisitRecords(EverydayTargetDetailsEntity target) {
        // With no customers, the placeholder is shown and nothing is inflated. Otherwise one
        // item_visit_record view is inflated, bound and appended per customer, in list order.
        if (CollectionUtils.isEmpty(target.cusSumList)) {
            notAddVisitLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            notAddVisitLayout.setVisibility(View.GONE);
            for (DealerCustomerEntity customer : target.cusSumList) {
                View visitRecordView = ResourceUtils.inflate(R.layout.item_visit_record);
                bindVisitRecord(visitRecordView, customer);
                visitRecordContainer.addView(visitRecordView);
            }
        }
    }

    private void bindVisitRecord(View v, final DealerCustomerEntity customer) {
        TextView visitCustomerName = (TextView) v.findViewById(R.id.tv_visit_customer_name);
        visitCustomerName.setText(customer.userName);
        FlowLayout flowLayout = (FlowLayout) v.findViewById(R.id.flowLayout);
        // Clears the tag flow before adding this customer's tags, so only labels from tagList end
        // up in it.
        flowLayout.removeAllViews();
        if (!CollectionUtils.isEmpty(customer.tagList)) {
            for (DealerCustomerEntity.TagList tagEntity : customer.tagList) {
                addTagLabel(flowLayout, tagEntity.tagName);
            }
        }

        View shopLayout = v.findViewById(R.id.ll_shop_layout);
        TextView dealerShopName = (TextView) v.findViewById(R.id.tv_shop_name);
        // The shop row is hidden when cropName is null or empty; otherwise only the name is set
        // and the row keeps its layout visibility.
        if (TextUtils.isEmpty(customer.cropName)) {
            shopLayout.setVisibility(View.GONE);
        } else {
            dealerShopName.setText(customer.cropName);
        }

        TextView visitCustomerPhone = (TextView) v.findViewById(R.id.tv_customer_phone);
        visitCustomerPhone.setText(CommonUtils.maskPhone(customer.mobileNo));

        TextView visitCustomerLocation = (TextView) v.findViewById(R.id.tv_customer_location);
        visitCustomerLocation.setText(customer.getWholeAddress());

        TextView isVisit = (TextView) v.findViewById(R.id.tv_is_visit);
        // Only isValid == 1 counts as visited for both the background and the label; every other
        // value shows the not-visited style. isBusiness is read the same way.
        isVisit.setBackgroundResource(
                customer.isValid == 1
                        ? R.drawable.btn_dealer_yet_visit_shape
                        : R.drawable.btn_meeting_receipt_disable_bg_shape);
        isVisit.setText(customer.isValid == 1
                ? R.string.dealer_customer_list_yet_visit
                : R.string.dealer_customer_list_not_visit);

        TextView isBusiness = (TextView) v.findViewById(R.id.tv_is_business);
        isBusiness.setText(
                customer.isBusiness == 1
                        ? R.string.today_target_agent
                        : R.string.today_target_not_agent);

        TextView lookShopPhoto = (TextView) v.findViewById(R.id.tv_look_shop_photo);
        // The photo link is hidden when the customer has no facade images. Its listener opens only
        // the first image, so the link is reachable only when at least one image exists.
        lookShopPhoto.setVisibility(
                CollectionUtils.isEmpty(customer.facadeImageList)
                        ? View.GONE
                        : View.VISIBLE);
        lookShopPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PictureShowActivity receives the first image URL under key_url and a fallback
                // drawable id under key_default_load_image_res_id.
                Intent intent = new Intent(EverydaySummarySharePreviewActivity.this, PictureShowActivity.class);
                intent.putExtra("key_url", customer.facadeImageList.get(0).imagesUrl);
                intent.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(intent);
            }
        });

        TextView followDate = (TextView) v.findViewById(R.id.tv_follow_date);
        followDate.setText(customer.followDate);

        TextView visitDuration = (TextView) v.findViewById(R.id.tv_visit_duration);
        visitDuration.setText(DisplayLabels.getVisitDurationLabel(customer.visitDuration));

        FlowTagLayout noDealReasonLayout = (FlowTagLayout) v.findViewById(R.id.flow_tag_layout);
        // noDealMemo is parsed as a JSON array of ReasonEntity, and each entry's parameterValue2
        // becomes one tag. When parsing yields null or an empty list, the reason layout's
        // visibility is left as inflated.
        List<ReasonEntity> reasonList = (List<ReasonEntity>) JsonUtils.fromJson(customer.noDealMemo, new TypeToken<List<ReasonEntity>>() {
        }.getType());
        if (!CollectionUtils.isEmpty(reasonList)) {
            noDealReasonLayout.setVisibility(View.VISIBLE);
            List<String> reasonStrList = new ArrayList<>();
            for (ReasonEntity entity : reasonList) {
                reasonStrList.add(entity.parameterValue2);
            }
            FlowTagAdapter adapter = new FlowTagAdapter(reasonStrList, false);
            noDealReasonLayout.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passing a null root to View.inflate drops the label root's XML layout_ attributes. addView
     * then gives the label default layout params generated by the FlowLayout.
     */
    public void addTagLabel(FlowLayout flowLayout, String label) {
        View labelView = View.inflate(this, R.layout.label_customer, null);
        TextView labelName = (TextView) labelView.findViewById(R.id.textView);
        labelName.setText(label);
        flowLayout.addView(labelView);
    }

    /**
     * The friend option saves the top capture layout and the body layout together as one JPG, in
     * that order. The timeline option saves only the body layout. Each option then hands a File
     * for the returned path to its share helper.
     */
    public void onClickShare(View v) {
        ShareSelectDialog.createBuilder(this).setListener(new ShareSelectDialog.OnShareSelectListener() {
            @Override
            public void onWeixinFriendSelected() {
                String imagePath = CommonUtils.saveViewsAsJpg(
                        new View[]{screenCaptureTopLayout, screenCaptureLayout});
                CommonUtils.shareImageToWeChat(EverydaySummarySharePreviewActivity.this, new File(imagePath));
            }

            @Override
            public void onWeixinFriendCircleSelected() {
                String imagePath = CommonUtils.saveViewAsJpg(screenCaptureLayout);
                CommonUtils.shareImageToTimeline(EverydaySummarySharePreviewActivity.this, new File(imagePath));
            }
        }).build();
    }
}
