/*
 * Shows one offline service follow-up record and lets the user act on it. start opens the screen
 * for result with a follow-up id, and initData reads it and asks the presenter to load the detail.
 * showServiceDetail stores that detail in detailEntity, renders it, and shows or enables the
 * action buttons by follow status and service status. Button clicks call the presenter, and the
 * view callbacks show a teacher picker (showServiceTeachers) or a target dialog
 * (showServiceTargets), or leave the screen (showSaveSuccess, showEmptyServices, showRefreshing).
 * Every click handler reads detailEntity, so the actions assume a detail has already been shown.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.OfflineServiceDetailEntity;
import com.lansanex.oa.xt.data.entity.ServiceTeacherEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.dialog.IMConfirmDialog;
import com.lansanex.oa.xt.ui.dialog.IMHintDialog;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.lansanex.oa.xt.utils.common.PickerView;

import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DisplayLabels;
import unnamed.OfflineServiceDetailContract;
import unnamed.OfflineServiceDetailPresenter;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * 线下服务详情
 */

public class OfflineServiceDetailActivity extends StatusLayoutActivity<OfflineServiceDetailPresenter> implements OfflineServiceDetailContract.View2 {

    /**
     * Used both as the request code in start and as the result code passed to setResult, so the
     * caller sees 108 as resultCode when this screen finishes through showEmptyServices or
     * showRefreshing.
     */
    public static final int REQUEST_CODE = 108;

    /**
     * The first three are compared with customerFollowOfflineModel.followStatus and STATUS_SERVING
     * with the entity's serviceStatus, all in showServiceDetail.
     */
    private static final int STATUS_WAITING = 0;
    private static final int STATUS_FOLLOWING = 1;
    private static final int STATUS_FINISHED = 2;
    private static final int STATUS_SERVING = 3;

    private static final int FLAG_TRUE = 1;

    /**
     * Passed as the last argument of submitServiceRating when the transfer button is pressed.
     */
    private static final int FLAG_FALSE = 0;

    public static final String KEY_CUSTOMER_FOLLOW_OFFLINE_ID = "key_customer_follow_offline_id";

    /**
     * Follow-up record id from the intent, 0 if the extra is missing; it is reused for reloads and
     * for every presenter action.
     */
    private long followOfflineId;

    /**
     * Last detail passed to showServiceDetail; it is null until then, and every click handler
     * dereferences it.
     */
    private OfflineServiceDetailEntity detailEntity;
    @BindView(R.id.tv_visit_customer_name)
    TextView mTvCutomerName;
    @BindView(R.id.ll_shop_layout)
    View mViewShopLayout;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_look_shop_photo)
    TextView mTvLookShopPhoto;
    @BindView(R.id.tv_customer_phone)
    TextView mTvCustomerPhone;
    @BindView(R.id.tv_customer_location)
    TextView mTvCustomerLocation;
    @BindView(R.id.tv_last_visit_time)
    TextView mTvLastVisitTime;
    @BindView(R.id.tv_shop_size)
    TextView mTvShopSize;
    @BindView(R.id.tv_hairdressing_price)
    TextView mTvHairdressingPrice;
    @BindView(R.id.tv_decoration_condition)
    TextView mTvDecorationCondition;
    @BindView(R.id.tv_project_attitude)
    TextView mTvProjectAttitude;
    @BindView(R.id.tv_fllow_up_project)
    TextView mTvFllowUpProject;
    @BindView(R.id.tv_problem_description)
    TextView mTvProblemDescription;
    @BindView(R.id.tv_service_techer_name)
    TextView mTvServiceTeacherName;
    @BindView(R.id.tv_service_techer_dept)
    TextView mTvServiceTeacherDept;
    @BindView(R.id.btn_transfer)
    TextView mBtnTrandfer;
    @BindView(R.id.btn_return_to_assigned_teacher)
    TextView mBtnReturn;
    @BindView(R.id.btn_visit_and_sign)
    TextView mBtnVisitAndSign;
    @BindView(R.id.tv_know_dealer)
    TextView mTvKnowDealer;
    @BindView(R.id.tv_high_intention)
    TextView mTvHighIntention;
    @BindView(R.id.tv_wechat_course)
    TextView mTvWechatCourse;
    @BindView(R.id.tv_interaction)
    TextView mTvInteraction;
    @BindView(R.id.ll_customer_tag)
    LinearLayout mLlCustomerTag;

    /**
     * Opened for result so the caller can react when this screen finishes.
     */
    public static void start(Activity activity, long followOfflineId) {
        Intent intent = new Intent(activity, OfflineServiceDetailActivity.class);
        intent.putExtra(KEY_CUSTOMER_FOLLOW_OFFLINE_ID, followOfflineId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this).setTitle(ResourceUtils.getString(R.string.offline_service)).showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Binds the @BindView fields and the @OnClick handler; this must run before
        // showServiceDetail or any click touches those views.
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Stored before loading so onNetworkErrorRefresh can repeat the same request.
        followOfflineId = getIntent().getLongExtra(KEY_CUSTOMER_FOLLOW_OFFLINE_ID, 0);
        presenter.loadServiceDetail(followOfflineId);
    }

    @Override
    public void onNetworkErrorRefresh() {
        presenter.loadServiceDetail(followOfflineId);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_offline_service_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // Opens the first facade image; showServiceDetail makes this link visible only when
        // facadeImageList is non-empty, which keeps get(0) in range. The same action is also bound
        // through @OnClick in onClick.
        mTvLookShopPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OfflineServiceDetailActivity.this, PictureShowActivity.class);
                intent.putExtra("key_url", detailEntity.facadeImageList.get(0).imagesUrl);
                intent.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.btn_return_to_assigned_teacher, R.id.btn_transfer, R.id.btn_visit_and_sign, R.id.tv_look_shop_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            // Asks for confirmation first; only on confirm does it request service teachers for
            // this record and member.
            case R.id.btn_return_to_assigned_teacher:
                IMConfirmDialog.newBuilder(this)
                        .setTitle(ResourceUtils.getString(R.string.main_hint))
                        .setContent(ResourceUtils.getString(R.string.offline_service_return_to_assigned_teacher_ensure))
                        .setOkListener(new IMConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                presenter.loadServiceTeachers(followOfflineId, detailEntity.memberId);
                            }
                        }).build();
                break;
            case R.id.btn_transfer:
                // Sends the record id, the member id, the follow-up's project id and FLAG_FALSE
                // (0).
                presenter.submitServiceRating(followOfflineId, detailEntity.memberId,detailEntity.customerFollowOfflineModel.projectId, FLAG_FALSE);
                break;
            case R.id.btn_visit_and_sign:
                // Hands the whole loaded entity to the presenter; showServiceDetail enables this
                // button only when serviceStatus is STATUS_SERVING.
                presenter.createServiceDetail(detailEntity);
                break;
            case R.id.tv_look_shop_photo:
                Intent intent = new Intent(OfflineServiceDetailActivity.this, PictureShowActivity.class);
                intent.putExtra("key_url", detailEntity.facadeImageList.get(0).imagesUrl);
                intent.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public void showServiceDetail(OfflineServiceDetailEntity entity) {
        // The entity is stored even when customerFollowOfflineModel is null, but in that case
        // nothing on screen is updated.
        detailEntity = entity;
        if (entity.customerFollowOfflineModel != null) {
            // Worked case: followStatus 0 with canReturn 1 shows all three buttons, followStatus 1
            // shows only visit-and-sign, and followStatus 2 or 3 hides all three.
            mBtnVisitAndSign.setVisibility(detailEntity.customerFollowOfflineModel.followStatus == STATUS_FOLLOWING || detailEntity.customerFollowOfflineModel.followStatus == STATUS_WAITING ? View.VISIBLE : View.GONE);
            mBtnTrandfer.setVisibility(detailEntity.customerFollowOfflineModel.followStatus == STATUS_WAITING ? View.VISIBLE : View.GONE);
            mBtnReturn.setVisibility(detailEntity.customerFollowOfflineModel.followStatus == STATUS_WAITING && detailEntity.customerFollowOfflineModel.canReturn == 1 ? View.VISIBLE : View.GONE);
            // Visit-and-sign can be visible yet disabled: it is enabled only when the entity's
            // serviceStatus is 3, whatever followStatus is.
            mBtnVisitAndSign.setEnabled(entity.serviceStatus == STATUS_SERVING);
            mTvCutomerName.setText(entity.userName);
            mTvLookShopPhoto.setVisibility(CollectionUtils.isEmpty(entity.facadeImageList) ? View.GONE : View.VISIBLE);
            // Each tag view is shown only when its flag equals exactly 1; any other value hides
            // it.
            mTvKnowDealer.setVisibility(entity.knowDealer==1 ? View.VISIBLE : View.GONE);
            mTvHighIntention.setVisibility(entity.isHighIntention==1 ? View.VISIBLE : View.GONE);
            mTvWechatCourse.setVisibility(entity.isWechatCourse==1 ? View.VISIBLE : View.GONE);
            // An empty positive hides the interaction line; otherwise the value fills the format
            // string.
            if (TextUtils.isEmpty(entity.positive)) {
                mTvInteraction.setVisibility(View.GONE);
            }else {
                mTvInteraction.setText(String.format(getString(R.string.today_target_interaction_format), entity.positive));
            }
            // Without a shop name, the whole shop block is hidden.
            if (TextUtils.isEmpty(entity.cropName)) {
                mViewShopLayout.setVisibility(View.GONE);
            }else {
                mTvShopName.setText(entity.cropName);
            }
            mTvCustomerPhone.setText(CommonUtils.maskPhone(entity.mobileNo));
            mTvCustomerLocation.setText(entity.getWholeAddress());
            mTvLastVisitTime.setText(CommonUtils.formatDateTime(entity.lastVisitTime));
            // An empty price goes through CommonUtils.orLongDash; a non-empty one is placed in the
            // price format string.
            if (TextUtils.isEmpty(entity.haircutPrice)) {
                mTvHairdressingPrice.setText(CommonUtils.orLongDash(entity.haircutPrice));
            }else {
                mTvHairdressingPrice.setText(String.format(ResourceUtils.getString(R.string.dealer_customer_price_format), entity.haircutPrice));
            }
            // DisplayLabels turns the numeric levels, the attitude flag and the project id into
            // text.
            mTvShopSize.setText(DisplayLabels.getStoreScaleLabel(entity.shopAreaLevel));
            mTvDecorationCondition.setText(DisplayLabels.getBrandLevelLabel(entity.decorationLevel));
            mTvProjectAttitude.setText(DisplayLabels.getAttitudeLabel(entity.customerFollowOfflineModel.isActively));
            mTvFllowUpProject.setText(DisplayLabels.getProjectTypeLabel(entity.customerFollowOfflineModel.projectId));
            mTvProblemDescription.setText(entity.customerFollowOfflineModel.remark);
            // The format receives two values, the service user's name and nick, in that order.
            mTvServiceTeacherName.setText(String.format(ResourceUtils.getString(R.string.offline_service_teacher_name), entity.customerFollowOfflineModel.serviceUserName, entity.customerFollowOfflineModel.serviceUserNick));
            mTvServiceTeacherDept.setText(entity.customerFollowOfflineModel.serviceUserDept);

        }
    }

    @Override
    public void showServiceTeachers(List<ServiceTeacherEntity> list) {
        // For a null or empty list, shows a hint dialog and stops, so the picker never opens with
        // nothing to choose.
        if (list == null || list.size() == 0) {
            IMHintDialog.newBuilder(this)
                    .setTitle(ResourceUtils.getString(R.string.main_hint))
                    .setContent(ResourceUtils.getString(R.string.offline_service_no_transfer_teacher))
                    .setOkText(ResourceUtils.getString(R.string.project_auth_i_see))
                    .build();
            return;
        }
        // The picker position indexes this same list, so list.get(position) is the chosen teacher.
        PickerView.show(this, list, new PickerView.OnPickListener() {
            @Override
            public void onItemSelected(int position) {
                // Sends the picked teacher's user id as the dispatch target.
                presenter.updateServiceStatus(followOfflineId, list.get(position).userId, detailEntity.memberId);
            }
        });
    }

    @Override
    public void showEmptyServices() {
        // Sets result code 108 (REQUEST_CODE) and closes; showRefreshing does the same.
        setResult(REQUEST_CODE);
        finish();
    }

    @Override
    public void showRefreshing() {
        setResult(REQUEST_CODE);
        finish();
    }

    @Override
    public void showSaveSuccess(OfflineServiceDetailEntity detail) {
        // Opens the visit sign screen with fixed 0 and 1 arguments, ids taken from the saved
        // detail rather than detailEntity, SERVICE_TYPE_THREE and the follow-up id, then closes
        // this screen.
        DealerVisitSignSystemActivity.start(this, 0, 1, detail.customerId, detail.memberId, detail.dealerId, detail.customerFollowOfflineModel.xtOrderId, DealerVisitSignSystemActivity.SERVICE_TYPE_THREE, detail.customerFollowOfflineModel.customerFollowOfflineId);
        finish();
    }

    @Override
    public void showServiceTargets(List<TodayTargetDataEntity> list, OfflineServiceDetailEntity entity) {
        SetTodayTargetDialog.createBuilder(this)
                .showTargets(list).setOnTargetSubmitListener(new SetTodayTargetDialog.OnTargetSubmitListener() {
            @Override
            public void onClickSubmit(Long selectedBuId) {
                // Submitting with no selection (a null id) only shows a toast; otherwise the save
                // uses the xtOrderId of the entity passed in here together with the stored
                // detailEntity.
                if (selectedBuId == null) {
                    ToastUtils.showToast(R.string.dealer_customer_not_select_hint);
                } else {
                    presenter.saveServiceDetail(selectedBuId, entity.customerFollowOfflineModel.xtOrderId, detailEntity);
                }
            }
        }).show();
    }
}
