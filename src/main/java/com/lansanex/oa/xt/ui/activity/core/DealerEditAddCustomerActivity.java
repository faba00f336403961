/*
 * Screen for adding a dealer's customer or editing an existing one. It reads its mode and ids from
 * the launching Intent, binds the form views, prefills them from a DealerCustomerEntity when
 * editing, and collects tag, meeting, location and shop-photo choices into fields. Saving runs
 * validateForm, then sends every field to the injected presenter as an add or an update, chosen
 * from isEditStatus and the entity. Presenter results come back through the Contract.View
 * callbacks (meeting list, uploaded image, target dialog, save success), which update state or
 * finish with RESULT_SAVED after posting refresh events. Location picking and photo capture pass
 * through permission checks and return through onActivityResult.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.LocationEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.entity.UploadImageEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerDtlMtMeetingEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerStatisticEvent;
import com.lansanex.oa.xt.ui.dialog.PictureSelectDialog;
import com.lansanex.oa.xt.ui.dialog.SelectMTMeetingDialog;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;
import com.lansanex.oa.xt.ui.view.ListPopWindow;
import com.lansanex.oa.xt.ui.view.TagSelectLinearLayout;
import com.lansanex.oa.xt.ui.view.TagTextView;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

import unnamed.AppEventBusProvider;
import unnamed.ActivityComponentImpl;
import unnamed.DealerEditAddCustomerContract;
import unnamed.FilePathUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ListUtils;
import unnamed.LocationPermissions;
import unnamed.MediaPickerHelper;
import unnamed.OnTagSelectListener;
import unnamed.PermissionUtils;
import unnamed.PrivilegeChecker;
import unnamed.ResourceUtils;
import unnamed.StringTagAdapter;
import unnamed.TargetPresenter;
import unnamed.ToastUtils;

/**
 * 经销商 - 添加/编辑顾客
 */
public class DealerEditAddCustomerActivity extends BaseMvpActivity<TargetPresenter>
        implements DealerEditAddCustomerContract.View {

    /**
     * Result code set with setResult after a successful add or update, just before finish.
     */
    public static final int RESULT_SAVED = 0x6A;

    /**
     * Intent extra keys. KEY_PHONE_NUMBER is read in initData; the others are read in onCreate.
     */
    public static final String KEY_XT_ORDER_ID = "key_xt_order_id";
    public static final String KEY_DEALER_ID = "key_dealer_id";
    public static final String KEY_USER_TYPE = "key_user_type";
    public static final String KEY_MEETING_MT_APPLY_ID = "key_meeting_mt_apply_id";
    public static final String KEY_DEALER_CUSTOMER_ENTITY = "key_dealer_customer_entity";
    public static final String KEY_IS_EDIT_STATUS = "key_is_edit_status";
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    public static final String KEY_IS_PHONE_NUMBER_ENABLE = "key_is_phone_number_enable";
    public static final String KEY_SERVICE_STATUS = "key_service_status";

    private static final int REQUEST_LOCATION_PERMISSION = 0x64;
    public static final int REQUEST_CAMERA_PERMISSION = 0x68;

    private static final int TAG_MODE_NONE = 0;
    /**
     * Single-choice mode for both flow tag layouts, so saveCustomer reads only element 0 of each
     * selection list.
     */
    private static final int TAG_MODE_SINGLE = 1;

    /**
     * Radio-style groups whose check changes are routed by child view id in initListener.
     */
    private TagSelectLinearLayout customerWeikeLayout;
    private TagSelectLinearLayout knowDealerLayout;

    /**
     * Yes/no WeChat-course tags; getWechatCourseFlag reads only the mark on yetJoinIcon.
     */
    private TagTextView yetJoinIcon;
    private TagTextView notJoinIcon;

    /**
     * Container for the three interaction tags, shown only while the customer is marked as joined.
     * The icons stand for interaction codes 1, 2 and 8.
     */
    private View interactLayout;
    private TagTextView interact1Icon;
    private TagTextView interact2Icon;
    private TagTextView interact3Icon;


    private TextView locationText;

    private EditText customerNameEdit;
    private EditText phoneEdit;
    private EditText shopNameEdit;
    private EditText addressEdit;
    private EditText ageEdit;
    private EditText workTimeEdit;
    private EditText staffNumEdit;
    private EditText avgPassengerNumEdit;
    private EditText femalePercentageEdit;
    private EditText wechatFriendNumEdit;
    private EditText customerNumEdit;
    private EditText remarkEdit;
    /**
     * Enabled only when serviceStatus is 3, and shown only to users who pass the privilege check;
     * see initData.
     */
    private View saveAndVisitButton;

    /**
     * Shows the remark character count through a format string, starting at 0.
     */
    private TextView remarkLengthText;

    private TagTextView knowDealerYesIcon;
    private TagTextView knowDealerNoIcon;
    private FlowTagLayout decorationLayout;
    private FlowTagLayout shopAreaLayout;
    private EditText priceEdit;
    private ImageView shopPhotoView;
    private View mtMeetingView;
    private View mtMeetingAttendView;
    private TagTextView attendIcon;
    private TagTextView noAttendIcon;
    private TextView mtMeetingSubjectText;
    private EditText attendNumEdit;
    private TagTextView chargeYesIcon;
    private TagTextView chargeNoIcon;

    /**
     * Launch parameters from the Intent. Meeting and visit calls use xtOrderId as the order id
     * when userType is 1, and meetingMtApplyId otherwise.
     */
    private long xtOrderId;
    private int serviceStatus;
    private long dealerId;
    private long meetingMtApplyId;
    private int userType;

    /**
     * Customer being edited. Together with isEditStatus it decides whether initData prefills the
     * form and whether saveCustomer updates or adds.
     */
    private DealerCustomerEntity dealerCustomerEntity;

    private boolean isEditStatus;
    private boolean isPhoneNumberEnable;

    /**
     * Chosen location; while it is null, saving is blocked. It is set from the entity's
     * coordinates in fillForm or from the location picker result.
     */
    private LocationEntity location;

    /**
     * Know-dealer answer, sent as 1 or 0. It stays false unless the yes tag is picked or the
     * entity has knowDealer 1.
     */
    private boolean knowDealer;

    /**
     * Output file for the camera capture. It is created just before the camera starts and uploaded
     * when request 161 returns OK.
     */
    private File cameraFile;

    /**
     * Selected tag indices from the two layouts; saveCustomer turns index 0, 1 or 2 into level 1,
     * 2 or 3.
     */
    private List<Integer> decorationSelected;
    private List<Integer> shopAreaSelected;
    /**
     * Uploaded photo file and its server id. An imagesId of 0 means there is no shop photo, and
     * validation fails.
     */
    private File uploadedImageFile;
    private long imagesId;

    /**
     * Meeting list cached after the first load, so later taps reopen the dialog without another
     * request.
     */
    private List<MTMeetingEntity> mtMeetings;
    /**
     * Selected meeting. Null means not attending; attendee count and charge choice are then
     * neither checked nor parsed.
     */
    private Long meetingId;
    /**
     * Set to 1 or 0 once a charge tag is tapped, null before that; required only when meetingId is
     * set.
     */
    private Integer whetherCharge;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate so these fields are already set if the base class
        // runs setup hooks from there. getTitleBarView and initData both depend on them.
        xtOrderId = getIntent().getLongExtra(KEY_XT_ORDER_ID, 0);
        serviceStatus = getIntent().getIntExtra(KEY_SERVICE_STATUS, 0);
        dealerId = getIntent().getLongExtra(KEY_DEALER_ID, 0);
        meetingMtApplyId = getIntent().getLongExtra(KEY_MEETING_MT_APPLY_ID, 0);
        // Missing extras fall back to userType 1, edit mode true and phone editing enabled.
        userType = getIntent().getIntExtra(KEY_USER_TYPE, 1);
        dealerCustomerEntity = (DealerCustomerEntity) getIntent().getSerializableExtra(KEY_DEALER_CUSTOMER_ENTITY);
        isEditStatus = getIntent().getBooleanExtra(KEY_IS_EDIT_STATUS, true);
        isPhoneNumberEnable = getIntent().getBooleanExtra(KEY_IS_PHONE_NUMBER_ENABLE, true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View getTitleBarView() {
        // The title string, edit or add, is chosen from isEditStatus.
        return TitleBarView.create(this)
                .setTitle(getString(isEditStatus ? R.string.dealer_customer_list_edit: R.string.dealer_customer_list_add))
                .showBackIcon(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dealer_edit_add_customer;
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application component and injects this activity,
        // which supplies the presenter used by the click handlers.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        customerWeikeLayout = findViewById(R.id.ll_customer_weike);
        knowDealerLayout = findViewById(R.id.ll_customer_know_dealer);
        yetJoinIcon = findViewById(R.id.tv_customer_yet_join_icon);
        notJoinIcon = findViewById(R.id.tv_customer_not_join_icon);
        interactLayout = findViewById(R.id.ll_interact_layout);
        interact1Icon = findViewById(R.id.tv_interact1_icon);
        interact2Icon = findViewById(R.id.tv_interact2_icon);
        interact3Icon = findViewById(R.id.tv_interact3_icon);
        locationText = findViewById(R.id.tv_customer_location);
        customerNameEdit = findViewById(R.id.et_dealer_customer_name);
        phoneEdit = findViewById(R.id.et_dealer_customer_phone);
        shopNameEdit = findViewById(R.id.et_dealer_customer_shop_name);
        addressEdit = findViewById(R.id.et_dealer_customer_address);
        ageEdit = findViewById(R.id.et_dealer_customer_age);
        workTimeEdit = findViewById(R.id.et_dealer_customer_work_time);
        staffNumEdit = findViewById(R.id.et_dealer_customer_store_staff_num);
        avgPassengerNumEdit = findViewById(R.id.et_dealer_customer_avg_passenger_num);
        femalePercentageEdit = findViewById(R.id.et_dealer_customer_female_percentage);
        wechatFriendNumEdit = findViewById(R.id.et_dealer_customer_wechat_friend_num);
        customerNumEdit = findViewById(R.id.et_dealer_customer_customer_num);
        remarkEdit = findViewById(R.id.et_dealer_customer_remark);
        saveAndVisitButton = findViewById(R.id.btn_save_and_visit);
        remarkLengthText = findViewById(R.id.tv_dealer_remark_length);
        // The counter starts at 0 characters; the remark watcher and fillForm update it later.
        remarkLengthText.setText(String.format(ResourceUtils.getString(R.string.dealer_customer_remark_num_400), 0));

        decorationLayout = findViewById(R.id.decoration_condition_tag_layout);
        shopAreaLayout = findViewById(R.id.shop_area_tag_layout);
        knowDealerYesIcon = findViewById(R.id.tv_know_dealer_yes);
        knowDealerNoIcon = findViewById(R.id.tv_know_dealer_no);
        priceEdit = findViewById(R.id.et_hairdressing_price);
        shopPhotoView = findViewById(R.id.tv_shop_photo);
        TextView customerNameText = findViewById(R.id.tv_dealer_customer_name);
        // Labels come from string resources parsed as HTML, so markup inside those strings renders
        // as styled text.
        customerNameText.setText(Html.fromHtml(getString(R.string.dealer_customer_name)));
        TextView customerAddressText = findViewById(R.id.tv_dealer_customer_address);
        customerAddressText.setText(Html.fromHtml(getString(R.string.dealer_customer_address)));
        TextView customerCourseText = findViewById(R.id.tv_dealer_customer_course);
        customerCourseText.setText(Html.fromHtml(getString(R.string.dealer_customer_course)));
        TextView shopNameText = findViewById(R.id.tv_dealer_customer_shop_name_title);
        shopNameText.setText(Html.fromHtml(getString(R.string.dealer_customer_shop_name)));
        TextView knowDealerText = findViewById(R.id.tv_dealer_customer_know_dealer);
        knowDealerText.setText(Html.fromHtml(getString(R.string.dealer_customer_know_dealer)));
        TextView shopAreaText = findViewById(R.id.tv_dealer_customer_shop_area_title);
        shopAreaText.setText(Html.fromHtml(getString(R.string.dealer_customer_shop_area)));
        TextView decorationConditionText = findViewById(R.id.tv_dealer_customer_decoration_condition_title);
        decorationConditionText.setText(Html.fromHtml(getString(R.string.dealer_customer_decoration_condition)));
        TextView hairdressingPriceText = findViewById(R.id.tv_dealer_customer_hairdressing_price_title);
        hairdressingPriceText.setText(Html.fromHtml(getString(R.string.dealer_customer_hairdressing_price)));
        TextView shopPhotoText = findViewById(R.id.tv_dealer_customer_shop_photo_title);
        shopPhotoText.setText(Html.fromHtml(getString(R.string.dealer_customer_shop_photo)));

        TextView ageText = findViewById(R.id.tv_dealer_customer_age);
        ageText.setText(Html.fromHtml(getString(R.string.dealer_customer_age)));
        TextView workTimeText = findViewById(R.id.tv_dealer_customer_work_time);
        workTimeText.setText(Html.fromHtml(getString(R.string.dealer_customer_work_time)));
        TextView staffNumText = findViewById(R.id.tv_dealer_customer_store_staff_num);
        staffNumText.setText(Html.fromHtml(getString(R.string.dealer_customer_store_staff_num)));
        TextView avgPassengerNumText = findViewById(R.id.tv_dealer_customer_avg_passenger_num);
        avgPassengerNumText.setText(Html.fromHtml(getString(R.string.dealer_customer_avg_passenger_num)));
        TextView femalePercentageText = findViewById(R.id.tv_dealer_customer_female_percentage);
        femalePercentageText.setText(Html.fromHtml(getString(R.string.dealer_customer_female_percentage)));
        TextView wechatFriendNumText = findViewById(R.id.tv_dealer_customer_wechat_friend_num);
        wechatFriendNumText.setText(Html.fromHtml(getString(R.string.dealer_customer_wechat_friend_num)));
        TextView customerNumText = findViewById(R.id.tv_dealer_customer_customer_num);
        customerNumText.setText(Html.fromHtml(getString(R.string.dealer_customer_customer_num)));

        mtMeetingView = findViewById(R.id.ll_mt_meeting_view);
        mtMeetingAttendView = findViewById(R.id.ll_mt_meeting_attend_view);
        attendIcon = findViewById(R.id.tv_attend);
        noAttendIcon = findViewById(R.id.tv_no_attend);
        chargeYesIcon = findViewById(R.id.tv_whether_charge_yes);
        chargeNoIcon = findViewById(R.id.tv_whether_charge_no);
        // Both charge tags start unmarked, so whetherCharge stays null until the user picks one.
        chargeYesIcon.setMark(false);
        chargeNoIcon.setMark(false);
        mtMeetingSubjectText = findViewById(R.id.tv_mt_meeting_subject);
        attendNumEdit = findViewById(R.id.et_attend_num);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The layout reports the checked child's id. Only the two course tags are handled; any
        // other id is ignored.
        customerWeikeLayout.setOnCheckChangeListener(new TagSelectLinearLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChange(View view, int id) {
                switch (id) {
                    case R.id.tv_customer_not_join_icon:
                        onClickCustomerNotJoin(view);
                        break;
                    case R.id.tv_customer_yet_join_icon:
                        onClickCustomerYetJoin(view);
                        break;
                }
            }
        });

        // The female-share field is filled from a popup list rather than typed.
        femalePercentageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ten labels, from 1成 to 10成. The chosen index i selects the label, so picking
                // index 2 writes 3成, which saveCustomer later sends as a string.
                final List<String> items = new ArrayList<>();
                for (int i = 1; i <= 10; i++) {
                    items.add(i + "成");
                }
                ListPopWindow.builder(DealerEditAddCustomerActivity.this)
                        .setItems(items)
                        .setOnSelectListener(new ListPopWindow.OnSelectListener() {
                            @Override
                            public void onSelect(Integer i) {
                                femalePercentageEdit.setText(items.get(i));
                            }
                        })
                        .show(findViewById(R.id.main));
            }
        });

        // Same routing as the course group: yes sets knowDealer true and no sets it false.
        knowDealerLayout.setOnCheckChangeListener(new TagSelectLinearLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChange(View view, int id) {
                switch (id) {
                    case R.id.tv_know_dealer_yes:
                        onClickKnowDealerYes(view);
                        break;
                    case R.id.tv_know_dealer_no:
                        onClickKnowDealerNo(view);
                        break;
                }
            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Recounts after every edit using the String length, so a 12-character remark
                // shows 12.
                remarkLengthText.setText(String.format(ResourceUtils.getString(R.string.dealer_customer_remark_num_400), content.length()));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Interaction tags are cleared and their container hidden before fillForm runs. The
        // toggles in fillForm therefore start from unmarked, and each stored code ends up marked
        // exactly once.
        resetInteractTags();
        hideInteractLayout();
        initDecorationTags();
        initShopAreaTags();

        // A passed phone number prefills the field. In edit mode, fillForm then overwrites it with
        // the entity's mobile number.
        String phoneNumber = getIntent().getStringExtra(KEY_PHONE_NUMBER);
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEdit.setText(phoneNumber);
        }

        if (isEditStatus && dealerCustomerEntity != null) {
            fillForm(dealerCustomerEntity);
        }

        // The phone field is locked after prefill, so a passed or stored number stays visible but
        // cannot be changed.
        if (!this.isPhoneNumberEnable) {
            phoneEdit.setEnabled(false);
            phoneEdit.setHint(R.string.dealer_customer_phone_number_disable_hint);
        }

        // The meeting-attendance section appears only when adding.
        mtMeetingView.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);
        saveAndVisitButton.setEnabled(serviceStatus == 3);
        // Visibility follows the privilege check alone, separately from the enabled state set from
        // serviceStatus.
        saveAndVisitButton.setVisibility(PrivilegeChecker.getInstance().hasPriv50806() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets single-choice mode, records each selection into decorationSelected, then loads the
     * labels from the string array resource.
     */
    private void initDecorationTags() {
        decorationLayout.setVisibility(View.VISIBLE);
        decorationLayout.setTagCheckedMode(TAG_MODE_SINGLE);
        // 绑定设置选中 Listener 回调
        decorationLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                // The listener replaces the whole list each time, so the field always holds the
                // latest selection the layout reported.
                decorationSelected = selectedList;
            }
        });

        List<String> areaList = ResourceUtils.getStringList(R.array.decoration_condition_array);

        StringTagAdapter customAdapter = new StringTagAdapter(areaList, this);
        decorationLayout.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
    }

    /**
     * Same setup as initDecorationTags, but for shop area, writing into shopAreaSelected.
     */
    private void initShopAreaTags() {
        shopAreaLayout.setVisibility(View.VISIBLE);
        shopAreaLayout.setTagCheckedMode(TAG_MODE_SINGLE);
        // 绑定设置选中 Listener 回调
        shopAreaLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                shopAreaSelected = selectedList;
            }
        });

        List<String> areaList = ResourceUtils.getStringList(R.array.shop_area_array);

        StringTagAdapter customAdapter = new StringTagAdapter(areaList, this);
        shopAreaLayout.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the entity into the form. Numeric fields become text by string concatenation, so an
     * age of 35 shows as 35.
     */
    private void fillForm(DealerCustomerEntity entity) {
        customerNameEdit.setText(entity.userName);
        phoneEdit.setText(entity.mobileNo);
        shopNameEdit.setText(entity.cropName);
        addressEdit.setText(entity.address);
        ageEdit.setText(entity.age + "");
        workTimeEdit.setText(entity.workingYears + "");
        staffNumEdit.setText(entity.employeeNum + "");
        avgPassengerNumEdit.setText(entity.dayAvgConsumerFlow + "");
        femalePercentageEdit.setText(entity.womanConsumerRatio + "");
        wechatFriendNumEdit.setText(entity.weChatFriends + "");
        customerNumEdit.setText(entity.consumerNum + "");

        // The province text replaces the label only when present, but location is always rebuilt.
        // This lets an edited customer pass the location check in validateForm.
        if (!TextUtils.isEmpty(entity.getProvinceAddress())) {
            locationText.setText(entity.getProvinceAddress());
        }
        // Coordinates are converted to strings for LocationEntity.
        location = new LocationEntity(entity.lat + "", entity.lng + "", entity.province, entity.city, entity.area, entity.address);

        // A WeChat-course value of 1 shows the interaction tags and marks the joined tag; any
        // other value hides the tags and clears them.
        if (entity.isWechatCourse == 1) {
            // 已加微课
            onClickCustomerYetJoin(null);
            yetJoinIcon.setMark(true);
            notJoinIcon.setMark(false);
        } else {
            // 未加微课
            onClickCustomerNotJoin(null);
        }

        // Interaction codes are matched by substring. A positive value of 1,8 toggles the first
        // and third tags, which works because initData cleared all three beforehand.
        if (entity.isWechatCourse == 1 && !TextUtils.isEmpty(entity.positive)) {
            if (entity.positive.contains("1")) {
                onClickInteract1(null);
            }
            if (entity.positive.contains("2")) {
                onClickInteract2(null);
            }
            if (entity.positive.contains("8")) {
                onClickInteract8(null);
            }
        }

        // Only a value of 1 marks the yes tag. Otherwise knowDealer keeps its default of false,
        // and neither tag is marked here.
        if (entity.knowDealer == 1) {
            knowDealerYesIcon.setMark(true);
            knowDealerNoIcon.setMark(false);
            onClickKnowDealerYes(null);
        }
        priceEdit.setText(entity.haircutPrice);

        // Levels 1 to 3 map to tag indices 0 to 2, the inverse of saveCustomer's plus one. Any
        // other value leaves shopAreaSelected null, so validation asks the user to choose.
        if (entity.shopAreaLevel == 1) {
            shopAreaSelected = new ArrayList<Integer>() {
                {
                    add(0);
                }
            };
            shopAreaLayout.setSelect(shopAreaSelected);
        } else if (entity.shopAreaLevel == 2) {
            shopAreaSelected = new ArrayList<Integer>() {
                {
                    add(1);
                }
            };
            shopAreaLayout.setSelect(shopAreaSelected);
        } else if (entity.shopAreaLevel == 3) {
            shopAreaSelected = new ArrayList<Integer>() {
                {
                    add(2);
                }
            };
            shopAreaLayout.setSelect(shopAreaSelected);
        }

        // Same level-to-index mapping as shop area: level 3 selects index 2, and other values
        // leave decorationSelected null.
        if (entity.decorationLevel == 1) {
            decorationSelected = new ArrayList<Integer>() {
                {
                    add(0);
                }
            };
            decorationLayout.setSelect(decorationSelected);
        } else if (entity.decorationLevel == 2) {
            decorationSelected = new ArrayList<Integer>() {
                {
                    add(1);
                }
            };
            decorationLayout.setSelect(decorationSelected);
        } else if (entity.decorationLevel == 3) {
            decorationSelected = new ArrayList<Integer>() {
                {
                    add(2);
                }
            };
            decorationLayout.setSelect(decorationSelected);
        }

        // Only the first facade image is used. Its id becomes imagesId, so the photo check passes
        // without a new upload.
        if (!ListUtils.isEmpty(entity.facadeImageList)) {
            imagesId = entity.facadeImageList.get(0).imagesId;
            ImageLoader.getInstance().loadUrl(shopPhotoView, entity.facadeImageList.get(0).imagesUrl,
                    new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_select_picture_icon));
        }

        remarkEdit.setText(entity.remark);
        // The counter is set explicitly here, counting a null remark as 0.
        remarkLengthText.setText(String.format(ResourceUtils.getString(R.string.dealer_customer_remark_num_400), entity.remark == null ? 0 : entity.remark.length()));
    }

    /**
     * Both the attend tag and the new-meeting view open the meeting picker. The list is fetched
     * once and then reused.
     */
    @OnClick({R.id.tv_attend, R.id.tv_mt_meeting_view_new})
    public void onClickAttend() {
        if (mtMeetings == null) {
            // The order id sent depends on userType: xtOrderId for 1, meetingMtApplyId otherwise.
            presenter.getMtMeetingList(dealerId, userType, userType == 1 ? xtOrderId : meetingMtApplyId);
        } else {
            showMtMeetingDialog();
        }
    }

    /**
     * Presenter callback: caches the list, even when it is empty, then opens the picker.
     */
    @Override
    public void onMtMeetingsLoaded(List<MTMeetingEntity> list) {
        mtMeetings = list;
        showMtMeetingDialog();
    }

    private void showMtMeetingDialog() {
        // A null or empty list only shows a hint; the attend marks and meetingId stay unchanged.
        if (ListUtils.isEmpty(mtMeetings)) {
            ToastUtils.showMessage(getString(R.string.dealer_visit_sign_mt_meeting_empty_hint));
            return;
        }
        // The attend tag is marked as soon as the dialog opens. meetingId and the attend section
        // change only when a meeting is chosen; cancel leaves them as they were.
        attendIcon.setMark(true);
        noAttendIcon.setMark(false);
        SelectMTMeetingDialog.createBuilder(this)
                .setMeetings(mtMeetings)
                .setOnMeetingSelectListener(new SelectMTMeetingDialog.OnMeetingSelectListener() {
                    @Override
                    public void onMeetingSelected(MTMeetingEntity meetingEntity) {
                        meetingId = meetingEntity.meetingId;
                        mtMeetingAttendView.setVisibility(View.VISIBLE);
                        mtMeetingSubjectText.setText(meetingEntity.subject);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_no_attend)
    public void onClickNoAttend() {
        // Clearing meetingId turns off the attendee and charge checks in validateForm, and the
        // attendee-count parse in saveCustomer.
        meetingId = null;
        attendIcon.setMark(false);
        noAttendIcon.setMark(true);
        mtMeetingAttendView.setVisibility(View.GONE);
    }

    /**
     * The charge tags act as a pair: marking one unmarks the other and sets whetherCharge to 1 or
     * 0.
     */
    @OnClick(R.id.tv_whether_charge_yes)
    public void onClickChargeYes() {
        chargeYesIcon.setMark(true);
        chargeNoIcon.setMark(false);
        whetherCharge = 1;
    }

    @OnClick(R.id.tv_whether_charge_no)
    public void onClickChargeNo() {
        chargeYesIcon.setMark(false);
        chargeNoIcon.setMark(true);
        whetherCharge = 0;
    }

    /**
     * Handlers reached through the check-change listeners. fillForm calls several of these with a
     * null view, so they must not rely on the view argument.
     */
    public void onClickKnowDealerYes(View v) {
        knowDealer = true;
    }

    public void onClickKnowDealerNo(View v) {
        knowDealer = false;
    }

    /**
     * Showing the container does not mark any tag; the marks are reset only on the not-joined
     * path.
     */
    public void onClickCustomerYetJoin(View v) {
        interactLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding also clears the interaction marks, so old marks do not come back if the customer is
     * switched to joined again.
     */
    public void onClickCustomerNotJoin(View v) {
        interactLayout.setVisibility(View.GONE);
        resetInteractTags();
    }

    public void onClickInteract1(View v) {
        toggleMark(interact1Icon);
    }

    public void onClickInteract2(View v) {
        toggleMark(interact2Icon);
    }

    /**
     * The third tag carries interaction code 8, matching getInteractCodes and fillForm.
     */
    public void onClickInteract8(View v) {
        toggleMark(interact3Icon);
    }

    /**
     * Flips the tag's current mark; calling it twice restores the original state.
     */
    public void toggleMark(TagTextView textView) {
        textView.setMark(!textView.isMark());
    }

    /**
     * 重置互动按钮
     */
    public void resetInteractTags() {
        interact1Icon.setMark(false);
        interact2Icon.setMark(false);
        interact3Icon.setMark(false);
    }

    /**
     * 获取顾客互动集合
     */
    public String getInteractCodes() {
        // Returns null when the customer has not joined, and an empty string when joined with no
        // tags marked.
        if (getWechatCourseFlag() == 0) {
            return null;
        }
        // Each code is appended with a trailing comma, and the last comma is removed at the end,
        // so marks on tags one and three give 1,8.
        StringBuffer sb = new StringBuffer();
        if (interact1Icon.isMark()) {
            sb.append(1).append(",");
        }
        if (interact2Icon.isMark()) {
            sb.append(2).append(",");
        }
        if (interact3Icon.isMark()) {
            sb.append(8).append(",");
        }
        if (!TextUtils.isEmpty(sb.toString())) sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Derived from the joined tag's mark, not from whether the interaction container is visible.
     */
    public int getWechatCourseFlag() {
        return yetJoinIcon.isMark() ? 1 : 0;
    }

    public void hideInteractLayout() {
        interactLayout.setVisibility(View.GONE);
    }

    /**
     * Location picking goes through the permission check, which opens the picker once the
     * permission is granted.
     */
    public void onClickSelectLocation(View v) {
        checkLocationPermission();
    }

    public void onClickSave(View v) {
        saveCustomer(false);
    }

    /**
     * Does not save yet: it asks the presenter for today's target data. Saving with visit set to
     * true happens in onSaveRequested.
     */
    public void onClickSaveAndVisit(View v) {
        presenter.getTodayTargetData(userType, meetingMtApplyId);
    }

    /**
     * Taking a photo goes through the camera permission check; picking from the album starts
     * directly.
     */
    public void onClickUploadShopPhoto(View v) {
        PictureSelectDialog.createBuilder(this)
                .setListener(new PictureSelectDialog.EmptyPictureSelectListener() {

                    @Override
                    public void onTakePicture() {
                        checkCameraPermission();
                    }

                    @Override
                    public void onPickFromAlbum() {
                        MediaPickerHelper.pickImage(DealerEditAddCustomerActivity.this);
                    }
                })
                .show();
    }

    /**
     * The annotation makes this run again after the camera permission is granted. The capture file
     * is created before the camera starts, so request 161 can upload it.
     */
    @AfterPermissionGranted(value = REQUEST_CAMERA_PERMISSION)
    private void checkCameraPermission() {
        String[] permission = new String[]{Manifest.permission.CAMERA};
        if (PermissionUtils.hasPermissions(this, permission)) {
            cameraFile = MediaPickerHelper.createCaptureFile();
            MediaPickerHelper.takePhoto(this, cameraFile);
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.personal_center_not_camera_permission), REQUEST_CAMERA_PERMISSION, permission);
        }
    }

    /**
     * A null or missing file shows the failure toast instead of uploading.
     */
    private void uploadShopPhoto(File file) {
        if (file != null && file.exists()) {
            presenter.uploadImage(file);
        } else {
            ToastUtils.show(R.string.personal_center_take_file_falid);
        }
    }

    /**
     * Stores the returned image id, which satisfies the photo check, and previews the local file.
     */
    @Override
    public void onImageUploaded(UploadImageEntity entity, File file) {
        uploadedImageFile = file;
        this.imagesId = entity.imagesId;
        ImageLoader.getInstance().loadFile(shopPhotoView, uploadedImageFile,
                new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_select_picture_icon));
    }

    /**
     * Saves with visit true, so the success callback starts DealerVisitSignActivity.
     */
    @Override
    public void onSaveRequested() {
        saveCustomer(true);
    }

    /**
     * Shows today's targets. Submitting without a selection only shows a hint; a chosen id is sent
     * along with userType and both order ids.
     */
    @Override
    public void showSetTargetDialog(List<TodayTargetDataEntity> today) {
        SetTodayTargetDialog.createBuilder(this)
                .showTargets(today)
                .setOnTargetSubmitListener(new SetTodayTargetDialog.OnTargetSubmitListener() {
                    @Override
                    public void onClickSubmit(Long id) {
                        if (id == null) {
                            ToastUtils.show(R.string.dealer_customer_not_select_hint);
                        } else {
                            presenter.submitTodayTarget(userType, id, xtOrderId, meetingMtApplyId);
                        }
                    }
                })
                .show();
    }

    /**
     * Runs validation first. On failure a toast has already been shown and nothing is sent. The
     * visit flag is passed to the presenter and comes back in the success callback.
     */
    private void saveCustomer(boolean visit) {
        if (validateForm()) {
            String userName = customerNameEdit.getText().toString();
            String mobileNo = phoneEdit.getText().toString();
            String shopName = shopNameEdit.getText().toString();
            String address = addressEdit.getText().toString();
            String remark = remarkEdit.getText().toString();
            String haircutPrice = priceEdit.getText().toString();
            Integer knowDealerValue = knowDealer ? 1 : 0;
            // A tag index becomes a level: index 0 sends 1 and index 2 sends 3. validateForm has
            // already ensured both lists are non-empty.
            Integer shopAreaLevel = shopAreaSelected.get(0) + 1;
            Integer decorationLevel = decorationSelected.get(0) + 1;
            Long facadeImageId = imagesId;
            Integer attendNum = null;
            // The attendee count is parsed only when a meeting is chosen; otherwise null is sent.
            if (meetingId != null) {
                attendNum = Integer.parseInt(attendNumEdit.getText().toString());
            }

            // validateForm has already checked that these fields are non-empty before they are
            // parsed.
            Integer age = Integer.parseInt(ageEdit.getText().toString());
            Integer workTime = Integer.parseInt(workTimeEdit.getText().toString());
            Integer staffNum = Integer.parseInt(staffNumEdit.getText().toString());
            Integer avgPassengerNum = Integer.parseInt(avgPassengerNumEdit.getText().toString());
            // The female share is sent as the raw label text, not as a number.
            String femalePercentage = femalePercentageEdit.getText().toString();
            Integer wechatFriendNum = Integer.parseInt(wechatFriendNumEdit.getText().toString());
            Integer customerNum = Integer.parseInt(customerNumEdit.getText().toString());

            // An update needs both edit mode and an entity, which supplies the customerId. Edit
            // mode without an entity falls back to add.
            if (isEditStatus && dealerCustomerEntity != null) {
                presenter.updateCustomer(userName, mobileNo, shopName, location, address,
                        getWechatCourseFlag(), getInteractCodes(), remark,
                        knowDealerValue, shopAreaLevel, decorationLevel, haircutPrice, facadeImageId, xtOrderId,
                        dealerCustomerEntity.customerId, visit,
                        meetingId, attendNum, whetherCharge,
                        age, workTime, staffNum, avgPassengerNum, femalePercentage, wechatFriendNum, customerNum);
            } else {
                presenter.addCustomer(userName, mobileNo, shopName, location, address,
                        getWechatCourseFlag(), getInteractCodes(), remark,
                        knowDealerValue, shopAreaLevel, decorationLevel, haircutPrice, facadeImageId, xtOrderId, visit,
                        meetingId, attendNum, whetherCharge,
                        age, workTime, staffNum, avgPassengerNum, femalePercentage, wechatFriendNum, customerNum);
            }
        }
    }

    /**
     * Checks run in form order and stop at the first failure with its own toast, so only one
     * message shows per attempt.
     */
    private boolean validateForm() {
        String userName = customerNameEdit.getText().toString();
        String shopName = shopNameEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String price = priceEdit.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(R.string.dealer_customer_name_empty_hint);
            return false;
        }

        if (TextUtils.isEmpty(shopName)) {
            ToastUtils.show(R.string.dealer_customer_shop_name_empty_hint);
            return false;
        }

        // Location must be set by fillForm or by the picker; typing an address alone is not
        // enough.
        if (location == null) {
            ToastUtils.show(R.string.dealer_customer_location_empty_hint);
            return false;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(R.string.dealer_customer_details_address_empty_hint);
            return false;
        }

        if (TextUtils.isEmpty(ageEdit.getText())) {
            ToastUtils.show(R.string.dealer_customer_age_hint);
            return false;
        }

        if (TextUtils.isEmpty(workTimeEdit.getText())) {
            ToastUtils.show(R.string.dealer_customer_work_time_hint);
            return false;
        }

        if (TextUtils.isEmpty(staffNumEdit.getText())) {
            ToastUtils.show(R.string.dealer_customer_store_staff_num_hint);
            return false;
        }

        if (TextUtils.isEmpty(avgPassengerNumEdit.getText())) {
            ToastUtils.show(R.string.dealer_customer_avg_passenger_num_hint);
            return false;
        }

        if (TextUtils.isEmpty(femalePercentageEdit.getText())) {
            ToastUtils.showText("请选择女客成数");
            return false;
        }

        if (TextUtils.isEmpty(wechatFriendNumEdit.getText())) {
            ToastUtils.show(R.string.dealer_customer_wechat_friend_num_hint);
            return false;
        }

        if (TextUtils.isEmpty(customerNumEdit.getText())) {
            ToastUtils.show(R.string.dealer_customer_customer_num_hint);
            return false;
        }

        if (ListUtils.isEmpty(shopAreaSelected)) {
            ToastUtils.show(R.string.dealer_customer_shop_area_empty_hint);
            return false;
        }

        if (ListUtils.isEmpty(decorationSelected)) {
            ToastUtils.show(R.string.dealer_customer_decoration_condition_empty_hint);
            return false;
        }

        if (TextUtils.isEmpty(price)) {
            ToastUtils.show(R.string.dealer_customer_hairdressing_price_empty_hint);
            return false;
        }

        // Zero means no photo was taken from the entity or uploaded.
        if (imagesId == 0) {
            ToastUtils.show(R.string.dealer_customer_shop_photo_empty_hint);
            return false;
        }

        // Attendee count and charge choice are required only when a meeting was chosen.
        if (meetingId != null) {
            if (TextUtils.isEmpty(attendNumEdit.getText().toString())) {
                ToastUtils.show(R.string.dealer_visit_sign_mt_attend_num_empty_hint);
                return false;
            }

            if (whetherCharge == null) {
                ToastUtils.show(R.string.dealer_visit_sign_mt_whether_charge_empty_hint);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onAddSuccess(boolean visit, Long customerId) {
        // With visit set, DealerVisitSignActivity starts for the saved customer, using the order
        // id picked by userType, before this screen finishes.
        if (visit) {
            // 去签到
            DealerVisitSignActivity.startWithOrder(this, serviceStatus, userType, dealerId, customerId, userType == 1 ? xtOrderId : meetingMtApplyId);
        }
        // Posts refresh events for the customer list and the statistics, then returns RESULT_SAVED
        // and closes.
        AppEventBusProvider.getBus().post(new RefreshCustomerListEvent());
        AppEventBusProvider.getBus().post(new RefreshCustomerStatisticEvent());
        setResult(RESULT_SAVED);
        finish();
        ToastUtils.show(R.string.dealer_customer_add_customer_successed_hint);
    }

    @Override
    public void onUpdateSuccess(boolean visit, Long customerId) {
        if (visit) {
            // 去签到
            DealerVisitSignActivity.startWithOrder(this, serviceStatus,userType, dealerId, customerId, userType == 1 ? xtOrderId : meetingMtApplyId);
        }
        AppEventBusProvider.getBus().post(new RefreshCustomerListEvent());
        // An update posts the list refresh, plus the meeting refresh only when a meeting is
        // chosen. Unlike add, it posts no statistics event.
        if (meetingId != null) {
            AppEventBusProvider.getBus().post(new RefreshCustomerDtlMtMeetingEvent());
        }
        setResult(RESULT_SAVED);
        finish();
        ToastUtils.show(R.string.dealer_customer_update_customer_successed_hint);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x65 equals 101, the code used to start the location picker. Its result sets location
        // and overwrites the address field. Any other case, including 0x65 with no data, falls
        // through to the switch.
        if (requestCode == 0x65 && data != null) {
            location = (LocationEntity) data.getSerializableExtra("key_location_entity");
            if (location != null) {
                locationText.setText(location.getProvinceAddress());
                addressEdit.setText(location.address);
            }

        } else {
            switch (requestCode) {
                // 161 is handled as the camera return and uploads the file created in
                // checkCameraPermission.
                case 161:
                    if (resultCode == RESULT_OK) {
                        uploadShopPhoto(cameraFile);
                    }
                    break;
                // 160 is handled as the album return. The content Uri is resolved to a file path,
                // and an empty path shows a failure toast.
                case 160:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            String path = FilePathUtils.getPathFromIntent(this, data.getData());
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                uploadShopPhoto(file);
                            } else {
                                ToastUtils.show(R.string.dealer_visit_take_picture_falid);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @AfterPermissionGranted(value = REQUEST_LOCATION_PERMISSION)
    private void checkLocationPermission() {
        if (PermissionUtils.hasPermissions(this, LocationPermissions.PERMISSIONS)) {
            Intent intent = new Intent(this, SelectLocationActivity.class);
            // Started with request code 101, which onActivityResult checks as 0x65.
            startActivityForResult(intent, 101);
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.permissions_request_location_info),
                    REQUEST_LOCATION_PERMISSION, LocationPermissions.PERMISSIONS);
        }
    }

    /**
     * Only permanently denied permissions lead anywhere: they open the settings dialog with the
     * inherited requestCodeSettings. Other denials are ignored here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (PermissionUtils.isPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.permissions_request_location_info).setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.main_setting))
                    .setNegativeButton(getString(R.string.main_cancel))
                    .setRequestCode(requestCodeSettings)
                    .build()
                    .show();
        }
    }
}
