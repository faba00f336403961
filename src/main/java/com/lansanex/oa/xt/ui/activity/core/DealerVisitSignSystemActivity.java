/*
 * Collects a dealer visit check-in form, with visit type, dynamic follow-up questions, meeting
 * attendance, photos and stocked goods, and submits it through the presenter once a location fix
 * arrives. initData reads the launch extras and asks the presenter for the customer's detail.
 * onFormLoaded fills the customer header, builds the visit type tags and requests the dynamic form
 * config. onFormConfigLoaded then sends each configured subject either to a fixed section by its
 * code or to a generated row in llNewConfigItem. Answers build up in followEntities, subjectList
 * and the value entities, while selectedTagIds, dealYes and mtMeetingFlagValue decide which
 * sections show, what checkFormValid demands and what submitVisitSign sends. Submitting runs a
 * network check, validation, the location permission and a location request, and the location
 * callback then calls submitVisitSign, which validates again.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DynamicFormConfigEntity;
import com.lansanex.oa.xt.data.entity.DynamicFormEntitiy;
import com.lansanex.oa.xt.data.entity.GoodEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.StatusEntity;
import com.lansanex.oa.xt.data.entity.UploadImageEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerDtlMtMeetingEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerStatisticEvent;
import com.lansanex.oa.xt.data.event.RefreshMyTaskEvent;
import com.lansanex.oa.xt.data.event.RefreshTodayTargetEvent;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.dialog.PictureSelectDialog;
import com.lansanex.oa.xt.ui.dialog.SelectMTMeetingDialog;
import com.lansanex.oa.xt.ui.view.SelectGoodView;
import com.lansanex.oa.xt.ui.view.TagSelectLinearLayout;
import com.lansanex.oa.xt.ui.view.TagTextView;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

import unnamed.AppEventBusProvider;
import unnamed.ActivityComponentImpl;
import unnamed.DisplayLabels;
import unnamed.DynamicOperationAdapter;
import unnamed.FilePathUtils;
import unnamed.FollowUpSubmitContract;
import unnamed.FollowUpSubmitPresenter;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ListUtils;
import unnamed.LocationManager;
import unnamed.LocationPermissions;
import unnamed.MediaPickerHelper;
import unnamed.OnTagSelectListener;
import unnamed.PermissionUtils;
import unnamed.PrivilegeChecker;
import unnamed.ResourceUtils;
import unnamed.SelectableTagAdapter;
import unnamed.CommonUtils;
import unnamed.ToastUtils;

/**
 * 经销商拜访签到
 */
public class DealerVisitSignSystemActivity extends StatusLayoutActivity<FollowUpSubmitPresenter> implements FollowUpSubmitContract.FollowUpSubmitView, TagSelectLinearLayout.OnCheckChangeListener {

    /**
     * Row for the total in-store inventory figure. onFormConfigLoaded hides it first and shows it
     * only when the config has that subject, and checkFormValid requires its input only while it
     * is visible.
     */
    @BindView(R.id.ll_total_in_store_inventory)
    LinearLayout llTotalInStoreInventory;
    /**
     * Row for average monthly sales, shown and validated the same way as the inventory row above.
     */
    @BindView(R.id.ll_average_monthly_sales)
    LinearLayout llAverageMonthlySales;
    /**
     * Holds the three good pickers. It is hidden for customers whose customerType is 3, and while
     * visible at least one picker must carry a quantity.
     */
    @BindView(R.id.ll_select_goods)
    LinearLayout llSelectGoods;


    /**
     * Its text is copied into jqCustomerNumEntity by a watcher that onFormConfigLoaded adds.
     */
    @BindView(R.id.et_jq_customer_num)
    AppCompatEditText etJqCustomerNum;

    /**
     * The label text is parsed again as HTML in initData, so markup in the layout string shows as
     * styling.
     */
    @BindView(R.id.tv_total_in_store_inventory)
    AppCompatTextView tvTotalInStoreInventory;
    @BindView(R.id.et_total_in_store_inventory)
    AppCompatEditText etTotalInStoreInventory;
    @BindView(R.id.tv_average_monthly_sales)
    AppCompatTextView tvAverageMonthlySales;
    @BindView(R.id.et_average_monthly_sales)
    AppCompatEditText etAverageMonthlySales;


    /**
     * Container for the rows inflated for config subjects whose code matches none of the fixed
     * subject codes.
     */
    @BindView(R.id.llNewConfigItem)
    LinearLayout llNewConfigItem;


    /**
     * Subjects with no fixed section. Their row listeners fill inputText or operationSelectIds,
     * and submitVisitSign turns the filled ones into form entities.
     */
    List<DynamicFormConfigEntity.SubjectList> subjectList = new ArrayList<>();
    /**
     * Three good pickers. Each one's button launches SelectGoodActivity with request code 10001,
     * and the chosen good comes back through onActivityResult.
     */
    @BindView(R.id.selectGoodView1)
    SelectGoodView selectGoodView1;
    @BindView(R.id.selectGoodView2)
    SelectGoodView selectGoodView2;
    @BindView(R.id.selectGoodView3)
    SelectGoodView selectGoodView3;


    /**
     * Tells onActivityResult which of the three pickers gets the returned good. Each picker's
     * button sets it before launching, because all three share one request code.
     */
    int selectedGoodIndex = 1;

    public static final int CAMERA_PERMISSION_REQUEST = 104;
    private static final int LOCATION_PERMISSION_REQUEST = 103;
    /**
     * Intent extra keys written by start and read back in initData.
     */
    private static final String SERVICE_STATUS_KEY = "key_service_status";
    public static final String CUSTOMER_ID_KEY = "key_customer_id";
    public static final String XT_ORDER_ID_KEY = "key_xt_order_id";
    public static final int DEFAULT_USER_TYPE = 1;
    public static final String MEMBER_ID_KEY = "key_member_id";
    /**
     * Request code used by start, and also passed to setResult as the result code in
     * onSubmitSuccess.
     */
    public static final int SUBMIT_REQUEST_CODE = 107;
    public static final String SERVICE_TYPE_KEY = "key_service_type";
    public static final String FOLLOW_SERVICE_ID_KEY = "key_follow_service_id";
    /**
     * Checked mode passed to setTagCheckedMode for single-choice flows. The multi-select flows
     * (not-deal causes and type 3 subjects) pass 2 instead.
     */
    private static final int SINGLE_CHOICE_TYPE = 1;
    /**
     * Subject codes compared with subject.code in onFormConfigLoaded. A matching code sends the
     * subject to its fixed section, and any other code gets a generated row.
     */
    private static final int VISIT_TYPE_SUBJECT_CODE = 101;
    private static final int AFTER_VISIT_SUBJECT_CODE = 102;
    private static final int NOT_DEAL_CAUSE_SUBJECT_CODE = 103;
    private static final int VISIT_DURATION_SUBJECT_CODE = 104;
    private static final int INTENTION_SUBJECT_CODE = 105;
    private static final int JQ_CUSTOMER_NUM_SUBJECT_CODE = 106;
    private static final int TOTAL_INVENTORY_SUBJECT_CODE = 107;
    private static final int AVERAGE_SALES_SUBJECT_CODE = 108;

    /**
     * Extra keys for the dealer id and user type. A missing user type falls back to
     * DEFAULT_USER_TYPE.
     */
    public static final String DEALER_ID_KEY = "key_dealer_id";
    public static final String USER_TYPE_KEY = "key_user_type";
    /**
     * Flag values used as 0/1 for the deal answer, meeting attendance and the charge answer.
     */
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    /**
     * Fallback for a missing service status. A status of 0 shows the full mobile number and
     * anything else shows it masked.
     */
    public static final int DEFAULT_SERVICE_STATUS = 0;
    /**
     * Service type 3 hides the visit type section, skips its required check and is sent as the
     * follow-up type in its place.
     */
    public static final Integer SERVICE_TYPE_TWO = 2;
    public static final Integer SERVICE_TYPE_THREE = 3;

    /**
     * Views below are looked up by id in initContentView rather than bound by annotation.
     */
    private View visitTypeLayout;
    private FlowTagLayout visitTypeFlow;

    private TextView customerNameView;
    private TextView phoneView;
    private TextView locationView;
    private TextView shopNameView;
    private View shopLayout;
    private TextView lastVisitTimeView;
    private TextView lookShopPhotoView;
    private TextView shopSizeView;
    private TextView decorationView;
    private TextView priceView;
    private TextView visitNameView;
    private EditText notDealCauseEdit;
    private TextView remarkLengthView, remark2LengthView;
    private EditText remarkEdit;
    private ImageView selectPictureButton, selectPictureSecondButton;
    private TextView submitButton;

    /**
     * Launch values read in initData. The ids default to 0 when the extra is missing and are
     * passed to the presenter as they are.
     */
    private int serviceStatus;
    private long customerId;
    private long xtOrderId;
    private DealerCustomerEntity customerEntity;
    /**
     * Filled by the location callback just before submitVisitSign runs, and sent as strings.
     */
    private double latitude;
    private double longitude;
    /**
     * Target file for a camera capture. It is created in checkCameraPermission and uploaded when
     * request code 161 returns OK.
     */
    private File cameraFile;
    private File pictureFile;
    /**
     * Server ids of the uploaded photos, where 0 means that slot has no upload. The first photo is
     * required and the second is optional.
     */
    private long firstImageId, secondImageId;
    /**
     * Chooses which slot the next upload fills. onClickUpload and onClickUploadSecond set it
     * before the picture source dialog opens.
     */
    private boolean uploadFirst;
    private long memberId;
    private int serviceType;
    private long followServiceId;
    private FlowTagLayout notDealCauseFlow;
    private FlowTagLayout durationFlow;
    private View mtMeetingLayout, mtMeetingAttendLayout;
    /**
     * Stays null until the presenter returns the meeting list, which separates a list that was
     * never loaded from one that loaded empty.
     */
    private List<MTMeetingEntity> mtMeetings;
    /**
     * Null until a meeting is chosen. The dialog's cancel handler falls back to no-attend only
     * while this is still null.
     */
    private Long mtMeetingId;
    /**
     * The charge answer: null means unanswered, which checkFormValid rejects while attendance is
     * on.
     */
    private Integer mtMeetingFlag;
    private TagTextView attendTag, noAttendTag, chargeYesTag, chargeNoTag;
    private TextView mtMeetingSubjectView, intentionView, showDetailView;
    private EditText attendNumEdit;
    private long dealerId;
    private int userType;
    private FlowLayout tagLayout;
    private View shopDetailLayout;
    private ImageView shopDetailArrow;
    private View visitMethodLayout, dealLayout, highIntentionLayout, afterMeetingLayout, durationLayout, notDealCauseLayout;
    private TextView visitMethodView, afterMeetingView, durationView, notDealCauseView;
    private FlowTagLayout visitMethodFlow, intentionFlow, afterMeetingFlow;
    private TagTextView yetDealIcon;
    private TagTextView notDealIcon;
    private TagSelectLinearLayout dealSelectLayout;
    /**
     * Each fixed-section entity is created only when the config has that subject code. It sits in
     * followEntities only while one of its options is selected, and validation tests it with
     * contains.
     */
    private DynamicFormEntitiy visitTypeEntity;
    private DynamicFormEntitiy afterVisitEntity;
    private DynamicFormEntitiy visitDurationEntity;
    private DynamicFormEntitiy intentionEntity;
    private DynamicFormEntitiy notDealCauseEntity;

    /**
     * Value entities for the numeric rows. Their text watchers fill them, and submission adds each
     * one that is non-null.
     */
    private DynamicFormEntitiy jqCustomerNumEntity;
    private DynamicFormEntitiy totalInventoryEntity;
    private DynamicFormEntitiy averageSalesEntity;

    /**
     * Packs the arguments as extras and starts the screen for a result under SUBMIT_REQUEST_CODE.
     * A successful submit finishes with that same value as its result code.
     */
    public static void start(Activity activity, Integer serviceStatus,
                             Integer userType, Long customerId,
                             Long memberId, Long dealerId,
                             Long xtOrderId, Integer serviceType,
                             Long followServiceId) {
        Intent starter = new Intent(activity, DealerVisitSignSystemActivity.class);
        starter.putExtra(SERVICE_STATUS_KEY, serviceStatus);
        starter.putExtra(USER_TYPE_KEY, userType);
        starter.putExtra(CUSTOMER_ID_KEY, customerId);
        starter.putExtra(MEMBER_ID_KEY, memberId);
        starter.putExtra(DEALER_ID_KEY, dealerId);
        starter.putExtra(XT_ORDER_ID_KEY, xtOrderId);
        starter.putExtra(SERVICE_TYPE_KEY, serviceType);
        starter.putExtra(FOLLOW_SERVICE_ID_KEY, followServiceId);
        activity.startActivityForResult(starter, SUBMIT_REQUEST_CODE);
    }

    /**
     * Title bar with the dealer visit sign title and a back icon.
     */
    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.dealer_visit_sign_title))
                .showBackIcon(true);
    }

    /**
     * Builds the activity-scoped component on top of the application component and injects this
     * activity.
     */
    @Override
    public void initLayout() {
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    /**
     * Looks up the views not bound by annotation, zeroes both character counters, collapses the
     * shop details and lets the two multi-line edits scroll inside the page.
     */
    @Override
    public void initContentView() {
        super.initContentView();
        visitTypeLayout = findViewById(R.id.ll_dealer_visit_type);
        visitTypeFlow = (FlowTagLayout) findViewById(R.id.flow_dealer_visit_type);

        notDealCauseFlow = (FlowTagLayout) findViewById(R.id.flow_dealer_visit_sign_not_deal_cause);


        customerNameView = (TextView) findViewById(R.id.tv_visit_customer_name);
        phoneView = (TextView) findViewById(R.id.tv_customer_phone);
        locationView = (TextView) findViewById(R.id.tv_customer_location);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopLayout = findViewById(R.id.ll_shop_layout);
        lastVisitTimeView = (TextView) findViewById(R.id.tv_last_visit_time);
        lookShopPhotoView = (TextView) findViewById(R.id.tv_look_shop_photo);
        shopSizeView = (TextView) findViewById(R.id.tv_shop_size);
        decorationView = (TextView) findViewById(R.id.tv_decoration_condition);
        priceView = (TextView) findViewById(R.id.tv_hairdressing_price);
        visitNameView = (TextView) findViewById(R.id.tv_visit_name);
        showDetailView = (TextView) findViewById(R.id.tv_show_detail);
        shopDetailLayout = findViewById(R.id.ll_shop_detail);
        shopDetailArrow = (ImageView) findViewById(R.id.img_show_square);
        notDealCauseEdit = (EditText) findViewById(R.id.et_dealer_visit_sign_not_deal_cause);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        remarkLengthView = (TextView) findViewById(R.id.tv_remark_length);
        remark2LengthView = (TextView) findViewById(R.id.tv_remark2_length);
        selectPictureButton = (ImageView) findViewById(R.id.btn_select_picture);
        selectPictureSecondButton = (ImageView) findViewById(R.id.btn_select_picture_second);
        submitButton = (TextView) findViewById(R.id.btn_sign_submit);
        durationFlow = (FlowTagLayout) findViewById(R.id.flow_dealer_visit_sign_duration);
        visitMethodLayout = findViewById(R.id.lin_visit_method);
        visitMethodView = (TextView) findViewById(R.id.tv_dealer_visit_method);
        visitMethodFlow = (FlowTagLayout) findViewById(R.id.flow_dealer_visit_method);
        dealLayout = findViewById(R.id.ll_is_deal_view);
        yetDealIcon = (TagTextView) findViewById(R.id.iv_yet_deal_icon);
        notDealIcon = (TagTextView) findViewById(R.id.iv_not_deal_icon);
        dealSelectLayout = (TagSelectLinearLayout) findViewById(R.id.tl_visit_sign_deal);
        highIntentionLayout = findViewById(R.id.ll_high_intention_layout);
        intentionView = (TextView) findViewById(R.id.tv_dealer_visit_intention);
        intentionFlow = (FlowTagLayout) findViewById(R.id.flow_dealer_visit_intention);
        afterMeetingLayout = findViewById(R.id.ll_visit_after_meeting);
        afterMeetingView = (TextView) findViewById(R.id.tv_dealer_visit_after_meeting);
        afterMeetingFlow = (FlowTagLayout) findViewById(R.id.flow_dealer_visit_after_meeting);
        notDealCauseLayout = findViewById(R.id.ll_not_deal_cause_layout);
        notDealCauseView = (TextView) findViewById(R.id.tv_dealer_visit_sign_not_deal_cause);
        durationLayout = findViewById(R.id.ll_visit_duration);
        durationView = (TextView) findViewById(R.id.tv_dealer_visit_duration);
        mtMeetingLayout = findViewById(R.id.ll_mt_meeting_view);
        mtMeetingAttendLayout = findViewById(R.id.ll_mt_meeting_attend_view);
        attendTag = (TagTextView) findViewById(R.id.tv_attend);
        noAttendTag = (TagTextView) findViewById(R.id.tv_no_attend);
        chargeYesTag = (TagTextView) findViewById(R.id.tv_whether_charge_yes);
        chargeNoTag = (TagTextView) findViewById(R.id.tv_whether_charge_no);
        // Both charge tags start unmarked, which matches mtMeetingFlag starting null, so an
        // attendee has to pick one explicitly.
        chargeYesTag.setMark(false);
        chargeNoTag.setMark(false);
        mtMeetingSubjectView = (TextView) findViewById(R.id.tv_mt_meeting_subject);
        attendNumEdit = (EditText) findViewById(R.id.et_attend_num);
        tagLayout = (FlowLayout) findViewById(R.id.flow_layout_tag);
        // Both counters start at a length of 0. The text watchers added in initData update them as
        // the user types.
        remarkLengthView.setText(
                String.format(getString(R.string.dealer_customer_remark_num_400), 0)
        );
        remark2LengthView.setText(
                String.format(getString(R.string.dealer_customer_remark_num_400), 0)
        );
        // Shop details start collapsed, and onClickShowShopDetail toggles them together with the
        // hint text and the arrow.
        shopDetailLayout.setVisibility(View.GONE);
        showDetailView.setText(getString(R.string.dealer_customer_click_show));
        // Let the edit texts scroll on their own instead of the parent scroll view
        notDealCauseEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the finger is down, the parent may not steal the gesture, so the edit text
                // scrolls its own content. Permission is given back on ACTION_UP, and returning
                // false lets the edit text still handle the touch normally.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with ACTION_MASK drops the pointer index bits, so the compare also works
                // for multi-touch action values.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Same scroll hand-off as above, for the remark edit.
        remarkEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

    }


    /**
     * Reads the launch extras, gates the submit button on privilege, requests customer detail,
     * registers the location callback that drives submission and wires the three good pickers.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Each label's text from the layout is run through Html.fromHtml, so any markup it holds
        // shows as styled text and not as literal tags.
        Spanned jqCustomerNumFormat = Html.fromHtml(tvAverageMonthlySales.getText().toString());
        tvAverageMonthlySales.setText(jqCustomerNumFormat);
        jqCustomerNumFormat = Html.fromHtml(tvJqCustomerNum.getText().toString());
        tvJqCustomerNum.setText(jqCustomerNumFormat);
        jqCustomerNumFormat = Html.fromHtml(tvMostInStoreInventory.getText().toString());
        tvMostInStoreInventory.setText(jqCustomerNumFormat);
        jqCustomerNumFormat = Html.fromHtml(tvTotalInStoreInventory.getText().toString());
        tvTotalInStoreInventory.setText(jqCustomerNumFormat);


        // Missing extras fall back to 0, except the service status, which uses
        // DEFAULT_SERVICE_STATUS, and the user type, which uses DEFAULT_USER_TYPE.
        serviceStatus = getIntent().getIntExtra(SERVICE_STATUS_KEY, DEFAULT_SERVICE_STATUS);
        customerId = getIntent().getLongExtra(CUSTOMER_ID_KEY, 0);
        xtOrderId = getIntent().getLongExtra(XT_ORDER_ID_KEY, 0);
        memberId = getIntent().getLongExtra(MEMBER_ID_KEY, 0);
        serviceType = getIntent().getIntExtra(SERVICE_TYPE_KEY, 0);
        followServiceId = getIntent().getLongExtra(FOLLOW_SERVICE_ID_KEY, 0);
        dealerId = getIntent().getLongExtra(DEALER_ID_KEY, 0);
        userType = getIntent().getIntExtra(USER_TYPE_KEY, DEFAULT_USER_TYPE);
        // Without the hasPriv50804 privilege the submit button is gone, so the screen can be
        // viewed but not submitted.
        submitButton.setVisibility(PrivilegeChecker.getInstance().hasPriv50804() ? View.VISIBLE : View.GONE);
        // Customer detail is requested by memberId, not by customerId.
        presenter.loadCustomerDetail(memberId);
        // The location singleton calls back after startLocation in checkLocationPermission. A fix
        // stores the coordinates and runs submitVisitSign, so the actual submit waits on location.
        // An error shows the empty state and the message instead, and onDestroy clears this
        // callback.
        LocationManager.getInstance().setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                submitVisitSign();
            }

            @Override
            public void onLocationError(int errorCode, String message) {
                showEmpty();
                ToastUtils.show(message);
            }
        });
        // Each picker records its index before launching, so the shared request code 10001 can be
        // routed back to the right picker.
        selectGoodView1.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGoodIndex = 1;
                Intent intent = new Intent(DealerVisitSignSystemActivity.this, SelectGoodActivity.class);
                startActivityForResult(intent, 10001);
            }
        });
        selectGoodView2.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGoodIndex = 2;
                Intent intent = new Intent(DealerVisitSignSystemActivity.this, SelectGoodActivity.class);
                startActivityForResult(intent, 10001);
            }
        });
        selectGoodView3.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGoodIndex = 3;
                Intent intent = new Intent(DealerVisitSignSystemActivity.this, SelectGoodActivity.class);
                startActivityForResult(intent, 10001);
            }
        });
    }

    /**
     * Second init hook, without a Bundle. It registers the deal tag listener, the shop photo
     * viewer and the two character counters.
     */
    @Override
    public void initData() {
        super.initData();
        dealSelectLayout.setOnCheckChangeListener(this);
        // Opens the first facade image. onFormLoaded makes this link visible only when
        // facadeImageList is non-empty, which is what lets get(0) find an element.
        lookShopPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DealerVisitSignSystemActivity.this, PictureShowActivity.class);
                intent.putExtra("key_url", customerEntity.facadeImageList.get(0).imagesUrl);
                intent.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(intent);
            }
        });
        // Updates remarkLengthView with the current length of the not-deal cause text. For
        // example, typing 12 characters formats the counter string with 12.
        notDealCauseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remark = s.toString();
                remarkLengthView.setText(
                        String.format(getString(R.string.dealer_customer_remark_num_400), remark.length())
                );
            }
        });
        // Updates the second counter with the length of the optional remark text, in the same way.
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remark2 = s.toString();
                remark2LengthView.setText(
                        String.format(getString(R.string.dealer_customer_remark_num_400), remark2.length())
                );
            }
        });
    }

    /**
     * Fills the single-choice visit type tags from DisplayLabels.FOLLOW_UP_OPTIONS. A selected
     * position of 0 or 1 shows the deal, intention and cause sections, and position 3 shows the
     * meeting section.
     */
    private void setupVisitTypeFlow() {
        visitTypeFlow.setVisibility(View.VISIBLE);
        visitTypeFlow.setTagCheckedMode(SINGLE_CHOICE_TYPE);
        visitTypeFlow.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                // selectedTagIds holds positions in FOLLOW_UP_OPTIONS, not option ids.
                // submitVisitSign maps the first position back to that option's id.
                selectedTagIds = selectedList;
                // Any change of visit type resets the deal answer to not dealt. That keeps the
                // intention and cause sections shown and validated until the user picks dealt
                // again.
                dealYes = false;
                yetDealIcon.setMark(false);
                notDealIcon.setMark(true);
                dealLayout.setVisibility(selectedTagIds.contains(0) || selectedTagIds.contains(1)
                        ? View.VISIBLE : View.GONE);
                highIntentionLayout.setVisibility(selectedTagIds.contains(0) || selectedTagIds.contains(1)
                        ? View.VISIBLE : View.GONE);
                notDealCauseLayout.setVisibility(selectedTagIds.contains(0) || selectedTagIds.contains(1)
                        ? View.VISIBLE : View.GONE);
                mtMeetingLayout.setVisibility(selectedTagIds.contains(3) ? View.VISIBLE : View.GONE);
                // Only userType 2 picks a meeting automatically here. If the list was never
                // loaded, it is requested with showPicker false so onMtMeetingsLoaded picks the
                // first one. A cached non-empty list picks the first meeting here and changes the
                // submit label, and a cached empty list changes nothing.
                if (selectedTagIds.contains(3) && userType == 2) {
                    if (mtMeetings == null) {
                        presenter.loadMeetingList(dealerId, userType, xtOrderId, false);
                    } else {
                        if (mtMeetings.size() > 0) {
                            attendTag.setMark(true);
                            noAttendTag.setMark(false);
                            mtMeetingFlagValue = FLAG_ON;
                            mtMeetingId = mtMeetings.get(0).meetingId;
                            mtMeetingAttendLayout.setVisibility(View.VISIBLE);
                            mtMeetingSubjectView.setText(mtMeetings.get(0).subject);
                            submitButton.setText(ResourceUtils.getString(R.string.dealer_visit_sign_sign_in_submit_and_auth));
                        }
                    }
                }
            }
        });

        // Tag labels follow FOLLOW_UP_OPTIONS order, and positions 0, 1 and 3 used in this class
        // depend on that order.
        List<String> list = new ArrayList<>();
        for (StatusEntity entity : DisplayLabels.FOLLOW_UP_OPTIONS) {
            list.add(entity.status);
        }


        SelectableTagAdapter tagAdapter = new SelectableTagAdapter(list, this);
        visitTypeFlow.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();


    }

    /**
     * Empty until a visit type is picked. With an empty list, checkFormValid stops the submit
     * unless serviceType is 3.
     */
    private List<Integer> selectedTagIds = new ArrayList<>();
    /**
     * True only after the dealt tag is checked. Visit type changes and the not-dealt tag set it
     * back to false.
     */
    private boolean dealYes = false;

    /**
     * Sends the deal tag layout's check changes to the matching handler, and ignores other ids.
     */
    @Override
    public void onCheckChange(View view, int checkedId) {
        switch (checkedId) {
            case R.id.iv_yet_deal_icon:
                onClickYetDeal(view);
                break;
            case R.id.iv_not_deal_icon:
                onClickNotDeal(view);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the shop details. The arrow is at 0 degrees when expanded and 180 when collapsed,
     * and the hint text switches with it.
     */
    public void onClickShowShopDetail(View view) {
        shopDetailLayout.setVisibility(shopDetailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        showDetailView.setText(getString(shopDetailLayout.getVisibility() == View.VISIBLE ? R.string.dealer_customer_click_hint : R.string.dealer_customer_click_show));
        shopDetailArrow.setRotation(shopDetailLayout.getVisibility() == View.VISIBLE ? 0 : 180);
    }

    /**
     * Dealt: hides intention and cause, so checkFormValid skips them and submitVisitSign removes
     * their entities from the payload.
     */
    public void onClickYetDeal(View view) {
        highIntentionLayout.setVisibility(View.GONE);
        notDealCauseLayout.setVisibility(View.GONE);
        dealYes = true;
    }

    /**
     * Not dealt: shows intention and cause again and makes them required when the visit type
     * position is 0 or 1.
     */
    public void onClickNotDeal(View view) {
        highIntentionLayout.setVisibility(View.VISIBLE);
        notDealCauseLayout.setVisibility(View.VISIBLE);
        dealYes = false;
    }

    /**
     * On the first tap with no list loaded, the presenter is asked with showPicker true so the
     * dialog opens when the list arrives. Later taps open the dialog on the cached list.
     */
    @OnClick({R.id.tv_attend, R.id.ll_mt_meeting_attend_view})
    public void onClickAttend() {
        if (mtMeetings == null) {
            presenter.loadMeetingList(dealerId, userType, xtOrderId, true);
        } else {
            showMtMeetingSelectDialog();
        }
    }

    /**
     * Turns attendance off and hides the meeting row, while mtMeetingId keeps its last value. With
     * the flag off, submission sends 0 for attendance and null for the meeting's count, charge and
     * id.
     */
    @OnClick(R.id.tv_no_attend)
    public void onClickNoAttend() {
        attendTag.setMark(false);
        noAttendTag.setMark(true);
        mtMeetingAttendLayout.setVisibility(View.GONE);
        mtMeetingFlagValue = FLAG_OFF;
    }

    /**
     * Records the charge answer as FLAG_ON or FLAG_OFF in mtMeetingFlag, which checkFormValid
     * requires once attendance is on.
     */
    @OnClick(R.id.tv_whether_charge_yes)
    public void onClickChargeYes() {
        chargeYesTag.setMark(true);
        chargeNoTag.setMark(false);
        mtMeetingFlag = (int) FLAG_ON;
    }

    @OnClick(R.id.tv_whether_charge_no)
    public void onClickChargeNo() {
        chargeYesTag.setMark(false);
        chargeNoTag.setMark(true);
        mtMeetingFlag = (int) FLAG_OFF;
    }

    /**
     * Checks the network first, then the form, then the location permission. The actual submit
     * happens later in the location callback, where the form is validated again.
     */
    public void onClickSubmitSign(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.main_network_exception);
            return;
        }
        if (checkFormValid()) {
            checkLocationPermission();
        }
    }

    /**
     * Keeps the customer for getSubmitType, onFormConfigLoaded and submission, then fills the
     * header. loadDynamicForm is requested only after customerEntity is set, because
     * onFormConfigLoaded reads its customerType.
     */
    @Override
    public void onFormLoaded(DealerCustomerEntity customer) {
        customerEntity = customer;

        // Service type 3 hides the visit type section, yet the tags are still built below, so
        // selectedTagIds stays empty unless the hidden flow is used.
        visitTypeLayout.setVisibility(serviceType == SERVICE_TYPE_THREE ? View.GONE : View.VISIBLE);
        setupVisitTypeFlow();
        presenter.loadDynamicForm();
        customerNameView.setText(customer.userName);
        lookShopPhotoView.setVisibility(ListUtils.isEmpty(customer.facadeImageList) ? View.GONE : View.VISIBLE);
        // Without a cropName the whole shop row is hidden, and otherwise the name is shown.
        if (TextUtils.isEmpty(customer.cropName)) {
            shopLayout.setVisibility(View.GONE);
        } else {
            shopNameView.setText(customer.cropName);
        }
        // Status 0 shows the number formatted through formatMobile, and any other status shows it
        // through maskMobile.
        if (serviceStatus == 0) {
            phoneView.setText(CommonUtils.formatMobile(customer.mobileNo));
        } else {
            phoneView.setText(CommonUtils.maskMobile(customer.mobileNo));
        }
        locationView.setText(customer.getWholeAddress());
        lastVisitTimeView.setText(CommonUtils.formatVisitTime(customer.lastVisitTime));
        // The branch is chosen by haircutPrice but both paths display customer.price: plain
        // through formatText when haircutPrice is empty, otherwise through the price format
        // string.
        if (TextUtils.isEmpty(customer.haircutPrice)) {
            priceView.setText(CommonUtils.formatText(customer.price));
        } else {
            priceView.setText(String.format(ResourceUtils.getString(R.string.dealer_customer_price_format), customer.price));
        }
        shopSizeView.setText(CommonUtils.formatText("" + customer.storeArea));
        decorationView.setText(CommonUtils.formatText("" + customer.decorationDetail));
        visitNameView.setText(CommonUtils.formatVisitName(customer.userType, customer.xtUserName));
        // Clearing first means a second load of the customer does not duplicate the tags.
        tagLayout.removeAllViews();
        if (!ListUtils.isEmpty(customer.tagList)) {
            for (DealerCustomerEntity.TagList list : customer.tagList) {
                addTagView(list.tagName);
            }
        }
    }

    /**
     * Inflates one label view per tag name and appends it to tagLayout in call order.
     */
    public void addTagView(String name) {


        View tagTextView = View.inflate(this, R.layout.label_customer, null);
        TextView textView = (TextView) tagTextView.findViewById(R.id.textView);
        textView.setText(name);
        tagLayout.addView(tagTextView);

    }

    /**
     * uploadFirst chooses the slot. For example, tapping the first slot and getting image id 55
     * sets firstImageId to 55, shows the thumbnail and reveals the second picker. Uploading to the
     * same slot again replaces its id.
     */
    @Override
    public void onImageUploaded(UploadImageEntity image, File file) {
        pictureFile = file;
        if (uploadFirst) {
            firstImageId = image.imagesId;
            ImageLoader.getInstance().load(selectPictureButton, pictureFile, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_select_picture_icon));
            selectPictureSecondButton.setVisibility(View.VISIBLE);
        } else {
            secondImageId = image.imagesId;
            ImageLoader.getInstance().load(selectPictureSecondButton, pictureFile, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_select_picture_icon));
        }
    }

    /**
     * Sets SUBMIT_REQUEST_CODE as the result code, not RESULT_OK, then finishes and posts the
     * refresh events. The meeting refresh is posted only when attendance was on.
     */
    @Override
    public void onSubmitSuccess() {
        setResult(SUBMIT_REQUEST_CODE);
        finish();
        ToastUtils.show(R.string.dealer_visit_sign_submit_successed_hint);
        AppEventBusProvider.getBus().post(new RefreshTodayTargetEvent());
        AppEventBusProvider.getBus().post(new RefreshMyTaskEvent());
        AppEventBusProvider.getBus().post(new RefreshCustomerListEvent());
        AppEventBusProvider.getBus().post(new RefreshCustomerStatisticEvent());
        if (mtMeetingFlagValue == FLAG_ON) {
            AppEventBusProvider.getBus().post(new RefreshCustomerDtlMtMeetingEvent());
        }
    }

    /**
     * Returns 1 by default and 4 when customerType is 3. A customerType of 2 also yields 1. It
     * reads customerEntity, so it needs onFormLoaded to have run first.
     */
    @Override
    public Integer getSubmitType() {
        Integer type = 1;
        if (customerEntity.customerType == 2) {
            type = 1;
        }

        if (customerEntity.customerType == 3) {
            type = 4;
        }
        return type;
    }

    /**
     * Answered fixed-section entities. Each listener removes its entity before re-adding it, so an
     * entity appears at most once and disappears when its selection is cleared.
     */
    List<DynamicFormEntitiy> followEntities = new ArrayList<>();


    /**
     * Hides the numeric rows first so that only subjects present in this config show them, then
     * sends every subject to its section by code.
     */
    @Override
    public void onFormConfigLoaded(DynamicFormConfigEntity config) {


        llJqCustomerNum.setVisibility(View.GONE);
        llTotalInStoreInventory.setVisibility(View.GONE);
        llAverageMonthlySales.setVisibility(View.GONE);


        // Customers of type 3 get no good pickers. That hides the goods check in validation, and
        // submission collects goods only for type 2.
        if (customerEntity.customerType == 3) {

            llSelectGoods.setVisibility(View.GONE);
        }


        for (final DynamicFormConfigEntity.SubjectList subject : config.subjectList) {
            // Visit method section, single choice. Selecting position 2, for example, stores
            // operationList.get(2).id as a string and puts the entity back into followEntities.
            if (subject.code == VISIT_TYPE_SUBJECT_CODE) {
                visitTypeEntity = new DynamicFormEntitiy();
                visitTypeEntity.followSubjectId = subject.id;
                visitMethodLayout.setVisibility(View.VISIBLE);
                visitMethodView.setText(subject.subject);
                visitMethodFlow.setTagCheckedMode(SINGLE_CHOICE_TYPE);
                visitMethodFlow.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                        followEntities.remove(visitTypeEntity);
                        if (selectedList.size() > 0) {
                            visitTypeEntity.followSubjectOperationIds = subject.operationList.get(selectedList.get(0)).id + "";
                            followEntities.add(visitTypeEntity);
                        }
                    }
                });
                DynamicOperationAdapter operationAdapter = new DynamicOperationAdapter(subject.operationList, this);
                visitMethodFlow.setAdapter(operationAdapter);
                operationAdapter.notifyDataSetChanged();
            } else if (subject.code == INTENTION_SUBJECT_CODE) {
                intentionEntity = new DynamicFormEntitiy();
                intentionEntity.followSubjectId = subject.id;
                intentionView.setText(subject.subject);
                intentionFlow.setTagCheckedMode(SINGLE_CHOICE_TYPE);
                intentionFlow.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                        followEntities.remove(intentionEntity);
                        if (selectedList.size() > 0) {
                            intentionEntity.followSubjectOperationIds = subject.operationList.get(selectedList.get(0)).id + "";
                            followEntities.add(intentionEntity);
                        }
                    }
                });
                DynamicOperationAdapter operationAdapter = new DynamicOperationAdapter(subject.operationList, this);
                intentionFlow.setAdapter(operationAdapter);
                operationAdapter.notifyDataSetChanged();
            } else if (subject.code == AFTER_VISIT_SUBJECT_CODE) {
                afterVisitEntity = new DynamicFormEntitiy();
                afterVisitEntity.followSubjectId = subject.id;
                afterMeetingLayout.setVisibility(View.VISIBLE);
                afterMeetingView.setText(subject.subject);
                afterMeetingFlow.setTagCheckedMode(SINGLE_CHOICE_TYPE);
                afterMeetingFlow.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                        followEntities.remove(afterVisitEntity);
                        if (selectedList.size() > 0) {
                            afterVisitEntity.followSubjectOperationIds = subject.operationList.get(selectedList.get(0)).id + "";
                            followEntities.add(afterVisitEntity);
                        }
                    }
                });
                DynamicOperationAdapter operationAdapter = new DynamicOperationAdapter(subject.operationList, this);
                afterMeetingFlow.setAdapter(operationAdapter);
                operationAdapter.notifyDataSetChanged();
            } else if (subject.code == VISIT_DURATION_SUBJECT_CODE) {
                visitDurationEntity = new DynamicFormEntitiy();
                visitDurationEntity.followSubjectId = subject.id;
                durationLayout.setVisibility(View.VISIBLE);
                durationView.setText(subject.subject);
                durationFlow.setTagCheckedMode(SINGLE_CHOICE_TYPE);
                durationFlow.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                        followEntities.remove(visitDurationEntity);
                        if (selectedList.size() > 0) {
                            visitDurationEntity.followSubjectOperationIds = subject.operationList.get(selectedList.get(0)).id + "";
                            followEntities.add(visitDurationEntity);
                        }
                    }
                });
                DynamicOperationAdapter operationAdapter = new DynamicOperationAdapter(subject.operationList, this);
                durationFlow.setAdapter(operationAdapter);
                operationAdapter.notifyDataSetChanged();
            } else if (subject.code == NOT_DEAL_CAUSE_SUBJECT_CODE) {
                notDealCauseEntity = new DynamicFormEntitiy();
                notDealCauseEntity.followSubjectId = subject.id;
                notDealCauseView.setText(subject.subject);
                notDealCauseFlow.setTagCheckedMode(2);
                notDealCauseFlow.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {

                        notDealCauseEntity.followSubjectOperationIds = null;
                        followEntities.remove(notDealCauseEntity);
                        if (selectedList.size() > 0) {
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (i == 0) {
                                    buffer.append(subject.operationList.get(selectedList.get(i)).id + "");
                                } else {
                                    buffer.append("," + subject.operationList.get(selectedList.get(i)).id + "");
                                }


                            }
                            notDealCauseEntity.followSubjectOperationIds = buffer.toString();
                            followEntities.add(notDealCauseEntity);
                        }
                    }
                });
                DynamicOperationAdapter operationAdapter = new DynamicOperationAdapter(subject.operationList, this);
                notDealCauseFlow.setAdapter(operationAdapter);
                operationAdapter.notifyDataSetChanged();
            } else if (subject.code == JQ_CUSTOMER_NUM_SUBJECT_CODE) {
                llJqCustomerNum.setTag(SINGLE_CHOICE_TYPE);
                llJqCustomerNum.setVisibility(View.VISIBLE);
                if (jqCustomerNumEntity == null) {
                    jqCustomerNumEntity = new DynamicFormEntitiy();
                    jqCustomerNumEntity.followSubjectId = subject.id;
                    etJqCustomerNum.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Empty text is stored as an empty string and not as null, and the
                            // entity is still sent. Validation blocks empty input only while the
                            // row is visible.
                            if (TextUtils.isEmpty(s)) {
                                jqCustomerNumEntity.followSubjectValue = "";
                            } else {
                                jqCustomerNumEntity.followSubjectValue = s.toString();
                            }
                        }
                    });
                }
            } else if (subject.code == TOTAL_INVENTORY_SUBJECT_CODE) {
                llTotalInStoreInventory.setTag(SINGLE_CHOICE_TYPE);
                llTotalInStoreInventory.setVisibility(View.VISIBLE);
                if (totalInventoryEntity == null) {
                    totalInventoryEntity = new DynamicFormEntitiy();
                    totalInventoryEntity.followSubjectId = subject.id;
                    etTotalInStoreInventory.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (TextUtils.isEmpty(s)) {
                                totalInventoryEntity.followSubjectValue = "";
                            } else {
                                totalInventoryEntity.followSubjectValue = s.toString();
                            }
                        }
                    });
                }
            } else if (subject.code == AVERAGE_SALES_SUBJECT_CODE) {
                llAverageMonthlySales.setTag(SINGLE_CHOICE_TYPE);
                llAverageMonthlySales.setVisibility(View.VISIBLE);
                averageSalesEntity = new DynamicFormEntitiy();
                averageSalesEntity.followSubjectId = subject.id;
                etAverageMonthlySales.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (TextUtils.isEmpty(s)) {
                            averageSalesEntity.followSubjectValue = "";
                        } else {
                            averageSalesEntity.followSubjectValue = s.toString();
                        }
                    }
                });
            } else {

                subjectList.add(subject);
                // Text subject: the watcher copies the text into subject.inputText, with an empty
                // string when cleared.
                if (subject.type == 1) {
                    View inputTextView = View.inflate(this, R.layout.layout_visity_config_item_input_text, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    inputTextView.setLayoutParams(params);
                    ((TextView) inputTextView.findViewById(R.id.tv_name)).setText(subject.subject);
                    ((EditText) inputTextView.findViewById(R.id.etInput)).addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (TextUtils.isEmpty(s)) {
                                subject.inputText = "";
                            } else {
                                subject.inputText = s.toString();
                            }
                        }
                    });
                    llNewConfigItem.addView(inputTextView);
                } else if (subject.type == 2 || subject.type == 3) {
                    View selectTextView = View.inflate(this, R.layout.layout_visity_config_item_check_flow, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    selectTextView.setLayoutParams(params);
                    ((TextView) selectTextView.findViewById(R.id.tv_name)).setText(subject.subject);
                    FlowTagLayout flowTagLayout = (FlowTagLayout) selectTextView.findViewById(R.id.flow);
                    if (subject.type == 2) {
                        flowTagLayout.setTagCheckedMode(SINGLE_CHOICE_TYPE);
                    } else {
                        flowTagLayout.setTagCheckedMode(2);
                    }
                    flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                        @Override
                        public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                            // Builds operationSelectIds from the selected positions. Type 2 takes
                            // the first, and type 3 joins all of them with commas in selection
                            // order. An empty selection resets it to null so that the required
                            // check fails.
                            if (selectedList.size() > 0) {
                                if (subject.type == 2) {
                                    subject.operationSelectIds = subject.operationList.get(selectedList.get(0)).id + "";
                                } else {
                                    for (int i = 0; i < selectedList.size(); i++) {
                                        if (i == 0) {
                                            subject.operationSelectIds = subject.operationList.get(selectedList.get(i)).id + "";
                                        } else {
                                            subject.operationSelectIds = subject.operationSelectIds + "," + subject.operationList.get(selectedList.get(i)).id + "";
                                        }

                                    }
                                }
                            } else {
                                subject.operationSelectIds = null;
                            }
                        }
                    });
                    // The adapter shows operationList in order, so the positions the listener gets
                    // index straight into it.
                    DynamicOperationAdapter operationAdapter = new DynamicOperationAdapter(subject.operationList, this);
                    flowTagLayout.setAdapter(operationAdapter);
                    operationAdapter.notifyDataSetChanged();
                    llNewConfigItem.addView(selectTextView);
                }


            }
        }

    }

    /**
     * Attendance flag, starting at 0. Auto-selection and the dialog set it, and no-attend clears
     * it. It decides the meeting checks, the meeting fields in the payload and whether the meeting
     * refresh event is posted.
     */
    private Integer mtMeetingFlagValue = 0;

    /**
     * Caches the list, even when it is empty, so it is not requested again. An explicit picker
     * request or an empty list goes to the dialog path, where an empty list ends in a toast.
     * Otherwise the first meeting is chosen automatically.
     */
    @Override
    public void onMtMeetingsLoaded(List<MTMeetingEntity> meetings, boolean showPicker) {
        mtMeetings = meetings;
        if (showPicker || ListUtils.isEmpty(meetings)) {
            showMtMeetingSelectDialog();
        } else {
            attendTag.setMark(true);
            noAttendTag.setMark(false);
            mtMeetingFlagValue = FLAG_ON;
            mtMeetingId = meetings.get(0).meetingId;
            mtMeetingAttendLayout.setVisibility(View.VISIBLE);
            mtMeetingSubjectView.setText(meetings.get(0).subject);
        }
    }

    /**
     * With no meetings it only shows a hint and leaves the tags as they are. Otherwise it marks
     * attend before the dialog opens. Picking a meeting sets the flag and id. Cancelling falls
     * back to no-attend only if no meeting was ever chosen, so an earlier choice survives a
     * cancel.
     */
    private void showMtMeetingSelectDialog() {
        if (ListUtils.isEmpty(mtMeetings)) {
            ToastUtils.showText(getString(R.string.dealer_visit_sign_mt_meeting_empty_hint));
            return;
        }
        attendTag.setMark(true);
        noAttendTag.setMark(false);
        SelectMTMeetingDialog.createBuilder(DealerVisitSignSystemActivity.this)
                .setMeetings(mtMeetings)
                .setOnMeetingSelectListener(new SelectMTMeetingDialog.OnMeetingSelectListener() {
                    @Override
                    public void onMeetingSelected(MTMeetingEntity entity) {
                        mtMeetingFlagValue = FLAG_ON;
                        mtMeetingId = entity.meetingId;
                        mtMeetingAttendLayout.setVisibility(View.VISIBLE);
                        mtMeetingSubjectView.setText(entity.subject);
                    }

                    @Override
                    public void onCancel() {
                        if (mtMeetingId == null) {
                            onClickNoAttend();
                        }
                    }
                })
                .show();
    }

    @AfterPermissionGranted(value = LOCATION_PERMISSION_REQUEST)
    private void checkLocationPermission() {
        if (PermissionUtils.hasPermissions(this, LocationPermissions.LOCATION)) {
            showLoading(ResourceUtils.getString(R.string.main_loading));
            LocationManager.getInstance().startLocation();
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.permissions_request_location_info), LOCATION_PERMISSION_REQUEST, LocationPermissions.LOCATION);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its hint and returns false. The
     * order is visit method, visit type, intention and cause, meeting fields, generic subjects,
     * after-visit, duration, numeric rows, cause text, first photo and goods.
     */
    private boolean checkFormValid() {


        // This text comes from notDealCauseEdit and is required whatever the deal answer is. The
        // text in remarkEdit is optional.
        String remark = notDealCauseEdit.getText().toString();
        if (visitTypeEntity != null && !followEntities.contains(visitTypeEntity)) {
            ToastUtils.show(R.string.dealer_visit_sign_type_empty_hint);
            return false;
        }
        // The visit type is required except for service type 3, where its section is hidden.
        if (serviceType != SERVICE_TYPE_THREE) {
            if (ListUtils.isEmpty(selectedTagIds)) {
                ToastUtils.show(R.string.dealer_visit_sign_visit_type_empty_hint);
                return false;
            }
        }
        // Intention and cause are required only when the visit type position is 0 or 1 and the
        // answer is not dealt, and only for subjects the config provided.
        if (!dealYes && (selectedTagIds.contains(0) || selectedTagIds.contains(1))) {

            if (intentionEntity != null && !followEntities.contains(intentionEntity)) {
                ToastUtils.show(R.string.dealer_visit_sign_mt_meeting_intention_empty_hint);
                return false;
            }
            if (notDealCauseEntity != null && !followEntities.contains(notDealCauseEntity)) {
                ToastUtils.show(R.string.dealer_visit_sign_not_deal_empty_hint);
                return false;
            }
        }

        // With visit type position 3 and attendance on, both an attendee count and a charge answer
        // are required. With attendance off, nothing more is asked.
        if (selectedTagIds.contains(3)) {
            if (mtMeetingFlagValue == FLAG_ON) {
                if (TextUtils.isEmpty(attendNumEdit.getText().toString())) {
                    ToastUtils.show(R.string.dealer_visit_sign_mt_attend_num_empty_hint);
                    return false;
                }
                if (mtMeetingFlag == null) {
                    ToastUtils.show(R.string.dealer_visit_sign_mt_whether_charge_empty_hint);
                    return false;
                }
            }
        }
        // Required generic subjects need text for type 1 or a selection for types 2 and 3. The
        // hint is a fixed prefix followed by the subject's title.
        for (DynamicFormConfigEntity.SubjectList subject : subjectList) {
            if (subject.isRequired == 1
                    && subject.type == 1
                    && TextUtils.isEmpty(subject.inputText)) {
                ToastUtils.show("请填写" + subject.subject);
                return false;
            }
            if (subject.isRequired == 1
                    && (subject.type == 2 || subject.type == 3)
                    && TextUtils.isEmpty(subject.operationSelectIds)) {
                ToastUtils.show("请选择" + subject.subject);
                return false;
            }

        }


        if (afterVisitEntity != null && !followEntities.contains(afterVisitEntity)) {
            ToastUtils.show(R.string.dealer_visit_sign_after_visit_empty_hint);
            return false;
        }
        if (visitDurationEntity != null && !followEntities.contains(visitDurationEntity)) {
            ToastUtils.show(R.string.dealer_visit_sign_visit_duration_empty_hint);
            return false;
        }
        // Numeric rows are required only while the config has made them visible.
        if (llJqCustomerNum.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etJqCustomerNum.getText())) {
            ToastUtils.show(R.string.jq_customer_num_hint);
            return false;
        }
        if (llAverageMonthlySales.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etAverageMonthlySales.getText())) {
            ToastUtils.show(R.string.average_monthly_sales_hint);
            return false;
        }
        if (llTotalInStoreInventory.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etTotalInStoreInventory.getText())) {
            ToastUtils.show(R.string.total_in_store_inventory_hint);
            return false;
        }
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.show(R.string.dealer_visit_sign_remark_empty_hint);
            return false;
        }
        // A firstImageId of 0 means no photo was uploaded into the first slot.
        if (firstImageId == 0) {
            ToastUtils.show(R.string.dealer_visit_sign_picture_empty_hint);
            return false;
        }
        // At least one of the three pickers must have quantity text. Pickers left empty are
        // allowed.
        if (llSelectGoods.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(selectGoodView1.getGoodNumTvText()) &&
                    TextUtils.isEmpty(selectGoodView2.getGoodNumTvText()) &&
                    TextUtils.isEmpty(selectGoodView3.getGoodNumTvText())) {
                ToastUtils.show("请至少填写一个库存最多的商品");
                return false;
            }
        }
        return true;
    }

    /**
     * Runs from the location callback and validates again before building the payload from the
     * current form state.
     */
    private void submitVisitSign() {
        if (!checkFormValid()) {
            return;
        }
        // A single photo is sent as its id alone, for example "55". When there are two, the string
        // resource formats both ids.
        String imagesId = "" + firstImageId;
        if (secondImageId != 0) {
            imagesId = ResourceUtils.formatString(R.string.dealer_visit_imageId, firstImageId, secondImageId);
        }
        // deal stays null unless the visit type position is 0 or 1. It is then FLAG_ON when dealt
        // and FLAG_OFF otherwise.
        Integer deal = null;
        if (selectedTagIds.contains(0) || selectedTagIds.contains(1)) {
            deal = dealYes ? FLAG_ON : FLAG_OFF;
        }
        // Works on a copy, so the removals below do not change followEntities if the user edits
        // the form and submits again.
        List<DynamicFormEntitiy> followSubjectList = new ArrayList<>();
        followSubjectList.addAll(followEntities);
        for (DynamicFormConfigEntity.SubjectList subject : subjectList) {
            if (subject.type == 1) {
                if (!TextUtils.isEmpty(subject.inputText)) {
                    DynamicFormEntitiy formEntitiy = new DynamicFormEntitiy();
                    formEntitiy.followSubjectId = subject.id;
                    formEntitiy.followSubjectValue = subject.inputText;
                    followSubjectList.add(formEntitiy);
                }

            } else if (subject.type == 2 || subject.type == 3) {
                if (!TextUtils.isEmpty(subject.operationSelectIds)) {
                    DynamicFormEntitiy formEntitiy = new DynamicFormEntitiy();
                    formEntitiy.followSubjectId = subject.id;
                    formEntitiy.followSubjectOperationIds = subject.operationSelectIds;
                    followSubjectList.add(formEntitiy);
                }
            }
        }
        // Intention and cause answers can stay in followEntities from earlier selections, so they
        // are removed when dealt or when the visit type does not ask for them.
        if (dealYes || deal == null) {
            followSubjectList.remove(intentionEntity);
            followSubjectList.remove(notDealCauseEntity);
        }
        // Each value entity is added whenever its subject was configured. Validation has already
        // required text for the rows that are visible.
        if (jqCustomerNumEntity != null) {
            followSubjectList.add(jqCustomerNumEntity);
        }
        if (totalInventoryEntity != null) {
            followSubjectList.add(totalInventoryEntity);
        }
        if (averageSalesEntity != null) {
            followSubjectList.add(averageSalesEntity);
        }
        // The optional remark is sent as an empty string when blank.
        String remark = "";
        if (!TextUtils.isEmpty(remarkEdit.getText())) {
            remark = remarkEdit.getText().toString();
        }

        // Goods are collected only for customerType 2, and only from pickers that have quantity
        // text, in picker order.
        List<GoodEntity> goodEntities = new ArrayList<>();
        if (customerEntity.customerType == 2) {
            if (!TextUtils.isEmpty(selectGoodView1.getGoodNumTvText()))
                goodEntities.add(selectGoodView1.getGood());
            if (!TextUtils.isEmpty(selectGoodView2.getGoodNumTvText()))
                goodEntities.add(selectGoodView2.getGood());
            if (!TextUtils.isEmpty(selectGoodView3.getGoodNumTvText()))
                goodEntities.add(selectGoodView3.getGood());
        }
        // The follow-up type is SERVICE_TYPE_THREE or the id of the option at the first selected
        // position. The attendance flag is sent only for position 3, and the count, charge and
        // meeting id only when attendance is also on. For example, attending with a count of "8"
        // sends 1, 8, the charge flag and the chosen meeting id.
        presenter.submitFollowUp(
                notDealCauseEdit.getText().toString(),
                remark,
                xtOrderId,
                customerId,
                memberId,
                imagesId,
                latitude + "",
                longitude + "",
                serviceType == SERVICE_TYPE_THREE ? SERVICE_TYPE_THREE : DisplayLabels.FOLLOW_UP_OPTIONS.get(selectedTagIds.get(0)).id,
                followServiceId,
                selectedTagIds.contains(3) ? mtMeetingFlagValue : null,
                selectedTagIds.contains(3) && mtMeetingFlagValue == FLAG_ON ? Integer.parseInt(this.attendNumEdit.getText().toString()) : null,
                selectedTagIds.contains(3) && mtMeetingFlagValue == FLAG_ON ? mtMeetingFlag : null,
                selectedTagIds.contains(3) && mtMeetingFlagValue == FLAG_ON ? mtMeetingId : null,
                userType,
                deal,
                followSubjectList,
                goodEntities);
    }

    /**
     * Targets the first photo slot. onImageUploaded reads uploadFirst to place the result.
     */
    public void onClickUpload(View view) {
        uploadFirst = true;
        showPictureSourceDialog();
    }

    /**
     * Targets the second photo slot, whose button appears after the first upload.
     */
    public void onClickUploadSecond(View view) {
        uploadFirst = false;
        showPictureSourceDialog();
    }

    /**
     * Offers camera or album. The camera goes through the permission check, and both results come
     * back through onActivityResult.
     */
    private void showPictureSourceDialog() {
        PictureSelectDialog.createBuilder(this)
                .setListener(new PictureSelectDialog.EmptyPictureSelectListener() {
                    @Override
                    public void onTakePicture() {
                        checkCameraPermission();
                    }

                    @Override
                    public void onPickFromAlbum() {
                        MediaPickerHelper.pickImage(DealerVisitSignSystemActivity.this);
                    }
                })
                .show();
    }

    /**
     * A null or missing file shows a failure hint. Otherwise the presenter uploads it, and the id
     * arrives in onImageUploaded.
     */
    private void uploadLocalPicture(File localFile) {
        if (localFile == null || !localFile.exists()) {
            ToastUtils.show(R.string.personal_center_take_file_falid);
            return;
        }
        presenter.uploadImage(localFile);
    }

    /**
     * The capture file is created before the camera is launched, so cameraFile already points at
     * it when request code 161 returns.
     */
    @AfterPermissionGranted(value = CAMERA_PERMISSION_REQUEST)
    private void checkCameraPermission() {
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            cameraFile = MediaPickerHelper.createCaptureFile();
            MediaPickerHelper.takePhoto(this, cameraFile);
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.personal_center_not_camera_permission), CAMERA_PERMISSION_REQUEST, new String[]{Manifest.permission.CAMERA});
        }
    }

    /**
     * A permanent camera denial opens the settings dialog with the camera rationale. Any other
     * permanent denial gets the location rationale, and a denial that is not permanent does
     * nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == CAMERA_PERMISSION_REQUEST && PermissionUtils.isPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.personal_center_not_camera_permission)
                    .setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.main_setting))
                    .setNegativeButton(getString(R.string.main_cancel))
                    .setRequestCode(requestCodeSettings)
                    .build()
                    .show();
            return;
        }
        if (PermissionUtils.isPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.permissions_request_location_info)
                    .setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.main_setting))
                    .setNegativeButton(getString(R.string.main_cancel))
                    .setRequestCode(requestCodeSettings)
                    .build()
                    .show();
            return;
        }
    }

    /**
     * Cancelled results return early without calling super. Only RESULT_OK results are handled and
     * then passed on to super. Code 161 uploads cameraFile, and code 160 resolves the returned URI
     * to a path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            return;
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 161:
                    uploadLocalPicture(cameraFile);
                    break;
                case 160:
                    if (data != null) {
                        String localPath = FilePathUtils.getPath(this, data.getData());
                        // An empty resolved path means the picked image cannot be read from a
                        // file, so a failure hint is shown and nothing is uploaded.
                        if (!TextUtils.isEmpty(localPath)) {
                            uploadLocalPicture(new File(localPath));
                        } else {
                            ToastUtils.show(R.string.dealer_visit_take_picture_falid);
                        }
                    }
                    break;
                // The returned good is serialized under the "good" key and goes to the picker
                // chosen by selectedGoodIndex, which also shows its name.
                case 10001:
                    GoodEntity good = (GoodEntity) data.getSerializableExtra("good");
                    switch (selectedGoodIndex) {
                        case 1:
                            selectGoodView1.setGood(good);
                            selectGoodView1.setGoodName(good.goodsName);
                            break;
                        case 2:
                            selectGoodView2.setGood(good);
                            selectGoodView2.setGoodName(good.goodsName);
                            break;
                        case 3:
                            selectGoodView3.setGood(good);
                            selectGoodView3.setGoodName(good.goodsName);
                            break;
                        default:

                            break;

                    }


                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The location manager is a singleton, so clearing the callback stops it from calling into
     * this activity after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance().clearCallback();
    }

    /**
     * Bound rows used by onFormConfigLoaded and checkFormValid. The two labels are parsed as HTML
     * in initData.
     */
    @BindView(R.id.ll_jq_customer_num)
    LinearLayout llJqCustomerNum;
    @BindView(R.id.tv_jq_customer_num)
    AppCompatTextView tvJqCustomerNum;
    @BindView(R.id.tv_most_in_store_inventory)
    AppCompatTextView tvMostInStoreInventory;


    /**
     * Layout inflated for this screen, containing every view bound or looked up above.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dealer_visit_sign_system;
    }
}
