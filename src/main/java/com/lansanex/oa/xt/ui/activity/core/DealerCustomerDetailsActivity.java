/*
 * Shows one dealer customer's details: a header of contact, shop and statistic fields, a map with
 * the user's position and the customer's marker, a tag row, and a tab pager of record fragments.
 * Launch parameters come in as intent extras written by start, are kept in fields, and are copied
 * into each fragment's arguments and into the pages opened from here. Once the map has loaded, the
 * device is located, and that location callback is what first requests the customer detail, so
 * currentLatLng exists before the first detail is shown. showCustomerDetail fills the views and
 * builds any missing fragments and tabs; the detail is requested again after edit or sign pages
 * return, on a refresh event, on a network retry and on a new intent. The bottom button either
 * submits the third or fourth tab's fragment or hands the visit to the presenter, whose flow this
 * view continues through showTodayTargetDialog and gotoVisitOrSign.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerDtlEvent;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.dialog.MapSelectDialog;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;
import com.lansanex.oa.xt.ui.view.CustomerDtlContentScrollView;
import com.lansanex.oa.xt.utils.global.BarUtils;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.BitmapUtils;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DealerCoachFragment;
import unnamed.DealerCustomerDetailContract;
import unnamed.DealerLearningEvaluationFragment;
import unnamed.DealerMtMeetingFragment;
import unnamed.DealerTargetPresenter;
import unnamed.DensityUtil2;
import unnamed.DisplayLabels;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ListFragmentPagerAdapter;
import unnamed.LocationManager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.PrivilegeChecker;
import unnamed.ResourceUtils;
import unnamed.StatusBarTinter;
import unnamed.TabEntity;
import unnamed.ToastUtils;
import unnamed.VisitListFragment;

/**
 * 客户详情页面
 */
public class DealerCustomerDetailsActivity extends StatusLayoutActivity<DealerTargetPresenter> implements DealerCustomerDetailContract.DealerCustomerDetailView {

    /**
     * These keys name both the intent extras written by start and read back in initData(Bundle)
     * and onNewIntent, and several of the argument entries put into the tab fragments' bundles, so
     * changing one string changes what every one of those readers sees.
     */
    private static final String KEY_MEMBER_ID = "key_member_id";// 会员Id
    private static final String KEY_CUSTOMER_ID = "key_customer_id";// 客户Id
    private static final String KEY_USER_TYPE = "key_user_type";// 系统单或者MT会议
    private static final String KEY_MEETING_MT_APPLY_ID = "key_meeting_mt_apply_id";// MT会议申请ID
    private static final String KEY_DEALER_ID = "key_dealer_id";// 经销商ID
    private static final String KEY_XT_ORDER_ID = "key_xt_order_id";// 系统订单ID
    private static final String KEY_SERVICE_STATUS = "key_service_status";// 服务状态

    /**
     * userType falls back to TYPE_ONE when the extra is absent; comparing against TYPE_ONE picks
     * xtOrderId over meetingMtApplyId and chooses the offline-service button label, while TYPE_TWO
     * is only checked when deciding whether an incomplete customer goes to the editor first.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;

    /**
     * View references bound by findViewById in initContentView; they stay null until that call has
     * run.
     */
    private FlowLayout tagFlowLayout;
    private TextView visitCustomerNameText;// 最顶部的客户名字
    private TextView phoneText;
    private TextView distanceText;
    private TextView locationText;// 地址
    private TextView locationText2;// 门店名称
    private TextView ageText;// 年龄
    private TextView employAgeText;// 从业年龄
    private TextView storeStaffText;// 店员数量
    private TextView dailyFlowText;// 日均客流
    private TextView ladiesProportionText;// 女士占比
    private TextView wechatFriendText;// 微信好友
    private TextView avgMoneyText;// 年均采购额度
    private TextView consumerNumText;// 年均散客消费数量
    private TextView lastVisitTimeText;
    private View toThisPlaceLayout;
    private TextView immediatelyVisitText;
    private TextView lookShopPhotoText;
    private TextView shopSizeText;
    private TextView decorationText;
    private TextView priceText;
    private TextView visitNameText;
    private View shopDetailLayout;
    private TextView showDetailText;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView showSquareImage;
    private TextView titleText;
    private TextView editCustomerText;
    private AppCompatTextView editSystemCustomerText;
    private TextView nearCustomerText;
    private CustomerDtlContentScrollView scrollView;
    private View headerView;
    private ImageView topImageView;
    private MapView mapView;
    private View titleBarView;
    private View curLocationLayout;

    /**
     * Boxed, but always filled through getLongExtra with a 0 default, so after initData(Bundle)
     * they hold 0 rather than null when the extra is missing; a nonzero memberId is preferred over
     * customerId when opening the tag picker.
     */
    private Long customerId;// 客户ID
    private Long memberId;// 会员ID
    /**
     * A status of 3 (with privilege 50805) shows the visit button, and a status of 0 makes the
     * header show a masked phone number.
     */
    private int serviceStatus;// 服务状态
    private int userType;// 系统单或者MT会议
    private long xtOrderId;// 系统单Id
    private long meetingMtApplyId;
    private long dealerId;
    private VisitListFragment visitListFragment;// 拜访记录frg
    private DealerMtMeetingFragment mtMeetingFragment;// MT会议记录frg
    private DealerCoachFragment coachFragment;// 跟进辅导frg
    private DealerLearningEvaluationFragment learningFragment;// 学习通关情况frg
    private ListFragmentPagerAdapter pagerAdapter;
    /**
     * Null until the first showCustomerDetail; the shop-photo click handler returns early in that
     * case.
     */
    private DealerCustomerEntity customerEntity;

    /**
     * Starts with two titles and is replaced by four when the shown customer has isBusiness 1 and
     * customerType 2; each tab's title is read from this field when the tab asks for it.
     */
    private String[] tabTitles = {"拜访记录", "MT会议"};
    /**
     * Pager order follows the order of adding: visit list at 0, MT meeting at 1, then coach at 2
     * and learning at 3 when present; onClickImmediatelyVisit and the page listener rely on those
     * positions.
     */
    private List<Fragment> fragments = new ArrayList<>();

    // Baidu Map
    private BaiduMap baiduMap;
    /**
     * Set only in the location callback and used as the start point of the distance shown in the
     * header.
     */
    private LatLng currentLatLng;
    /**
     * Zoom used by moveMapTo; it lies inside the 5 to 21 range set in initMap.
     */
    private float zoomLevel = 19f;

    /**
     * 启动此Activity
     */
    public static void start(Context context, Integer userType, int serviceStatus, Long xtOrderId, Long meetingMtApplyId,
                             Long dealerId, Long cusId, Long memId) {
        // The keys here must match those read in initData(Bundle) and onNewIntent.
        Intent intent = new Intent(context, DealerCustomerDetailsActivity.class);
        // The boxed arguments may be null; the getLongExtra and getIntExtra readers then return
        // their defaults (0, or TYPE_ONE for userType).
        intent.putExtra(KEY_USER_TYPE, userType);
        intent.putExtra(KEY_SERVICE_STATUS, serviceStatus);
        intent.putExtra(KEY_XT_ORDER_ID, xtOrderId);
        intent.putExtra(KEY_MEETING_MT_APPLY_ID, meetingMtApplyId);
        intent.putExtra(KEY_DEALER_ID, dealerId);
        intent.putExtra(KEY_CUSTOMER_ID, cusId);
        intent.putExtra(KEY_MEMBER_ID, memId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        tagFlowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        visitCustomerNameText = (TextView) findViewById(R.id.tv_visit_customer_name);
        phoneText = (TextView) findViewById(R.id.tv_customer_phone);
        distanceText = (TextView) findViewById(R.id.tv_customer_distance);
        locationText = (TextView) findViewById(R.id.tv_customer_location);
        locationText2 = (TextView) findViewById(R.id.tv_shop_name);
        ageText = (TextView) findViewById(R.id.tv_dealer_customer_age);
        employAgeText = (TextView) findViewById(R.id.tv_dealer_customer_employ_age);
        storeStaffText = (TextView) findViewById(R.id.tv_dealer_customer_store_staff);
        dailyFlowText = (TextView) findViewById(R.id.tv_dealer_customer_average_daily_flow);
        ladiesProportionText = (TextView) findViewById(R.id.tv_dealer_customer_ladies_proportion);
        wechatFriendText = (TextView) findViewById(R.id.tv_dealer_customer_wechat_friend);
        avgMoneyText = (TextView) findViewById(R.id.tvPartnerAvgMoney);
        consumerNumText = (TextView) findViewById(R.id.tv_dealer_customer_numc);
        lastVisitTimeText = (TextView) findViewById(R.id.tv_last_visit_time);
        toThisPlaceLayout = (View) findViewById(R.id.ll_to_this_place);
        immediatelyVisitText = (TextView) findViewById(R.id.btn_immediately_visit);
        lookShopPhotoText = (TextView) findViewById(R.id.tv_look_shop_photo);
        shopSizeText = (TextView) findViewById(R.id.tv_shop_size);
        decorationText = (TextView) findViewById(R.id.tv_decoration_condition);
        priceText = (TextView) findViewById(R.id.tv_hairdressing_price);
        visitNameText = (TextView) findViewById(R.id.tv_visit_name);
        showDetailText = (TextView) findViewById(R.id.tv_show_detail);
        shopDetailLayout = (View) findViewById(R.id.ll_shop_detail);
        tabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        showSquareImage = (ImageView) findViewById(R.id.img_show_square);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        titleText = (TextView) findViewById(R.id.tv_title_text);
        editCustomerText = (TextView) findViewById(R.id.btn_edit_customer);
        editSystemCustomerText = (AppCompatTextView) findViewById(R.id.btn_edit_system_customer);
        nearCustomerText = (TextView) findViewById(R.id.btn_near_customer);
        scrollView = (CustomerDtlContentScrollView) findViewById(R.id.content_scrollview);
        headerView = (View) findViewById(R.id.header_view);
        topImageView = (ImageView) findViewById(R.id.img_top_shop_view);
        titleBarView = (View) findViewById(R.id.rl_title_bar);
        curLocationLayout = (View) findViewById(R.id.rl_cur_location);
        // The scroll view receives the title bar here and the top image in showCustomerDetail; its
        // collapse callback, set in initData, restyles that same bar.
        scrollView.setTitleBar(titleBarView);

        // Baidu Map
        mapView = (MapView) findViewById(R.id.map_view);
        // initMap reads both baiduMap and mapView, so it must follow this assignment.
        baiduMap = mapView.getMap();
        initMap();
    }

    @Override
    public void initData() {
        super.initData();
        // Opens only the first facade image; it stops with a hint toast when no entity is loaded
        // yet, the list is empty, or the first entry or its URL is missing.
        lookShopPhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerEntity == null) return;
                List<DealerCustomerEntity.FacadeImage> facadeImages = customerEntity.facadeImageList;
                if (CollectionUtils.isEmpty(facadeImages) || facadeImages.get(0) == null || TextUtils.isEmpty(facadeImages.get(0).imagesUrl)) {
                    ToastUtils.showToast(R.string.dealer_customer_shop_photo_hint);
                    return;
                }
                Intent intent = new Intent(DealerCustomerDetailsActivity.this, PictureShowActivity.class);
                // Only the first image's URL is passed, together with a fallback drawable for the
                // viewer.
                intent.putExtra("key_url", customerEntity.facadeImageList.get(0).imagesUrl);
                intent.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(intent);
            }
        });
        // 地图加载完成后, 定位至当前位置
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Locating waits for the map to finish loading, because the location result is
                // drawn onto this map and then triggers the first detail request.
                locateCurrentPosition();
            }
        });
        // The expand callback does nothing; all restyling happens in the collapse callback, whose
        // flag selects the white title-bar style when true and the transparent style when false.
        scrollView.setOnScrollingCallback(new CustomerDtlContentScrollView.OnScrollingCallback() {
                                              @Override
                                              public void onHeaderExpanded(boolean collapsed) {

                                              }

                                              @Override
                                              public void onHeaderCollapsed(boolean collapsed) {
                                                  // 根据头部折叠状态切换标题栏样式
                                                  if (collapsed) {
                                                      // The near-customer button appears only when the
                                                      // customer has both a nonzero latitude and
                                                      // longitude; this reads customerEntity as filled by
                                                      // showCustomerDetail.
                                                      nearCustomerText.setVisibility(customerEntity.lat != 0 && customerEntity.lng != 0 ? View.VISIBLE : View.GONE);
                                                      titleText.setVisibility(View.VISIBLE);
                                                      // Status bar and title bar both turn white while the
                                                      // header is collapsed, so the title text shown above
                                                      // stays readable.
                                                      BarUtils.setStatusBarColor(DealerCustomerDetailsActivity.this, ResourceUtils.getColor(R.color.white), 0);
                                                      titleBarView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
                                                      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                      // Collapsed, the name gets a 27dp top margin;
                                                      // expanded it gets 10dp; both keep an 8dp bottom
                                                      // margin.
                                                      layoutParams.setMargins(0, DensityUtil2.dp2px(27), 0, DensityUtil2.dp2px(8));
                                                      visitCustomerNameText.setLayoutParams(layoutParams);
                                                  } else {
                                                      nearCustomerText.setVisibility(View.GONE);
                                                      titleText.setVisibility(View.GONE);
                                                      titleBarView.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                                                      // Rebuilding the status-bar tinter with the
                                                      // activity's own settings undoes the white color
                                                      // applied in the collapsed branch; getStatusBarColor
                                                      // returns transparent here.
                                                      immersionBar = StatusBarTinter.with(DealerCustomerDetailsActivity.this);
                                                      // 重新设置状态栏
                                                      immersionBar.setDarkFont(isStatusBarEnabled(), 0.5f).setStatusBarColor(getStatusBarColor()).setFullScreen(isFullScreen()).apply();

                                                      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                      layoutParams.setMargins(0, DensityUtil2.dp2px(10), 0, DensityUtil2.dp2px(8));
                                                      visitCustomerNameText.setLayoutParams(layoutParams);
                                                  }
                                              }
                                          }
        );
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Missing extras read as 0, which later code treats as "no id"; userType alone defaults to
        // TYPE_ONE.
        customerId = getIntent().getLongExtra(KEY_CUSTOMER_ID, 0L);
        memberId = getIntent().getLongExtra(KEY_MEMBER_ID, 0L);
        xtOrderId = getIntent().getLongExtra(KEY_XT_ORDER_ID, 0L);
        serviceStatus = getIntent().getIntExtra(KEY_SERVICE_STATUS, 0);
        dealerId = getIntent().getLongExtra(KEY_DEALER_ID, 0L);
        userType = getIntent().getIntExtra(KEY_USER_TYPE, TYPE_ONE);
        meetingMtApplyId = getIntent().getLongExtra(KEY_MEETING_MT_APPLY_ID, 0);

        // 服务状态为3且有权限时才显示立即拜访按钮
        immediatelyVisitText.setVisibility(serviceStatus == 3 && PrivilegeChecker.getInstance().hasPriv50805() ? View.VISIBLE : View.GONE);
        // 查看店铺照片加下划线
        lookShopPhotoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing is
        // switched back on after the underline is set.
        lookShopPhotoText.getPaint().setAntiAlias(true);
        // The shop detail section starts collapsed with the "show" text; onClickShowShopDetail
        // toggles both.
        shopDetailLayout.setVisibility(View.GONE);
        showDetailText.setText(getString(R.string.dealer_customer_click_show));
    }

    /**
     * 展示客户详情
     */
    @Override
    public void showCustomerDetail(final DealerCustomerEntity entity) {

        // Header and tabs become visible only once a detail has arrived.
        headerView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);

        // Kept in a field because click handlers, the map marker and the scroll callback read it
        // later.
        customerEntity = entity;

        // 百佳店则 【编辑】就不显示
        if (customerEntity.customerType == 1) {
            // Type 1 hides the system-customer edit button.
            editSystemCustomerText.setVisibility(View.GONE);
        }

        // Offline-service label when userType is TYPE_ONE and offlineServiceId is nonzero,
        // otherwise the immediate-visit label; the page listener below repeats this rule for the
        // first two tabs.
        immediatelyVisitText.setText(ResourceUtils.getString(userType == TYPE_ONE && customerEntity.offlineServiceId != 0
                ? R.string.dealer_visit_offline_service : R.string.dealer_customer_immediately_visit));

        // 客户名称
        visitCustomerNameText.setText(customerEntity.userName);

        // 门头照
        lookShopPhotoText.setVisibility(CollectionUtils.isEmpty(customerEntity.facadeImageList) ? View.GONE : View.VISIBLE);

        // 顶部门头照
        scrollView.setTopImageView(topImageView);

        // 年龄    27
        ageText.setText("" + CommonUtils.orDashForNull(customerEntity.age));
        // 从业年龄    1年
        employAgeText.setText("" + CommonUtils.orDashForNull(customerEntity.workingYears));
        // 店员数量    4人
        storeStaffText.setText("" + CommonUtils.orDashForNull(customerEntity.employeeNum));
        // 日均客流    50人
        dailyFlowText.setText("" + CommonUtils.orDashForNull(customerEntity.dayAvgConsumerFlow));
        // 女士占比    70%
        ladiesProportionText.setText("" + CommonUtils.orDashForNull((Object) customerEntity.womanConsumerRatio));
        // 微信好友    200
        wechatFriendText.setText("" + CommonUtils.orDashForNull(customerEntity.weChatFriends));
        // 年均散客消费数量    1000.00人\年
        consumerNumText.setText("" + CommonUtils.orDashForNull(customerEntity.consumerNum));

        // customerType 为1或3时不显示年均采购额度
        if (customerEntity.customerType == 1 || customerEntity.customerType == 3) {
            // Types 1 and 3 hide the whole yearly purchase row and leave avgMoneyText untouched;
            // any other type fills it.
            findViewById(R.id.llPartnerAvgMoney).setVisibility(View.GONE);
        } else {
            // 年均采购额度     10000.00万元
            avgMoneyText.setText("" + CommonUtils.orDashForNull(customerEntity.yearBuyMoney));
        }

        // The top image uses the first facade image, loaded with a default placeholder drawable.
        if (!CollectionUtils.isEmpty(customerEntity.facadeImageList)) {
            topImageView.setVisibility(View.VISIBLE);
            String url = customerEntity.facadeImageList.get(0).imagesUrl;
            ImageLoader.getInstance().display(
                    topImageView,
                    url,
                    new ImageOptions.ImageOptionsBuilder(
                            R.drawable.ease_default_image));
        } else {
            // INVISIBLE rather than GONE, so the image still takes its space in the layout.
            topImageView.setVisibility(View.INVISIBLE);
        }

        // 定位位置
        curLocationLayout.setVisibility(customerEntity.lat != 0 && customerEntity.lng != 0 ? View.VISIBLE : View.GONE);
        // 顶部到此处
        toThisPlaceLayout.setVisibility(customerEntity.lat != 0 && customerEntity.lng != 0 ? View.VISIBLE : View.GONE);

        // 离此处多远
        if (customerEntity.lat != 0 && customerEntity.lng != 0) {
            // With both coordinates present the distance is measured locally, in meters, from the
            // current location to the customer, and the map centers on the customer with a marker;
            // for example latitude 31.2 with longitude 0 counts as absent, and the server-supplied
            // distance field is shown instead.
            double distanceMeters = DistanceUtil.getDistance(currentLatLng, toLatLng(customerEntity.lat, customerEntity.lng));
            distanceText.setText(CommonUtils.formatDistance(distanceMeters));
            moveMapTo(new LatLng(customerEntity.lat, customerEntity.lng));
            addCustomerMarker();
        } else {
            // Fallback when coordinates are missing: the entity's own distance value is formatted.
            distanceText.setText(CommonUtils.formatDistance(customerEntity.distance));
        }


        // Store name, or a long dash placeholder when empty.
        locationText2.setText(CommonUtils.orLongDash(customerEntity.cropName));// 门店名称
        // 手机号码
        if (serviceStatus == 0) {
            // Status 0 shows a masked number; every other status shows the number or a no-phone
            // placeholder.
            phoneText.setText(CommonUtils.maskPhone(customerEntity.mobileNo));
        } else {
            phoneText.setText(CommonUtils.orNoPhone(customerEntity.mobileNo));
        }
        // 位置
        locationText.setText(CommonUtils.orLongDash(customerEntity.getWholeAddress()));
        // 上次拜访时间   -
        lastVisitTimeText.setText(CommonUtils.formatDateTime(customerEntity.lastVisitTime));
        // 发型价格
        if (customerEntity.customerType == 1) {
            // 如果是百佳店
            if (TextUtils.isEmpty(customerEntity.haircutPrice)) {
                // An empty price goes through the placeholder helper instead of the price
                // template, so no empty value is formatted into it.
                priceText.setText(CommonUtils.orLongDash(customerEntity.haircutPrice));
            } else {
                // A non-empty price is inserted into the price format string.
                priceText.setText(String.format(ResourceUtils.getString(R.string.dealer_customer_price_format), customerEntity.haircutPrice));
            }
            // 店铺面积、装修状况
            shopSizeText.setText(DisplayLabels.getStoreScaleLabel(customerEntity.shopAreaLevel));// 店铺面积
            // Type 1 shows area and decoration as level labels looked up from the numeric levels.
            decorationText.setText(DisplayLabels.getBrandLevelLabel(customerEntity.decorationLevel));
        } else {
            // 如果是直营店
            priceText.setText(CommonUtils.orLongDash(customerEntity.price));
            // Other types show the raw price, store area and decoration detail fields, each with a
            // long-dash fallback.
            shopSizeText.setText(CommonUtils.orLongDash("" + customerEntity.storeArea));// 店铺面积
            decorationText.setText(CommonUtils.orLongDash("" + customerEntity.decorationDetail));// 装修状况
        }

        // Owner line built from the entity's userType and xtUserName.
        visitNameText.setText(CommonUtils.formatPrefixed(customerEntity.userType, customerEntity.xtUserName));//负责用户

        // 拜访记录
        if (visitListFragment == null) {
            // The visit-list fragment is built once, with the entity and the launch ids as
            // arguments, and appended as the first page.
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_customer_entity", customerEntity);
            bundle.putLong(KEY_XT_ORDER_ID, xtOrderId);
            bundle.putLong(KEY_MEETING_MT_APPLY_ID, meetingMtApplyId);
            bundle.putInt(KEY_USER_TYPE, userType);
            bundle.putLong(KEY_DEALER_ID, dealerId);
            visitListFragment = new VisitListFragment();
            visitListFragment.setArguments(bundle);
            fragments.add(visitListFragment);
        } else {
            // 已创建则更新数据并刷新
            visitListFragment.setCustomerEntity(customerEntity);
            // On later loads the existing fragment is handed the new entity and refreshed, since
            // it is already in the pager.
            visitListFragment.refreshVisitList();
        }

        if (mtMeetingFragment == null) {
            Bundle bundle = new Bundle();
            // The id is memberId when nonzero, else customerId, with type 2 or 3 to match; for
            // example memberId 0 and customerId 55 give id 55 and type 3. Once created, this
            // fragment keeps the arguments from its first load.
            bundle.putLong(KEY_MEMBER_ID, customerEntity.memberId != 0 ? customerEntity.memberId : customerEntity.customerId);
            bundle.putInt("key_customer_type", customerEntity.memberId != 0 ? 2 : 3);
            bundle.putLong(KEY_XT_ORDER_ID, xtOrderId);
            bundle.putLong(KEY_MEETING_MT_APPLY_ID, meetingMtApplyId);
            bundle.putInt(KEY_USER_TYPE, userType);
            bundle.putInt(KEY_SERVICE_STATUS, serviceStatus);
            mtMeetingFragment = new DealerMtMeetingFragment();
            mtMeetingFragment.setArguments(bundle);
            fragments.add(mtMeetingFragment);

        }

        /* isBusiness 为1且 customerType 为2时，
         * 额外显示跟进辅导、学习通关情况Tab */
        ArrayList<TabEntity> arrayList = new ArrayList<>();
        // Only isBusiness 1 with customerType 2 adds the coach and learning tabs; their fragments
        // are appended after the first two, placing them at positions 2 and 3, with the same id
        // and type rule as the MT fragment.
        if (entity.isBusiness == 1 && entity.customerType == 2) {
            tabTitles = new String[]{"拜访记录", "MT会议", "跟进辅导", "学习通关情况"};
            if (coachFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putLong(KEY_MEMBER_ID, customerEntity.memberId != 0 ? customerEntity.memberId : customerEntity.customerId);
                bundle.putInt("key_customer_type", customerEntity.memberId != 0 ? 2 : 3);
                bundle.putLong(KEY_XT_ORDER_ID, xtOrderId);
                bundle.putLong(KEY_MEETING_MT_APPLY_ID, meetingMtApplyId);
                bundle.putInt(KEY_USER_TYPE, userType);
                bundle.putInt(KEY_SERVICE_STATUS, serviceStatus);
                coachFragment = new DealerCoachFragment();
                coachFragment.setArguments(bundle);
                fragments.add(coachFragment);
            }
            if (learningFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putLong(KEY_MEMBER_ID, customerEntity.memberId != 0 ? customerEntity.memberId : customerEntity.customerId);
                bundle.putInt("key_customer_type", customerEntity.memberId != 0 ? 2 : 3);
                bundle.putLong(KEY_XT_ORDER_ID, xtOrderId);
                bundle.putLong(KEY_MEETING_MT_APPLY_ID, meetingMtApplyId);
                bundle.putInt(KEY_USER_TYPE, userType);
                bundle.putInt(KEY_SERVICE_STATUS, serviceStatus);
                learningFragment = new DealerLearningEvaluationFragment();
                learningFragment.setArguments(bundle);
                fragments.add(learningFragment);
            }
        }

        // 添加标题
        for (int i = 0; i < tabTitles.length; i++) {
            // A final copy of the loop index for the anonymous tab entity; its title is looked up
            // in tabTitles when requested.
            final int index = i;
            arrayList.add(new TabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Zero icon ids make text-only tabs.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        // Tab data is rebuilt from tabTitles on every detail load.
        tabLayout.setTabData(arrayList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                // Tab taps move the pager; the pager listener below moves the tab back, keeping
                // both in step.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The adapter is created only on the first load; later loads reuse it and the shared
        // fragments list.
        if (pagerAdapter == null) {
            pagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
            viewPager.setAdapter(pagerAdapter);
            // 缓存全部Fragment，切换时不刷新
            viewPager.setOffscreenPageLimit(fragments.size());
            // 用SimpleOnPageChangeListener避免要实现3个接口方法
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab indicator on the page the user swiped to.
                    tabLayout.setCurrentTab(position);
                }
            });
            // Opens on the visit list.
            viewPager.setCurrentItem(0);// 默认第一个
        }
        // 第3个Tab起按钮显示“提交”
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 2 and 3 hold the coach and learning pages, whose content this button
                // submits, so it reads as a submit button there.
                if (position >= 2) {
                    immediatelyVisitText.setText("提交");
                } else {
                    // Uses the entity passed to this call, applying the same label rule as when
                    // the detail was first shown.
                    immediatelyVisitText.setText(ResourceUtils.getString(userType == TYPE_ONE && entity.offlineServiceId != 0
                            ? R.string.dealer_visit_offline_service : R.string.dealer_customer_immediately_visit));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 添加客户标签
        tagFlowLayout.removeAllViews();
        // The tag row is cleared and rebuilt on each load, so reloads do not duplicate tags.
        if (!CollectionUtils.isEmpty(entity.tagList)) {
            for (DealerCustomerEntity.TagList tag : entity.tagList) {
                addTagView(tag.tagName);
            }
        }
        // The add button is always appended after the tags, so it stays last.
        View addView = View.inflate(DealerCustomerDetailsActivity.this, R.layout.label_customer_add, null);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the activity's memberId when nonzero (type 2), else its customerId (type
                // 1), with the current tags; for example memberId 0 and customerId 88 give 88 and
                // type 1.
                SelectCustomerTagActivity.start(
                        DealerCustomerDetailsActivity.this,
                        memberId != 0 ? memberId : customerId,
                        memberId != 0 ? 2 : 1, entity.tagList);
            }
        });
        tagFlowLayout.addView(addView);
    }

    /**
     * Inflates one label view per tag and appends it to the flow layout.
     */
    public void addTagView(String tagName) {
        View view = View.inflate(DealerCustomerDetailsActivity.this, R.layout.label_customer, null);
        TextView textView1 = (TextView) view.findViewById(R.id.textView);
        textView1.setText(tagName);
        tagFlowLayout.addView(view);
    }

    public void onClickBack(View view) {
        finish();
    }

    @OnClick(R.id.rl_cur_location)
    public void rl_cur_location() {
        // Recenters the map on the customer's stored coordinates at the default zoom.
        moveMapTo(new LatLng(customerEntity.lat, customerEntity.lng));
    }

    /**
     * 打开地图导航
     */
    public void onClickToThisPlace(View view) {
        // The dialog offers three external map apps; each choice opens navigation to the
        // customer's coordinates.
        MapSelectDialog.builder(DealerCustomerDetailsActivity.this).setMapSelectListener(new MapSelectDialog.MapSelectListener() {
            @Override
            public void onBaiduMap() {
                CommonUtils.openBaiduMap(DealerCustomerDetailsActivity.this, customerEntity.lat, customerEntity.lng);
            }

            @Override
            public void onGaodeMap() {
                CommonUtils.openGaodeMap(DealerCustomerDetailsActivity.this, customerEntity.lat, customerEntity.lng);
            }

            @Override
            public void onTencentMap() {
                CommonUtils.openTencentMap(DealerCustomerDetailsActivity.this, customerEntity.lat, customerEntity.lng);
            }
        }).show();
    }

    /**
     * 打开编辑客户界面
     */
    public void onClickGotoEditCustomerPage(View view) {
        // Request code 106 matches onActivityResult, so returning from the editor reloads the
        // detail.
        DealerAgentEditActivity.startForResult(this, 106, Long.valueOf(customerEntity.memberId));
    }

    /**
     * 附近客户列表
     */
    public void onClickGotoNearCustomerPage(View view) {
        // Passes the launch ids and the loaded entity on to the nearby-customer list.
        DealerCustomerListNearByActivity.start(DealerCustomerDetailsActivity.this, userType, serviceStatus, Long.valueOf(xtOrderId),
                Long.valueOf(meetingMtApplyId), Long.valueOf(dealerId), customerId, memberId, customerEntity);
    }

    /**
     * 展开和隐藏店铺详情View
     */
    public void onClickShowShopDetail(View view) {
        // Toggles the section; the next two lines read the new visibility, so opening shows the
        // hint text with the arrow at 0 degrees and closing shows the "show" text rotated 180
        // degrees.
        shopDetailLayout.setVisibility(shopDetailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        showDetailText.setText(getString(shopDetailLayout.getVisibility() == View.VISIBLE ? R.string.dealer_customer_click_hint : R.string.dealer_customer_click_show));
        showSquareImage.setRotation(shopDetailLayout.getVisibility() == View.VISIBLE ? 0 : 180);
    }

    /**
     * 提交当前Tab内容或立即拜访
     */
    public void onClickImmediatelyVisit(View view) {
        int index = viewPager.getCurrentItem();
        // Both the index and the fragment's type are checked, because positions 2 and 3 only exist
        // when the extra tabs were added.
        if(index == 2 && fragments.get(2) instanceof DealerCoachFragment) {
            coachFragment.submit();
            return;
        }
        if(index == 3 && fragments.get(3) instanceof DealerLearningEvaluationFragment) {
            learningFragment.submit();
            return;
        }
        // 立即拜访
        if(userType != TYPE_ONE && customerEntity.offlineServiceId != 0) {
            ToastUtils.showLongToast(getString(R.string.dealer_customer_offline_service_tip));
            return;
        }
        // Otherwise the presenter starts the visit flow by loading today's targets;
        // showTodayTargetDialog and gotoVisitOrSign are the view methods it can call back.
        presenter.loadTodayTarget(userType, meetingMtApplyId, customerEntity);
    }

    /**
     * 签到或者拜访取决于服务
     * @param customer 客户
     */
    @Override
    public void gotoVisitOrSign(DealerCustomerEntity customer) {
        // isBusiness 1 leads either to the offline-service detail or to the system visit-sign
        // page; any other value goes to the plain visit-sign page.
        if (customer.isBusiness == 1) {
            // The offline-service detail opens only for userType TYPE_ONE with a nonzero offline
            // service id.
            if(userType == TYPE_ONE && customer.offlineServiceId != 0) {
                // 有线下服务时进入线下服务详情
                OfflineServiceDetailActivity.start(this, customer.offlineServiceId);
            } else {
                // 系统单
                DealerVisitSignSystemActivity.start(this, serviceStatus, userType, customer.customerId, customer.memberId, dealerId,
                        userType == TYPE_ONE ? xtOrderId : meetingMtApplyId, DealerVisitSignSystemActivity.SERVICE_TYPE_TWO, null);
            }
        } else {
            // 判断客户信息是否完善
            if (userType == TYPE_TWO && !customer.checkWholeData()) {
                // MT单且客户未完善信息: the customer editor, as the customer list opens it
                Intent intent = new Intent(this, DealerEditAddCustomerActivity.class);
                // Opens the editor in edit mode with all launch ids; request code 106 makes the
                // return reload the detail, and the visit page is not opened in this case.
                intent.putExtra("key_dealer_customer_entity", customer);
                intent.putExtra("key_is_edit_status", true);
                intent.putExtra("key_xt_order_id", xtOrderId);
                intent.putExtra("key_meeting_mt_apply_id", meetingMtApplyId);
                intent.putExtra("key_dealer_id", dealerId);
                intent.putExtra("key_user_type", userType);
                intent.putExtra("key_service_status", serviceStatus);
                startActivityForResult(intent, 106);
                return;
            }
            // The order id passed is xtOrderId for TYPE_ONE and meetingMtApplyId otherwise; for
            // example userType 2 passes meetingMtApplyId.
            DealerVisitSignActivity.startWithMember(this, serviceStatus, userType, dealerId,
                    customer.customerId, customer.memberId,
                    Long.valueOf(userType == TYPE_ONE ? xtOrderId : meetingMtApplyId));
        }
    }

    /**
     * 显示今日目标选择弹窗
     * @param todayTargetList 今日目标列表
     * @param customerEntity 客户
     */
    @Override
    public void showTodayTargetDialog(List<TodayTargetDataEntity> todayTargetList, final DealerCustomerEntity customerEntity) {
        // The customerEntity parameter shadows the field, so the submit callback sends the
        // customer the presenter passed in.
        SetTodayTargetDialog.createBuilder(DealerCustomerDetailsActivity.this).showTargets(todayTargetList).setOnTargetSubmitListener(new SetTodayTargetDialog.OnTargetSubmitListener() {
            @Override
            public void onClickSubmit(Long selectedSaId) {
                // No selection gives a toast and no submit request.
                if(selectedSaId == null) {
                    ToastUtils.showToast(R.string.dealer_customer_not_select_hint);
                    return;
                }
                // Both order ids are passed along with userType and the chosen target id.
                presenter.submitTodayTarget(userType, selectedSaId.longValue(), xtOrderId, meetingMtApplyId, customerEntity);
            }
        }).show();
    }

    /**
     * Disables rotate and overlook gestures, the compass and the zoom and scale controls, and
     * turns on the location layer, which setMyLocationData later draws into; zoom is bounded to 5
     * through 21.
     */
    private void initMap() {
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);// 关闭旋转手势
        uiSettings.setCompassEnabled(false);// 不显示指南针
        uiSettings.setOverlookingGesturesEnabled(false);// 关闭俯视手势
        //隐藏缩放控件
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 地图模式
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 是否开启显示3D楼块效果，默认开启
        baiduMap.setBuildingsEnabled(true);
        // 设置地图最大、最小比例尺
        baiduMap.setMaxAndMinZoomLevel(21, 5);
    }

    /**
     * 定位当前位置
     */
    public void locateCurrentPosition() {
        // With no network a failure toast is shown and locating is skipped, so the detail is not
        // requested from this path.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.select_site_location_failure);
            return;
        }
        // A loading state is shown; both callbacks call showEmpty before doing anything else.
        showLoading(getString(R.string.select_site_location), true);
        LocationManager.getInstance().setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                showEmpty();
                // Accuracy radius, heading, latitude and longitude from the fix feed the map's
                // own-location layer.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                // FOLLOWING mode keeps the map on the user's position, with direction shown and
                // the default location icon.
                MyLocationConfiguration config = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
                baiduMap.setMyLocationConfiguration(config);

                // Stored so showCustomerDetail can measure the distance to the customer.
                currentLatLng = toLatLng(location.getLatitude(), location.getLongitude());

                // A lost connection here only shows a toast; the detail request below is still
                // made.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToast(R.string.select_site_location_failure);
                }
                // 定位过后,拿到了位置信息再去请求客户详情
                presenter.loadDealerCustomerDetail(customerId, memberId);
            }

            @Override
            public void onLocationError(int errorCode, String reason) {
                // On error only the reason is shown and no detail is requested.
                showEmpty();
                ToastUtils.showToast(reason);
            }
        });
        // The callback is set before locating starts, so it is in place when a result arrives.
        LocationManager.getInstance().startLocation();
    }

    /**
     * 添加客户到地图上
     */
    private void addCustomerMarker() {
        // The marker is built from a layout view rendered to a bitmap: a visited or not-visited
        // icon chosen by hasFollow, plus the customer's name.
        LatLng ll = new LatLng(customerEntity.lat, customerEntity.lng);
        View markView = ResourceUtils.inflate(R.layout.item_map_mark_view);
        ImageView imgMapMark = (ImageView) markView.findViewById(R.id.img_map_mark);
        TextView tvMapUserName = (TextView) markView.findViewById(R.id.tv_map_user_name);
        imgMapMark.setImageResource(customerEntity.hasFollow ? R.mipmap.ic_map_yet_visit : R.mipmap.ic_map_no_visit);
        tvMapUserName.setText(customerEntity.userName);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtils.createBitmapFromView(markView));
        MarkerOptions oo = new MarkerOptions().position(ll).icon(bitmapDescriptor);
        baiduMap.addOverlay(oo);
    }

    /**
     * 构造坐标点
     */
    private LatLng toLatLng(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        return point;
    }

    /**
     * 移动地图
     */
    private void moveMapTo(LatLng latLng) {
        // Animates to the point at zoomLevel instead of jumping.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, zoomLevel);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 网络错误后刷新
     */
    @Override
    public void onNetworkErrorRefresh() {
        // Retries with the current ids after a network error.
        presenter.loadDealerCustomerDetail(customerId, memberId);
    }

    /**
     * 编辑或签到页面返回后刷新客户详情
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Codes 106, 107 and 108 reload the detail whatever the result code.
        super.onActivityResult(requestCode, resultCode, intent);
        // Codes 106, 107 and 108 each reload the detail when their page returns, whatever the
        // result code. 106 is the request of both edit pages.
        if (requestCode == 106 || requestCode == 107 || requestCode == 108) {
            presenter.loadDealerCustomerDetail(customerId, memberId);
        }

    }

    /**
     * 携带新的客户ID时更新参数，并刷新客户详情
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fields are replaced only when the new intent carries a nonzero customer id; otherwise
        // the previous ids are kept and the same customer is reloaded.
        if (intent != null) {
            long tempCustomerId = intent.getLongExtra(KEY_CUSTOMER_ID, 0L);
            if (tempCustomerId != 0) {
                customerId = intent.getLongExtra(KEY_CUSTOMER_ID, 0L);
                memberId = intent.getLongExtra(KEY_MEMBER_ID, 0L);
                xtOrderId = intent.getLongExtra(KEY_XT_ORDER_ID, 0L);
                serviceStatus = intent.getIntExtra(KEY_SERVICE_STATUS, 0);
                dealerId = intent.getLongExtra(KEY_DEALER_ID, 0L);
                userType = intent.getIntExtra(KEY_USER_TYPE, TYPE_ONE);
                meetingMtApplyId = intent.getLongExtra(KEY_MEETING_MT_APPLY_ID, 0L);
            }
        }

        // Reloads on every new intent, with the new ids or the kept ones.
        presenter.loadDealerCustomerDetail(customerId, memberId);
    }


    /**
     * Each RefreshCustomerDtlEvent reloads the detail with the current ids, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCustomerDtlEvent refreshEvent) {
        presenter.loadDealerCustomerDetail(customerId, memberId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle: resumed after super.onResume and paused
        // before super.onPause.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The location layer is turned off and the map view destroyed before the base teardown.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isFitsSystemWindows() {
        // Returns false, so content is not fitted to the system windows.
        return false;
    }

    @Override
    public int getStatusBarColor() {
        // A transparent status bar, also reapplied when the header expands again.
        return R.color.transparent;
    }

    /**
     * 组件初始化
     */
    @Override
    public void initLayout() {
        // Builds the activity component from the application's component and injects this
        // activity.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance()
                .getAppComponent()).activityModule(createComponent()).build().inject(this);
    }

    @Override
    public int getContentLayoutId() {
        // Layout inflated for this screen.
        return R.layout.activity_customer_details;
    }
}
