/*
 * Records a visit to a dealer's customer. The screen loads the customer's details and then a
 * dynamic question form. The user chooses dealt or not dealt, attaches a video (dealt) or up to
 * two photos (not dealt), sets meeting attendance and answers the questions. Submission runs
 * onClickSubmitSign, validateInput, checkLocationPermission and then a location fix, whose
 * callback calls submitData to send everything through the presenter. onSubmitSuccess then either
 * opens project authorisation or returns RESULT_SUBMITTED. Shared state connects these steps:
 * isYetDeal picks the media type and which answers are sent, formEntities holds the fixed
 * questions' answers, and subjectList holds the remaining questions with answers stored on each
 * subject.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DynamicFormConfigEntity;
import com.lansanex.oa.xt.data.entity.DynamicFormEntitiy;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.UploadImageEntity;
import com.lansanex.oa.xt.data.entity.UploadVideoEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerDtlEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerDtlMtMeetingEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerStatisticEvent;
import com.lansanex.oa.xt.data.event.RefreshTodayTargetEvent;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.dialog.PictureSelectDialog;
import com.lansanex.oa.xt.ui.dialog.SelectMTMeetingDialog;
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

import unnamed.ActivityComponentImpl;
import unnamed.AppEventBusProvider;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DealerVisitContract;
import unnamed.DisplayLabels;
import unnamed.DynamicOperationAdapter;
import unnamed.FileUtils;
import unnamed.FilePathUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.LocationManager;
import unnamed.LocationPermissions;
import unnamed.MediaPickerHelper;
import unnamed.OnTagSelectListener;
import unnamed.PermissionUtils;
import unnamed.PrivilegeChecker;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.VideoFileChecker;
import unnamed.VisitRecordPresenter;

/**
 * Acts as the presenter's view, which receives the customer, form, meeting, upload and submit
 * callbacks, and as the listener for the dealt/not-dealt toggle.
 */
public class DealerVisitSignActivity extends StatusLayoutActivity<VisitRecordPresenter> implements DealerVisitContract.DealerVisitView, TagSelectLinearLayout.OnCheckChangeListener {

    public static final String EXTRA_CUSTOMER_ID = "key_customer_id";
    public static final String EXTRA_MEMBER_ID = "key_member_id";
    public static final String EXTRA_XT_ORDER_ID = "key_xt_order_id";

    public static final String EXTRA_DEALER_ID = "key_dealer_id";
    public static final String EXTRA_USER_TYPE = "key_user_type";

    /**
     * Used twice: as the request code when the static starters launch this screen, and as the
     * result code set only after a not-dealt visit is submitted.
     */
    public static final int RESULT_SUBMITTED = 105;

    /**
     * Private, so the screen can only be opened with a service status through the two static
     * starters. In showCustomerDetail, 0 masks the phone number and any other value shows it
     * as-is.
     */
    private static final String KEY_SERVICE_STATUS = "key_service_status";
    private static final int CAMERA_PERMISSION_CODE = 104;
    private static final int LOCATION_PERMISSION_CODE = 103;

    /**
     * Dealt/not-dealt toggle. Its checks arrive in onCheckChange, which calls onClickYetDeal or
     * onClickNotDeal.
     */
    private TagSelectLinearLayout dealSelectLayout;
    private View dealMsgLayout;
    private TextView scenePictureText;
    private TextView customerNameText;
    private TextView phoneText;
    private TextView locationText;
    private View locationView;
    private TextView shopNameText;
    private TextView lastVisitTimeText;
    private TextView lookShopPhotoText;
    private TextView shopSizeText;
    private TextView decorationText;
    private TextView hairdressingPriceText;
    private TextView visitNameText;
    private TextView showDetailText;
    private EditText notDealCauseEdit;
    private EditText remarkEdit;
    private TextView remarkLengthText;
    private TextView remarkTxtLengthText;
    private ImageView selectPictureButton;
    private ImageView selectPictureSecondButton;
    private TextView submitButton;
    private View shopLayout;
    private View shopDetailLayout;
    private ImageView showSquareImage;
    /**
     * Holds one inflated label per customer tag. showCustomerDetail empties it first, so a
     * repeated load does not duplicate labels.
     */
    private FlowLayout tagContainer;

    private View visitMethodLayout;
    private TextView visitMethodText;
    private FlowTagLayout visitMethodFlow;

    private View isDealLayout;

    private View highIntentionLayout;
    private TextView intentionText;
    private FlowTagLayout intentionFlow;

    private View afterMeetingLayout;
    private TextView afterMeetingText;
    private FlowTagLayout afterMeetingFlow;

    private View durationLayout;
    private TextView durationText;
    private FlowTagLayout durationFlow;

    private View notDealCauseLayout;
    private TextView notDealCauseText;
    private FlowTagLayout notDealCauseFlow;
    /**
     * Receives the inflated views for every form question that is not one of the five fixed codes
     * handled in showDynamicForm.
     */
    private LinearLayout configItemContainer;

    // 明堂会
    private View mtMeetingAttendLayout;
    /**
     * attendTag and noAttendTag act as a two-way choice. Every handler that changes them marks one
     * and unmarks the other.
     */
    private TagTextView attendTag;
    private TagTextView noAttendTag;
    private TagTextView chargeYesTag;
    private TagTextView chargeNoTag;
    private TextView mtMeetingSubjectText;
    private EditText attendNumEdit;

    private DealerCustomerEntity customer;
    private long customerId;
    private long memberId;
    private long xtOrderId;
    private long dealerId;
    /**
     * Taken from the starting intent. 0 leads showCustomerDetail to mask the customer's phone.
     */
    private int serviceStatus;
    /**
     * Defaults to 1 when absent. Value 2 makes meeting attendance compulsory for a dealt visit and
     * changes the submit button wording; 1 passes the order id to project authorisation.
     */
    private int userType;
    /**
     * False until the dealt tag is chosen. It decides video versus photo, which fixed answers are
     * checked and sent, and where onSubmitSuccess goes next.
     */
    private boolean isYetDeal;

    /**
     * Server ids from uploads, 0 while nothing is uploaded. validateInput requires videoId for a
     * dealt visit and imageId otherwise. imageIdSecond is sent only when non-zero.
     */
    private long imageId;
    private long imageIdSecond;
    private long videoId;
    /**
     * Target files created just before launching the camera or recorder. onActivityResult reads
     * them back, so they must be set before the capture returns.
     */
    private File photoFile;
    private File videoFile;

    /**
     * Filled by the location callback right before it calls submitData, so they hold the fix taken
     * for this submission.
     */
    private double latitude;
    private double longitude;
    /**
     * Last uploaded files, kept so switching between dealt and not dealt can redisplay the
     * matching thumbnail on the first media button.
     */
    private File selectedVideoFile;
    private File selectedPhotoFile;
    /**
     * Set by onClickUpload (true) or onClickUploadSecond (false) before the picker opens.
     * onImageUploaded reads it to choose the slot.
     */
    private boolean isFirstUpload;

    /**
     * null means the list was never requested, and an empty list means it was loaded with no
     * meetings. onClickYetDeal and onClickAttend load it only when null.
     */
    private List<MTMeetingEntity> mtMeetings;
    /**
     * 0 means not attending and 1 means attending. Only 1 sends the attendee count, charge flag
     * and meeting id, and triggers the meeting refresh event.
     */
    private Integer attendStatus = 0;
    /**
     * Stays null until a charge tag is tapped (1 yes, 0 no). validateInput refuses attendance
     * while it is null.
     */
    private Integer chargeFlag;
    /**
     * Stays null until a meeting is chosen. The dialog's cancel handler uses null to tell that
     * nothing was ever picked.
     */
    private Long meetingId;
    /**
     * Each stays null when the loaded form lacks that question code. validateInput and submitData
     * then skip the question.
     */
    private DynamicFormEntitiy visitMethodForm;
    private DynamicFormEntitiy afterMeetingForm;
    private DynamicFormEntitiy durationForm;
    private DynamicFormEntitiy intentionForm;
    private DynamicFormEntitiy notDealCauseForm;
    // 动态配置的其余题目
    List<DynamicFormConfigEntity.SubjectList> subjectList=new ArrayList<>();
    /**
     * Answer entries for the fixed questions. Each selection listener removes its entry and
     * re-adds it only when something is selected, so an entry appears at most once and its
     * presence means "answered".
     */
    List<DynamicFormEntitiy> formEntities=new ArrayList<DynamicFormEntitiy>();

    /**
     * Checked modes passed to FlowTagLayout.setTagCheckedMode.
     */
    private static final int CHOICE_SINGLE=1;
    private static final int CHOICE_MULTI=2;
    // 拜访方式
    private static final int VISIT_METHOD_CODE = 101;
    // 拜访后约定会议
    private static final int AFTER_MEETING_CODE = 102;
    // 未成单原因
    private static final int NOT_DEAL_CAUSE_CODE = 103;
    // 拜访时长
    private static final int DURATION_CODE = 104;
    // 明堂会意向
    private static final int INTENTION_CODE = 105;

    /**
     * Deal status values sent to the presenter with the record.
     */
    private static final int STATUS_DEALT = 1;
    private static final int STATUS_NOT_DEALT = 0;
    /**
     * Largest accepted video in megabytes, used by isVideoValid for the check and the message.
     */
    private static final int MAX_VIDEO_SIZE_MB = 20;

    /**
     * Starts the screen for a result without a member. The member id stored here reads back as 0
     * in initData.
     */
    public static void startWithOrder(Activity activity, int serviceStatus, int userType, long dealerId,
                                      long customerId, Long xtOrderId) {
        Intent intent = new Intent(activity, DealerVisitSignActivity.class);
        intent.putExtra(KEY_SERVICE_STATUS, serviceStatus);
        intent.putExtra(EXTRA_USER_TYPE, userType);
        intent.putExtra(EXTRA_DEALER_ID, dealerId);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.putExtra(EXTRA_MEMBER_ID, 0);
        intent.putExtra(EXTRA_XT_ORDER_ID, xtOrderId);
        activity.startActivityForResult(intent, RESULT_SUBMITTED);
    }

    /**
     * Same as startWithOrder but passes a real member id.
     */
    public static void startWithMember(Activity activity, int serviceStatus, int userType, long dealerId,
                                       long customerId, long memberId, Long xtOrderId) {
        Intent intent = new Intent(activity, DealerVisitSignActivity.class);
        intent.putExtra(KEY_SERVICE_STATUS, serviceStatus);
        intent.putExtra(EXTRA_USER_TYPE, userType);
        intent.putExtra(EXTRA_DEALER_ID, dealerId);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.putExtra(EXTRA_MEMBER_ID, memberId);
        intent.putExtra(EXTRA_XT_ORDER_ID, xtOrderId);
        activity.startActivityForResult(intent, RESULT_SUBMITTED);
    }

    @Override
    public void initLayout() {
        // Injects the presenter. It must run before initData(Bundle), which calls the presenter.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    public Integer getTitleBarStyle() {
        return 2;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.dealer_visit_sign_title))
                .showBackIcon(true);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dealer_visit_singn;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        scenePictureText = (TextView) findViewById(R.id.tv_dealer_visit_sign_scene_picture);
        durationFlow=(FlowTagLayout)findViewById(R.id.flow_dealer_visit_sign_duration);
        notDealCauseFlow=(FlowTagLayout)findViewById(R.id.flow_dealer_visit_sign_not_deal_cause);
        dealSelectLayout = (TagSelectLinearLayout) findViewById(R.id.tl_visit_sign_deal);
        dealMsgLayout = findViewById(R.id.ll_deal_msg_layout);
        notDealCauseLayout = findViewById(R.id.ll_not_deal_cause_layout);

        // 店铺信息相关
        customerNameText = (TextView) findViewById(R.id.tv_visit_customer_name);
        phoneText = (TextView) findViewById(R.id.tv_customer_phone);
        locationText = (TextView) findViewById(R.id.tv_customer_location);
        locationView = findViewById(R.id.ll_customer_location_view);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        shopLayout = findViewById(R.id.ll_shop_layout);
        lastVisitTimeText = (TextView) findViewById(R.id.tv_last_visit_time);
        lookShopPhotoText = (TextView) findViewById(R.id.tv_look_shop_photo);
        shopSizeText = (TextView) findViewById(R.id.tv_shop_size);
        decorationText = (TextView) findViewById(R.id.tv_decoration_condition);
        hairdressingPriceText = (TextView) findViewById(R.id.tv_hairdressing_price);
        visitNameText = (TextView) findViewById(R.id.tv_visit_name);
        showDetailText = (TextView) findViewById(R.id.tv_show_detail);
        shopDetailLayout = findViewById(R.id.ll_shop_detail);
        showSquareImage = (ImageView) findViewById(R.id.img_show_square);

        // 未成单原因
        notDealCauseEdit = (EditText) findViewById(R.id.et_dealer_visit_sign_not_deal_cause);
        // 备注
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        remarkLengthText = (TextView) findViewById(R.id.tv_remark_length);
        remarkTxtLengthText = (TextView) findViewById(R.id.tv_remark_txt_length);
        // 上传
        selectPictureButton = (ImageView) findViewById(R.id.btn_select_picture);
        selectPictureSecondButton = (ImageView) findViewById(R.id.btn_select_picture_second);
        // 提交
        submitButton = (TextView) findViewById(R.id.btn_sign_submit);

        // 拜访方式
        visitMethodLayout=findViewById(R.id.lin_visit_method);
        visitMethodText=(TextView) findViewById(R.id.tv_dealer_visit_method);
        visitMethodFlow=(FlowTagLayout)findViewById(R.id.flow_dealer_visit_method);

        // 是否成单
        isDealLayout=findViewById(R.id.ll_is_deal_view);

        // 未成单明堂会意向
        highIntentionLayout=findViewById(R.id.ll_high_intention_layout);
        intentionText=(TextView)findViewById(R.id.tv_dealer_visit_intention);
        intentionFlow=(FlowTagLayout)findViewById(R.id.flow_dealer_visit_intention);

        // 拜访后约定会议
        afterMeetingLayout=findViewById(R.id.ll_visit_after_meeting);
        afterMeetingText=(TextView)findViewById(R.id.tv_dealer_visit_after_meeting);
        afterMeetingFlow=(FlowTagLayout)findViewById(R.id.flow_dealer_visit_after_meeting);

        // 拜访时长
        durationLayout=findViewById(R.id.ll_visit_duration);
        durationText=(TextView)findViewById(R.id.tv_dealer_visit_duration);

        // 未成单原因
        notDealCauseText=(TextView)findViewById(R.id.tv_dealer_visit_sign_not_deal_cause);

        // 明堂会
        mtMeetingAttendLayout = findViewById(R.id.ll_mt_meeting_attend_view);
        attendTag = (TagTextView) findViewById(R.id.tv_attend);
        noAttendTag = (TagTextView) findViewById(R.id.tv_no_attend);
        chargeYesTag = (TagTextView) findViewById(R.id.tv_whether_charge_yes);
        chargeNoTag = (TagTextView) findViewById(R.id.tv_whether_charge_no);
        // Both charge tags start unmarked to match chargeFlag being null, so the user must pick
        // one when attending.
        chargeYesTag.setMark(false);
        chargeNoTag.setMark(false);
        mtMeetingSubjectText = (TextView) findViewById(R.id.tv_mt_meeting_subject);
        attendNumEdit = (EditText) findViewById(R.id.et_attend_num);
        tagContainer = (FlowLayout) findViewById(R.id.flow_layout_tag);
        configItemContainer = (LinearLayout) findViewById(R.id.llNewConfigItem);

        // Both counters start at 0 before any text is typed. The watchers in initData() keep them
        // current.
        remarkLengthText.setText(String.format(getString(R.string.dealer_customer_remark_num_400), 0));
        remarkTxtLengthText.setText(String.format(getString(R.string.dealer_customer_remark_num_400), 0));
        
        // The shop detail block starts collapsed, and onClickShowShopDetail toggles it.
        shopDetailLayout.setVisibility(View.GONE);
        showDetailText.setText(getString(R.string.dealer_customer_click_show));

        // While a finger is down, the parent is told not to intercept, so the multi-line field
        // scrolls its own text instead of the surrounding scroll view. The block is lifted on
        // ACTION_UP. Returning false lets the field still handle the event. ACTION_MASK strips the
        // pointer-index bits before comparing.
        notDealCauseEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Same touch handling as the cause field, for the remark field.
        remarkEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);

        // Extras missing from the intent fall back to 0 here, except the user type, which falls
        // back to 1.
        customerId = getIntent().getLongExtra(EXTRA_CUSTOMER_ID, 0L);
        memberId = getIntent().getLongExtra(EXTRA_MEMBER_ID, 0L);
        xtOrderId = getIntent().getLongExtra(EXTRA_XT_ORDER_ID, 0L);
        dealerId = getIntent().getLongExtra(EXTRA_DEALER_ID, 0L);
        serviceStatus = getIntent().getIntExtra(KEY_SERVICE_STATUS, 0);
        userType = getIntent().getIntExtra(EXTRA_USER_TYPE, 1);
        // Without the privilege the submit button is hidden, so no visit can be sent from this
        // screen.
        submitButton.setVisibility(PrivilegeChecker.getInstance().hasPriv50804() ? View.VISIBLE : View.GONE);
        // Starts the load chain: the presenter answers with showCustomerDetail, which in turn
        // requests the dynamic form.
        presenter.loadCustomerDetail(customerId);

        // LocationManager is a shared singleton, so this callback is set here and cleared in
        // onDestroy. Each received fix calls submitData, which means a submission happens only
        // after a location arrives.
        LocationManager.getInstance().setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                submitData();
            }

            @Override
            public void onLocationError(int errorCode, String errorTxt) {
                // On a location error nothing is submitted. The user sees the error text and must
                // tap submit again.
                showEmpty();
                ToastUtils.showToast(errorTxt);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Deal choices from the toggle are routed through onCheckChange.
        dealSelectLayout.setOnCheckChangeListener(this);

        // 查看门店
        lookShopPhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DealerVisitSignActivity.this, PictureShowActivity.class);
                // Opens only the first facade image. showCustomerDetail hides this link when the
                // customer has no facade images.
                intent.putExtra("key_url", customer.facadeImageList.get(0).imagesUrl);
                intent.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(intent);
            }
        });

        // Typing in the not-deal cause field updates remarkLengthText. The count is the String
        // length in UTF-16 units, so "abc" shows 3.
        notDealCauseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                remarkLengthText.setText(String.format(getString(R.string.dealer_customer_remark_num_400), content.length()));
            }
        });

        // The remark field has its own counter, remarkTxtLengthText, counted the same way.
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                remarkTxtLengthText.setText(String.format(getString(R.string.dealer_customer_remark_num_400), content.length()));
            }
        });
    }

    @Override
    public void onCheckChange(View view, int checkedViewId) {
        // Only the two icon ids are handled; any other checked id is ignored.
        switch (checkedViewId) {
            case R.id.iv_yet_deal_icon:
                onClickYetDeal(view);
                break;
            case R.id.iv_not_deal_icon:
                onClickNotDeal(view);
                break;
        }
    }

    public void onClickShowShopDetail(View view) {
        // Visibility is flipped first, and the label and arrow then read the new state. Rotation
        // is 0 when expanded and 180 when collapsed.
        shopDetailLayout.setVisibility(shopDetailLayout.getVisibility() == View.VISIBLE ?
                View.GONE : View.VISIBLE);
        showDetailText.setText(getString(shopDetailLayout.getVisibility() == View.VISIBLE ?
                R.string.dealer_customer_click_hint : R.string.dealer_customer_click_show));
        showSquareImage.setRotation(shopDetailLayout.getVisibility() == View.VISIBLE ?
                0 : 180);
    }

    public void onClickYetDeal(View view) {
        highIntentionLayout.setVisibility(View.GONE);
        notDealCauseLayout.setVisibility(View.GONE);
        dealMsgLayout.setVisibility(View.VISIBLE);
        // A dealt visit takes one video, so the second photo slot is hidden. onImageUploaded shows
        // it again after a first-slot photo.
        selectPictureSecondButton.setVisibility(View.GONE);
        scenePictureText.setText(Html.fromHtml(getString(R.string.dealer_visit_sign_scene_video)));
        // For user type 2 with no attendance yet the label is plain submit. In every other case it
        // reads submit and authorise.
        submitButton.setText(userType == 2 && attendStatus == 0 ?
                ResourceUtils.getString(R.string.dealer_visit_sign_sign_in_submit) :
                ResourceUtils.getString(R.string.dealer_visit_sign_sign_in_submit_and_auth));
        isYetDeal = true;
        // The first media button switches to showing the last uploaded video, if any.
        ImageLoader.getInstance().display(selectPictureButton, selectedVideoFile, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_select_picture_icon));
        if (userType == 2) {
            // For user type 2, the first switch to dealt loads the meetings without opening the
            // dialog, and onMtMeetingLoaded then preselects the first one. If the list is already
            // loaded and non-empty, the first meeting is preselected here. An empty loaded list
            // changes nothing.
            if (mtMeetings == null) {
                presenter.loadMeetingList(dealerId, userType, xtOrderId, false);
            } else if (mtMeetings.size() > 0) {
                attendTag.setMark(true);
                noAttendTag.setMark(false);
                attendStatus = 1;
                meetingId = mtMeetings.get(0).meetingId;
                mtMeetingAttendLayout.setVisibility(View.VISIBLE);
                mtMeetingSubjectText.setText(mtMeetings.get(0).subject);
                submitButton.setText(ResourceUtils.getString(R.string.dealer_visit_sign_sign_in_submit_and_auth));
            }
        }
    }

    /**
     * Switches to photo mode. The intention and cause questions become visible again, and the
     * submit label is always plain submit here.
     */
    public void onClickNotDeal(View view) {
        highIntentionLayout.setVisibility(View.VISIBLE);
        notDealCauseLayout.setVisibility(View.VISIBLE);
        dealMsgLayout.setVisibility(View.GONE);
        scenePictureText.setText(Html.fromHtml(getString(R.string.dealer_visit_sign_scene_picture)));
        submitButton.setText(ResourceUtils.getString(R.string.dealer_visit_sign_sign_in_submit));
        isYetDeal = false;
        // The first button shows selectedPhotoFile, the latest uploaded photo from either slot.
        // After uploading A to slot one and B to slot two, switching modes and back shows B on the
        // first button.
        ImageLoader.getInstance().display(selectPictureButton, selectedPhotoFile, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_select_picture_icon));
    }

    /**
     * Bound to two view ids. The first tap loads the meetings with autoShow true, so the dialog
     * opens once they arrive; later taps open it straight away.
     */
    @OnClick({2131297271, 2131297521})
    public void onClickAttend() {
        if (mtMeetings == null) {
            presenter.loadMeetingList(dealerId, userType, xtOrderId, true);
        } else {
            showMtMeetingDialog();
        }
    }

    /**
     * Marks not attending and hides the meeting block. meetingId is kept, but submitData sends it
     * only when attendStatus is 1.
     */
    @OnClick(R.id.tv_no_attend)
    public void onClickNoAttend() {
        attendTag.setMark(false);
        noAttendTag.setMark(true);
        mtMeetingAttendLayout.setVisibility(View.GONE);
        attendStatus = 0;
        if (userType == 2) {
            submitButton.setText(ResourceUtils.getString(R.string.dealer_visit_sign_sign_in_submit));
        }
    }

    @OnClick(R.id.tv_whether_charge_yes)
    public void onClickChargeYes() {
        chargeYesTag.setMark(true);
        chargeNoTag.setMark(false);
        chargeFlag = 1;
    }

    @OnClick(R.id.tv_whether_charge_no)
    public void onClickChargeNo() {
        chargeYesTag.setMark(false);
        chargeNoTag.setMark(true);
        chargeFlag = 0;
    }

    /**
     * Validates before asking for location, so a form with problems never triggers a location
     * request. submitData validates again once the fix arrives.
     */
    public void onClickSubmitSign(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.main_network_exception);
            return;
        }
        if (validateInput()) {
            checkLocationPermission();
        }
    }

    /**
     * The dynamic form is asked for by the visit's user type. It is read when
     * showCustomerDetail requests the form, before the customer field is set.
     */
    @Override
    public Integer getCustomerType() {
        return userType;
    }

    @Override
    public void showCustomerDetail(DealerCustomerEntity customerEntity) {
        // The form request goes out before the customer fields are filled, and its result arrives
        // through showDynamicForm.
        presenter.loadDynamicForm();
        customer = customerEntity;
        customerNameText.setText(customer.userName);
        lookShopPhotoText.setVisibility(CollectionUtils.isEmpty(customer.facadeImageList) ? View.GONE : View.VISIBLE);
        // The shop block is hidden when there is no crop name. It is never re-shown here, so a
        // later load with a name leaves it hidden.
        if (TextUtils.isEmpty(customer.cropName)) {
            shopLayout.setVisibility(View.GONE);
        } else {
            shopNameText.setText(customer.cropName);
        }
        if (serviceStatus == 0) {
            phoneText.setText(CommonUtils.maskPhone(customer.mobileNo));
        } else {
            phoneText.setText(CommonUtils.orNoPhone(customer.mobileNo));
        }
        locationText.setText(customer.getWholeAddress());
        locationView.setVisibility(TextUtils.isEmpty(customer.getWholeAddress()) ? View.GONE : View.VISIBLE);
        lastVisitTimeText.setText(CommonUtils.formatDateTime(customer.lastVisitTime));
        // An empty price is shown through orLongDash. Otherwise it is formatted with the price
        // string resource.
        if(TextUtils.isEmpty(customer.haircutPrice)) {
            hairdressingPriceText.setText(CommonUtils.orLongDash(customer.haircutPrice));
        }else {
            hairdressingPriceText.setText(String.format(ResourceUtils.getString(R.string.dealer_customer_price_format), customer.haircutPrice));
        }
        shopSizeText.setText(DisplayLabels.getStoreScaleLabel(customer.shopAreaLevel));
        decorationText.setText(DisplayLabels.getBrandLevelLabel(customer.decorationLevel));
        visitNameText.setText(CommonUtils.formatPrefixed(customer.userType, customer.xtUserName));
        // Old tags are cleared so repeated loads do not stack labels.
        tagContainer.removeAllViews();
        if (!CollectionUtils.isEmpty(customer.tagList)) {
            for (DealerCustomerEntity.TagList list : customer.tagList) {
                addTagView(list.tagName);
            }
        }
    }

    /**
     * 添加客户标签
     *
     * @param tagText 标签文字
     */
    public void addTagView(String tagText) {

        // Inflated with no parent. FlowLayout applies its own layout when addView adds the label.
        View view = View.inflate(this, R.layout.label_customer, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);

        textView.setText(tagText);
        tagContainer.addView(view);
    }

    @Override
    public void onImageUploaded(UploadImageEntity uploadImageEntity, File photoFile) {
        selectedPhotoFile = photoFile;
        if (isFirstUpload) {
            imageId = uploadImageEntity.imagesId;
            ImageLoader.getInstance().display(selectPictureButton, selectedPhotoFile, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_select_picture_icon));
            selectPictureSecondButton.setVisibility(View.VISIBLE);
        } else {
            imageIdSecond = uploadImageEntity.imagesId;
            ImageLoader.getInstance().display(selectPictureSecondButton, selectedPhotoFile, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_select_picture_icon));
        }
    }

    @Override
    public void onVideoUploaded(UploadVideoEntity uploadVideoEntity, File videoFile) {
        selectedVideoFile = videoFile;
        videoId = uploadVideoEntity.videoId;
        ImageLoader.getInstance().display(selectPictureButton, selectedVideoFile, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_select_picture_icon));
    }

    /**
     * Meeting details are refreshed only when attendance was submitted. A dealt visit continues to
     * project authorisation: user type 1 passes the order id, and other user types the meeting
     * apply id, which xtOrderId holds for them.
     * Only a not-dealt visit returns RESULT_SUBMITTED to the caller.
     */
    @Override
    public void onSubmitSuccess() {
        ToastUtils.showToast(R.string.dealer_visit_sign_submit_successed_hint);
        // Broadcast so other screens reload their targets, customer detail, list and statistics.
        AppEventBusProvider.getBus().post(new RefreshTodayTargetEvent());
        AppEventBusProvider.getBus().post(new RefreshCustomerDtlEvent());
        AppEventBusProvider.getBus().post(new RefreshCustomerListEvent());
        AppEventBusProvider.getBus().post(new RefreshCustomerStatisticEvent());
        if (attendStatus == 1) {
            AppEventBusProvider.getBus().post(new RefreshCustomerDtlMtMeetingEvent());
        }
        if (isYetDeal) {
            if (userType == 1) {
                ProjectAuthActivity.launch(this, 1,
                        xtOrderId, dealerId, customer.customerId, xtOrderId);
            } else {
                ProjectAuthActivity.launch(this, 2,
                        null, dealerId, customer.customerId, xtOrderId);
            }
            // The screen finishes after authorisation is opened, so going back does not return to
            // the submitted form.
            finish();
        } else {
            setResult(RESULT_SUBMITTED);
            finish();
        }

    }

    @Override
    public void showDynamicForm(DynamicFormConfigEntity dynamicFormConfigEntity) {
        // Each subject with one of the five fixed codes fills its dedicated section and gets its
        // own answer entry. Any other code goes to subjectList with a generated view. Sections
        // whose code never appears stay in their layout state and their form field stays null.
        for (final DynamicFormConfigEntity.SubjectList subject : dynamicFormConfigEntity.subjectList) {
            if(subject.code==VISIT_METHOD_CODE) {
                // 拜访方式
                visitMethodForm=new DynamicFormEntitiy();
                visitMethodForm.followSubjectId=subject.id;
                visitMethodLayout.setVisibility(View.VISIBLE);
                visitMethodText.setText(subject.subject);
                visitMethodFlow.setTagCheckedMode(CHOICE_SINGLE);
                visitMethodFlow.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                        // Remove-then-add keeps a single entry. In single mode an entry is present
                        // only while an option is selected. With option index 2 chosen,
                        // followSubjectOperationIds becomes the id of operationList[2] as text.
                        formEntities.remove(visitMethodForm);
                        if(selectedList.size()>0) {
                            visitMethodForm.followSubjectOperationIds = "" + subject.operationList.get(selectedList.get(0)).id;
                            formEntities.add(visitMethodForm);
                        }
                    }
                });
                DynamicOperationAdapter adapter=new DynamicOperationAdapter(subject.operationList,this);
                visitMethodFlow.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else if(subject.code==INTENTION_CODE){
                // 未成单明堂会意向
                intentionForm=new DynamicFormEntitiy();
                intentionForm.followSubjectId=subject.id;
                // The intention section is made visible here whatever the deal state.
                // onClickYetDeal hides it again when dealt is chosen.
                highIntentionLayout.setVisibility(View.VISIBLE);
                intentionText.setText(subject.subject);
                intentionFlow.setTagCheckedMode(CHOICE_SINGLE);
                intentionFlow.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                        formEntities.remove(intentionForm);
                        if(selectedList.size()>0) {
                            intentionForm.followSubjectOperationIds = "" + subject.operationList.get(selectedList.get(0)).id;
                            formEntities.add(intentionForm);
                        }
                    }
                });
                DynamicOperationAdapter adapter=new DynamicOperationAdapter(subject.operationList,this);
                intentionFlow.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else if(subject.code==AFTER_MEETING_CODE) {
                // 拜访后约定会议
                afterMeetingForm=new DynamicFormEntitiy();
                afterMeetingForm.followSubjectId=subject.id;
                afterMeetingLayout.setVisibility(View.VISIBLE);
                afterMeetingText.setText(subject.subject);
                afterMeetingFlow.setTagCheckedMode(CHOICE_SINGLE);
                afterMeetingFlow.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                        formEntities.remove(afterMeetingForm);
                        if(selectedList.size()>0) {
                            afterMeetingForm.followSubjectOperationIds = "" + subject.operationList.get(selectedList.get(0)).id;
                            formEntities.add(afterMeetingForm);
                        }
                    }
                });
                DynamicOperationAdapter adapter=new DynamicOperationAdapter(subject.operationList,this);
                afterMeetingFlow.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else if(subject.code==DURATION_CODE) {
                // 拜访时长
                durationForm=new DynamicFormEntitiy();
                durationForm.followSubjectId=subject.id;
                durationLayout.setVisibility(View.VISIBLE);
                durationText.setText(subject.subject);
                durationFlow.setTagCheckedMode(CHOICE_SINGLE);
                durationFlow.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                        formEntities.remove(durationForm);
                        if(selectedList.size()>0) {
                            durationForm.followSubjectOperationIds = "" + subject.operationList.get(selectedList.get(0)).id;
                            formEntities.add(durationForm);
                        }
                    }
                });
                DynamicOperationAdapter adapter=new DynamicOperationAdapter(subject.operationList,this);
                durationFlow.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else if(subject.code==NOT_DEAL_CAUSE_CODE) {
                // 未成单原因
                notDealCauseForm=new DynamicFormEntitiy();
                notDealCauseForm.followSubjectId=subject.id;
                notDealCauseLayout.setVisibility(View.VISIBLE);
                notDealCauseText.setText(subject.subject);
                // The only fixed question in multi mode. Its answer is a comma-separated list of
                // operation ids.
                notDealCauseFlow.setTagCheckedMode(CHOICE_MULTI);
                notDealCauseFlow.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                        // Clears the previous answer and entry before rebuilding. With no
                        // selection the entry stays out of formEntities, so validateInput treats
                        // the question as unanswered.
                        notDealCauseForm.followSubjectOperationIds=null;
                        formEntities.remove(notDealCauseForm);

                        if(selectedList.size()>0) {
                            formEntities.remove(notDealCauseForm);

                            StringBuffer buffer=new StringBuffer();
                            // Ids follow the order of selectedList. Indices [0, 2] with operation
                            // ids 7 and 9 give "7,9".
                            for(int j=0;j<selectedList.size();j++) {
                                if(j==0)
                                    buffer.append(""+ subject.operationList.get(selectedList.get(j)).id);
                                else
                                    buffer.append(","+ subject.operationList.get(selectedList.get(j)).id);
                            }
                            notDealCauseForm.followSubjectOperationIds=buffer.toString();

                            formEntities.add(notDealCauseForm);
                        }
                    }
                });
                DynamicOperationAdapter adapter=new DynamicOperationAdapter(subject.operationList,this);
                notDealCauseFlow.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else{
                // Every other subject is kept for validation and submission. Only types 1, 2 and 3
                // get a view; other types are kept but never required or sent.
                subjectList.add(subject);
                // 新增动态列表内输入框
                if(subject.type==1){
                    View item= View.inflate(this,R.layout.layout_visity_config_item_input_text,null);
                    item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            ,ViewGroup.LayoutParams.WRAP_CONTENT));
                    ((TextView)item.findViewById(R.id.tv_name)).setText(subject.subject);
                    ((EditText)item.findViewById(R.id.etInput)).addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) { }
                        @Override
                        public void afterTextChanged(Editable s) {
                            // Cleared text is stored as "", so a required text question fails
                            // validateInput once emptied.
                            if(TextUtils.isEmpty(s)){
                                subject.inputText="";
                            }else {
                                subject.inputText=s.toString();
                            }
                        }
                    });
                    configItemContainer.addView(item);
                }else if(subject.type==2||subject.type==3){
                    // 单选(2)或多选(3)
                    View item= View.inflate(this,R.layout.layout_visity_config_item_check_flow,null);
                    item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            ,ViewGroup.LayoutParams.WRAP_CONTENT));
                    ((TextView)item.findViewById(R.id.tv_name)).setText(subject.subject);
                    FlowTagLayout flowTagLayout=((FlowTagLayout)item.findViewById(R.id.flow));
                    if(subject.type==2)
                        flowTagLayout.setTagCheckedMode(CHOICE_SINGLE);
                    else
                        flowTagLayout.setTagCheckedMode(CHOICE_MULTI);
                    flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                        @Override
                        public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                            // Single choice stores one id. Multi choice rebuilds the comma-joined
                            // list from the first index, so no earlier value survives. Deselecting
                            // everything sets null, which counts as unanswered.
                            if(selectedList.size()>0) {
                                if(subject.type==2) {
                                    subject.operationSelectIds = "" + subject.operationList.get(selectedList.get(0)).id;
                                }else {
                                    for(int j=0;j<selectedList.size();j++) {
                                        if(j==0)
                                            subject.operationSelectIds=""+ subject.operationList.get(selectedList.get(j)).id;
                                        else
                                            subject.operationSelectIds+=","+ subject.operationList.get(selectedList.get(j)).id;
                                    }
                                }
                            }else{
                                subject.operationSelectIds=null;
                            }
                        }
                    });
                    DynamicOperationAdapter adapter=new DynamicOperationAdapter(subject.operationList,this);
                    flowTagLayout.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    configItemContainer.addView(item);
                }
            }

        }
    }

    @Override
    public void onMtMeetingLoaded(List<MTMeetingEntity> meetings, boolean autoShow) {
        // The list is stored even when empty, so later taps skip reloading.
        mtMeetings = meetings;
        // The dialog is opened when the attend tap asked for it or when nothing was loaded, and
        // with an empty list it only shows a warning. Otherwise the first meeting is preselected
        // as attended, and the count and charge still have to be entered.
        if (autoShow || CollectionUtils.isEmpty(meetings)) {
            showMtMeetingDialog();
        } else {
            attendTag.setMark(true);
            noAttendTag.setMark(false);
            attendStatus = 1;
            meetingId = meetings.get(0).meetingId;
            mtMeetingAttendLayout.setVisibility(View.VISIBLE);
            mtMeetingSubjectText.setText(meetings.get(0).subject);
            if (userType == 2) {
                submitButton.setText(ResourceUtils.getString(isYetDeal ?
                        R.string.dealer_visit_sign_sign_in_submit_and_auth :
                        R.string.dealer_visit_sign_sign_in_submit));
            }
        }
    }

    private void showMtMeetingDialog() {
        // With no meetings the attend tag is left unmarked and nothing changes.
        if (CollectionUtils.isEmpty(mtMeetings)) {
            ToastUtils.showWarning(getString(R.string.dealer_visit_sign_mt_meeting_empty_hint));
            return;
        }
        // The attend tag is marked before the dialog opens. A selection then sets the attendance
        // state, and a cancel may undo the mark.
        attendTag.setMark(true);
        noAttendTag.setMark(false);
        SelectMTMeetingDialog.createBuilder(this)
                .setMeetings(mtMeetings)
                .setOnMeetingSelectListener(new SelectMTMeetingDialog.OnMeetingSelectListener() {
                    @Override
                    public void onMeetingSelected(MTMeetingEntity meeting) {
                        attendStatus = 1;
                        meetingId = meeting.meetingId;
                        mtMeetingAttendLayout.setVisibility(View.VISIBLE);
                        mtMeetingSubjectText.setText(meeting.subject);
                        if (userType == 2) {
                            submitButton.setText(ResourceUtils.getString(isYetDeal ?
                                    R.string.dealer_visit_sign_sign_in_submit_and_auth :
                                    R.string.dealer_visit_sign_sign_in_submit));
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Only a cancel before any meeting was ever chosen reverts to not
                        // attending. With an earlier choice the previous meeting id stays.
                        if (meetingId == null) {
                            // 未选过会议时恢复为未参会
                            onClickNoAttend();
                        }
                    }
                }).show();
    }

    /**
     * EasyPermissions calls this method again after the location permission is granted, so the
     * flow resumes without a second tap. With permission, loading is shown and a fix is requested,
     * and the location callback then runs submitData.
     */
    @AfterPermissionGranted(LOCATION_PERMISSION_CODE)
    private void checkLocationPermission() {
        if (PermissionUtils.hasPermissions((Context) this, LocationPermissions.LOCATION_PERMISSIONS)) {
            showLoading(ResourceUtils.getString(R.string.main_loading));
            LocationManager.getInstance().startLocation();
        } else {
            PermissionUtils.requestPermissions(this,
                    getString(R.string.permissions_request_location_info),
                    LOCATION_PERMISSION_CODE,
                    LocationPermissions.LOCATION_PERMISSIONS);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false.
     * Fixed questions count as answered when their entry is in formEntities. Attendance needs a
     * count and a charge choice. The intention and cause questions matter only for a not-dealt
     * visit.
     */
    private boolean validateInput() {
        String notDealCause = notDealCauseEdit.getText().toString();
        if(visitMethodForm!=null &&! formEntities.contains(visitMethodForm)) {
            ToastUtils.showToast(R.string.dealer_visit_sign_type_empty_hint);
            return false;
        }
        // attendStatus is an Integer and is compared by value after the null check.
        if (attendStatus != null && attendStatus == 1) {
            if (TextUtils.isEmpty(attendNumEdit.getText().toString())) {
                ToastUtils.showToast(R.string.dealer_visit_sign_mt_attend_num_empty_hint);
                return false;
            }
            if (chargeFlag == null) {
                ToastUtils.showToast(R.string.dealer_visit_sign_mt_whether_charge_empty_hint);
                return false;
            }
        }
        if(afterMeetingForm!=null &&! formEntities.contains(afterMeetingForm)) {
            ToastUtils.showToast(R.string.dealer_visit_sign_after_visit_empty_hint);
            return false;
        }
        if(durationForm!=null &&! formEntities.contains(durationForm)) {
            ToastUtils.showToast(R.string.dealer_visit_sign_visit_duration_empty_hint);
            return false;
        }
        if(!isYetDeal) {
            if (intentionForm != null && !formEntities.contains(intentionForm)) {
                ToastUtils.showToast(R.string.dealer_visit_sign_mt_meeting_intention_empty_hint);
                return false;
            }

            if (notDealCauseForm != null && !formEntities.contains(notDealCauseForm)) {
                ToastUtils.showToast(R.string.dealer_visit_sign_not_deal_empty_hint);
                return false;
            }
        }
        // User type 2 cannot submit a dealt visit without attending a meeting.
        if (userType == 2 && isYetDeal && attendStatus == 0) {
            ToastUtils.showToast(R.string.dealer_visit_sign_mt_meeting_invite_empty_hint);
            return false;
        }
        // The not-deal cause text is required in both deal states. It is the first text sent with
        // the record.
        if (TextUtils.isEmpty(notDealCause)) {
            ToastUtils.showToast(R.string.dealer_visit_sign_remark_empty_hint);
            return false;
        }
        // Media is checked against the current mode: a dealt visit needs an uploaded video id, and
        // a not-dealt visit needs at least the first photo id.
        if (isYetDeal && videoId == 0) {
            ToastUtils.showToast(R.string.dealer_visit_sign_video_empty_hint);
            return false;
        }
        if (!isYetDeal && imageId == 0) {
            ToastUtils.showToast(R.string.dealer_visit_sign_picture_empty_hint);
            return false;
        }

        // Only required questions of types 1 to 3 are checked. The message is built from a Chinese
        // prefix and the question text.
        for (DynamicFormConfigEntity.SubjectList subject : subjectList) {
            if (subject.isRequired == 1 && subject.type == 1) {
                if (TextUtils.isEmpty(subject.inputText)) {
                    ToastUtils.showToast("请填写" + subject.subject);
                    return false;
                }
            } else if (subject.isRequired == 1 && (subject.type == 2 || subject.type == 3)) {
                if (TextUtils.isEmpty(subject.operationSelectIds)) {
                    ToastUtils.showToast("请选择" + subject.subject);
                    return false;
                }

            }

        }
        return true;
    }

    private void submitData() {
        try {
            // Runs again because the location fix arrives asynchronously and the form may have
            // changed in the meantime.
            if (!validateInput()) {
                return;
            }
            // A single photo is sent as its own id. With a second photo, both ids are combined
            // through the dealer_visit_imageId format string.
            String imageIdString = imageId + "";
            if (imageIdSecond != 0) {
             imageIdString = ResourceUtils.getString(R.string.dealer_visit_imageId,imageId,imageIdSecond);
            }
            // Works on a copy so formEntities keeps its answers. For a dealt visit the intention
            // and cause answers are dropped. Removing a null form from an ArrayList does nothing.
            List<DynamicFormEntitiy> list=new ArrayList<DynamicFormEntitiy>();
            list.addAll(formEntities);
            if(isYetDeal) {
                list.remove(intentionForm);
                list.remove(notDealCauseForm);
            }
            // Answered dynamic questions become new entries: text goes in followSubjectValue and
            // choices in followSubjectOperationIds. Unanswered optional questions are omitted.
            for (DynamicFormConfigEntity.SubjectList subject : subjectList) {
                if (subject.type == 1 && !TextUtils.isEmpty(subject.inputText)) {
                    DynamicFormEntitiy entitiy=new DynamicFormEntitiy();
                    entitiy.followSubjectId=subject.id;
                    entitiy.followSubjectValue=subject.inputText;
                    list.add(entitiy);
                }else if((subject.type == 2 || subject.type == 3)
                        && !TextUtils.isEmpty(subject.operationSelectIds)) {
                    DynamicFormEntitiy entitiy=new DynamicFormEntitiy();
                    entitiy.followSubjectId=subject.id;
                    entitiy.followSubjectOperationIds=subject.operationSelectIds;
                    list.add(entitiy);
                }
            }


            // The image ids are sent only when not dealt and the video id only when dealt, with
            // the other field empty. The attendee count, charge flag and meeting id are null
            // unless attending. The count is parsed from text, so input such as "abc" throws and
            // is caught below, and nothing is sent.
            presenter.submitVisitRecord(notDealCauseEdit.getText().toString(), remarkEdit.getText().toString(),
                    xtOrderId, customerId, !isYetDeal ? ("" + imageIdString) : "",
                    latitude + "", longitude + "", isYetDeal ? (videoId + "") : "", isYetDeal ? STATUS_DEALT : STATUS_NOT_DEALT,
                    attendStatus, attendStatus == 1 ? Integer.valueOf(Integer.parseInt(attendNumEdit.getText().toString())) : null,
                    attendStatus == 1 ? chargeFlag : null, attendStatus == 1 ? meetingId : null, userType,
                    list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onClickUpload(View view) {
        // Marks which slot the next uploaded photo goes to before the picker opens.
        isFirstUpload = true;
        showPictureSelectDialog();
    }

    public void onClickUploadSecond(View view) {
        isFirstUpload = false;
        showPictureSelectDialog();
    }

    private void showPictureSelectDialog() {
        PictureSelectDialog.createBuilder(DealerVisitSignActivity.this)
                .setListener(new PictureSelectDialog.EmptyPictureSelectListener() {
                    @Override
                    public void onTakePicture() {
                        checkCameraPermission();
                    }

                    @Override
                    public void onPickFromAlbum() {
                        // Album picking follows the deal state, videos for dealt and images
                        // otherwise. Camera capture goes through the permission check first.
                        if (isYetDeal) {
                            MediaPickerHelper.pickVideo(DealerVisitSignActivity.this);
                        } else {
                            MediaPickerHelper.pickImage(DealerVisitSignActivity.this);
                        }
                    }
                }).show();
    }

    private void uploadFile(File file) {
        // A missing capture file shows an error instead of uploading. The deal state chooses
        // handleVideo or uploadImage, and the result arrives in onVideoUploaded or
        // onImageUploaded.
        if (file == null || !file.exists()) {
            ToastUtils.showToast(R.string.personal_center_take_file_falid);
        } else if (isYetDeal) {
            presenter.handleVideo(file);
        } else {
            presenter.uploadImage(file);
        }
    }

    /**
     * EasyPermissions calls this again after the camera permission is granted. The target file is
     * created and stored in a field before launch, because onActivityResult needs it.
     */
    @AfterPermissionGranted(CAMERA_PERMISSION_CODE)
    private void checkCameraPermission() {
        if (PermissionUtils.hasPermissions((Context) this, new String[]{Manifest.permission.CAMERA})) {
            if (isYetDeal) {
                videoFile = MediaPickerHelper.createVideoFile();
                MediaPickerHelper.recordVideo(this, videoFile);
            } else {
                photoFile = MediaPickerHelper.createCaptureFile();
                MediaPickerHelper.takePhoto(this, photoFile);
            }

        } else {
            PermissionUtils.requestPermissions(this,
                    getString(R.string.personal_center_not_camera_permission),
                    CAMERA_PERMISSION_CODE,
                    new String[]{Manifest.permission.CAMERA});
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions open the settings dialog. Non-location codes use the
        // camera rationale and the location code uses the location text. A plain denial does
        // nothing here.
        if (requestCode != LOCATION_PERMISSION_CODE && PermissionUtils.isPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.personal_center_not_camera_permission)
                    .setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.main_setting))
                    .setNegativeButton(getString(R.string.main_cancel))
                    .setRequestCode(requestCodeSettings)
                    .build()
                    .show();

        } else if (PermissionUtils.isPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.permissions_request_location_info)
                    .setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.main_setting))
                    .setNegativeButton(getString(R.string.main_cancel))
                    .setRequestCode(requestCodeSettings)
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored entirely, and the superclass is only called for
        // RESULT_OK.
        if(resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                // 录制视频
                case 164:
                    // Recorded and album videos both pass isVideoValid before upload. An album
                    // image is uploaded once its path resolves, and a camera photo is uploaded
                    // from the file created in checkCameraPermission.
                    if (isVideoValid(videoFile.getAbsolutePath())) {
                        uploadFile(videoFile);
                    }
                    break;
                // 相册选图
                case 160:
                    if (intent != null) {
                        String path = FilePathUtils.getPath(this, intent.getData());
                        if (!TextUtils.isEmpty(path)) {
                            uploadFile(new File(path));
                        } else {
                            ToastUtils.showToast(R.string.dealer_visit_take_picture_falid);
                        }
                    }
                    break;
                // 相册选视频
                case 163:
                    if (intent != null) {
                        String path = FilePathUtils.getPath(this, intent.getData());
                        if (TextUtils.isEmpty(path)) {
                            ToastUtils.showToast(R.string.dealer_visit_select_video_error_hint);
                        } else if (isVideoValid(path)) {
                            uploadFile(new File(path));
                        }
                    }
                    break;
                // 拍照
                case 161:
                    uploadFile(photoFile);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Rejects files the format check refuses, then files whose duration cannot be read (-1). The
     * last check compares the file size in bytes with MAX_VIDEO_SIZE_MB * 1024 * 1024 = 20971520.
     */
    private boolean isVideoValid(String path) {
        if (!VideoFileChecker.isValid(new File(path))) {
            ToastUtils.showToast(R.string.dealer_visit_select_video_format_error_hint);
            return false;
        }
        long duration = FileUtils.getVideoDuration(path);
        if (duration == -1) {
            ToastUtils.showToast(R.string.dealer_visit_select_video_error_hint);
            return false;
        } else if (new File(path).length() > MAX_VIDEO_SIZE_MB * 1024L * 1024L) {
            ToastUtils.showToast(String.format(getString(R.string.dealer_visit_select_video_size_limit_format),
                    MAX_VIDEO_SIZE_MB + ""));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the singleton's callback so a late location fix cannot call submitData on a
        // destroyed screen.
        LocationManager.getInstance().clearCallback();
    }
}
