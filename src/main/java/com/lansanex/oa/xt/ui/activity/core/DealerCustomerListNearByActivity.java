/*
 * Shows customers near a given customer on a Baidu map, with a slide-up list of nearby results and
 * a separate search list. initContentView binds the views and configures the map, initData(Bundle)
 * reads the intent extras, and initData() registers every listener. Once the map has loaded,
 * locateCurrentPosition gets a device fix and stores it in currentLatLng, and
 * requestNearbyCustomers passes it to the presenter. The presenter's results arrive through the
 * view methods, such as showNearbyCustomers and showSearchResults. currentLatLng stays null until
 * the fix arrives, and both queries do nothing before then. Whether resultCountText is visible
 * serves as the shared flag for the collapsed list state.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.ui.adapter.DealerCustomerNearByAdapter;
import com.lansanex.oa.xt.ui.adapter.DealerCustomerNearBySearchAdapter;
import com.lansanex.oa.xt.ui.dialog.MapSelectDialog;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;
import com.lansanex.oa.xt.ui.view.MapContentScrollView;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.lansanex.oa.xt.utils.global.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.TodayTargetContract;
import unnamed.NearbyCustomerPresenter;
import unnamed.SimpleTextWatcher;
import unnamed.CommonUtils;
import unnamed.KeyboardUtils;
import unnamed.LocationManager;
import unnamed.BitmapUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * 经销商附近的客户列表
 */
public class DealerCustomerListNearByActivity extends BaseMvpActivity<NearbyCustomerPresenter> implements TodayTargetContract.TodayTargetView {

    /**
     * Bundle key under which each map marker stores its customer entity; the marker click listener
     * reads it back.
     */
    private static final String customerEntityKey = "key_customer_entity";
    public static final String KEY_VISIT_USER_TYPE = "key_visit_user_type";
    public static final String KEY_SERVICE_STATUS = "key_service_status";
    public static final String KEY_XT_ORDER_ID = "key_xt_order_id";
    public static final String KEY_MEETING_MT_APPLY_ID = "key_meeting_mt_apply_id";
    public static final String KEY_DEALER_ID = "key_dealer_id";
    public static final String KEY_CUSTOMER_ID = "key_customer_id";
    public static final String KEY_MEMBER_ID = "key_member_id";
    public static final String KEY_CUR_CUSTOMER_ENTITY = "key_cur_customer_entity";
    // 地图部分
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Zoom used by moveMapTo; it must stay within the 5 to 21 range set in initMap.
     */
    private float zoomLevel = 17;
    /**
     * currentLatLng is the device fix and stays null until the first location callback.
     * customerLatLng comes from the customer passed in the intent, and the map centres on it.
     */
    private LatLng currentLatLng, customerLatLng;
    // 列表部分
    private RecyclerView recyclerView, searchRecyclerView;
    private ImageView topImageView;
    private MapContentScrollView contentScrollView;
    private TextView resultCountText;
    private EditText searchEditText;
    private DealerCustomerNearByAdapter nearByAdapter;
    private DealerCustomerNearBySearchAdapter searchAdapter;
    // 传递过来的ID
    private Long customerId, memberId;
    private long xtOrderId, dealerId, meetingApplyId;
    private int serviceStatus, visitUserType;
    private DealerCustomerEntity curCustomerEntity;

    /**
     * Packs every argument into the intent for initData(Bundle) to read back. The boxed Long ids
     * go in as Serializable objects, and a null id reads back as the default 0. curCustomerEntity
     * must not be null, because its coordinates are read without a check.
     */
    public static void start(Context context, int visitUserType, int serviceStatus,
                             Long xtOrderId, Long meetingApplyId, Long dealerId, Long customerId,
                             Long memberId, DealerCustomerEntity curCustomerEntity) {
        Intent intent = new Intent(context, DealerCustomerListNearByActivity.class);
        intent.putExtra(KEY_VISIT_USER_TYPE, visitUserType);
        intent.putExtra(KEY_SERVICE_STATUS, serviceStatus);
        intent.putExtra(KEY_XT_ORDER_ID, xtOrderId);
        intent.putExtra(KEY_MEETING_MT_APPLY_ID, meetingApplyId);
        intent.putExtra(KEY_DEALER_ID, dealerId);
        intent.putExtra(KEY_CUSTOMER_ID, customerId);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(DealerCustomerListNearByActivity.KEY_CUR_CUSTOMER_ENTITY, curCustomerEntity);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application component and injects this activity,
        // which supplies presenter.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent()).activityModule(this.createComponent()).build().inject(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dealer_customer_list_near_by;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it, so the map and the sliding list keep their
        // layout while the keyboard is open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this).setTitle(ResourceUtils.getString(R.string.dealer_customer_nearby_title)).showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        mapView = (MapView) this.findViewById(R.id.map_view);
        recyclerView = this.findViewById(R.id.recycler_view);
        searchRecyclerView = this.findViewById(R.id.search_recycler_view);
        searchEditText = this.findViewById(R.id.et_search_content);
        topImageView = this.findViewById(R.id.img_top_view);
        contentScrollView = this.findViewById(R.id.content_scrollview);
        resultCountText = this.findViewById(R.id.tv_result_count_tip);

        // 初始化地图相关
        baiduMap = mapView.getMap();
        initMap();
        // 列表相关
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        nearByAdapter = new DealerCustomerNearByAdapter();
        recyclerView.setAdapter(nearByAdapter);

        // The search list gets its own layout manager, because RecyclerView does not let one
        // manager serve two lists.
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecyclerView.setLayoutManager(manager2);
        searchAdapter = new DealerCustomerNearBySearchAdapter();
        searchRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        customerId = getIntent().getLongExtra(KEY_CUSTOMER_ID, 0);
        memberId = getIntent().getLongExtra(KEY_MEMBER_ID, 0);
        xtOrderId = getIntent().getLongExtra(KEY_XT_ORDER_ID, 0);
        serviceStatus = getIntent().getIntExtra(KEY_SERVICE_STATUS, 0);
        dealerId = getIntent().getLongExtra(KEY_DEALER_ID, 0);
        visitUserType = getIntent().getIntExtra(KEY_VISIT_USER_TYPE, 1);
        meetingApplyId = getIntent().getLongExtra(KEY_MEETING_MT_APPLY_ID, 0);
        // Required extra: its lat/lng are dereferenced on the next line, and addCustomerMarker
        // later draws it as the first marker.
        curCustomerEntity = (DealerCustomerEntity) getIntent().getSerializableExtra(KEY_CUR_CUSTOMER_ENTITY);
        customerLatLng = new LatLng(curCustomerEntity.lat, curCustomerEntity.lng);
        // Passes the service status and visit type to the list adapter before any data arrives.
        nearByAdapter.setConfig(serviceStatus, visitUserType);

    }

    @Override
    public void initData() {
        super.initData();
        // 地图加载完成后开始定位
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                locateCurrentPosition();
            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker is created by addCustomerMarker, which stores the entity under
                // customerEntityKey.
                DealerCustomerEntity customerEntity = (DealerCustomerEntity) marker.getExtraInfo().get(customerEntityKey);
                if (customerEntity != null) {
                    DealerCustomerDetailsActivity.start(DealerCustomerListNearByActivity.this,
                            visitUserType, serviceStatus, xtOrderId,
                            meetingApplyId, dealerId, customerEntity.customerId,
                            customerEntity.memberId);
                    // 如果客户没有被跟进的情况下，点击的时候需要显示infoWindow
                    if (!customerEntity.hasFollow) {
                        View markLayout = ResourceUtils.inflate(R.layout.item_map_mark_tip_view);
                        TextView userNameText = markLayout.findViewById(R.id.tv_shop_name);
                        userNameText.setText(customerEntity.cropName);
                        final InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                baiduMap.hideInfoWindow();
                            }
                        };

                        InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(markLayout),
                                marker.getPosition(), -180, infoWindowClickListener);
                        baiduMap.showInfoWindow(infoWindow);
                    }
                    // Returning true consumes the click; false leaves it to the map's default
                    // handling.
                    return true;
                }
                return false;
            }
        });

        contentScrollView.setOnScrollingCallback(new MapContentScrollView.OnScrollingCallback() {
            @Override
            public void onExpanded() {
            }

            @Override
            public void onHalfExpanded() {
            }

            // The collapsed state shows the result count and the top image. Any scroll hides both,
            // and the click handlers below read resultCountText visibility to learn which state
            // the list is in.
            @Override
            public void onCollapsed() {
                resultCountText.setVisibility(View.VISIBLE);
                topImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolled() {
                resultCountText.setVisibility(View.GONE);
                topImageView.setVisibility(View.INVISIBLE);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Both branches return false, so the
                // editor's default action still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(searchContent)) {
                        ToastUtils.showMessage(getString(R.string.dealer_customer_search_empty_tip));
                        return false;
                    }
                    searchCustomers(searchContent);
                }
                return false;
            }
        });
        // 当输入框为空的时候，直接清空上一次的查询数据
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    searchAdapter.setNewData(new ArrayList<DealerCustomerEntity>());
                } else {
                    searchCustomers(editable.toString().trim());
                }
            }
        });

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DealerCustomerEntity item = searchAdapter.getData().get(position);
                DealerCustomerDetailsActivity.start(DealerCustomerListNearByActivity.this,
                        visitUserType, serviceStatus, xtOrderId,
                        meetingApplyId, dealerId, item.customerId,
                        item.memberId);
            }
        });


        nearByAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 当是显示结果数量的时候，点击cell切换到半屏显示地图
                if (resultCountText.getVisibility() == View.VISIBLE) {
                    contentScrollView.expandHalf();
                    resultCountText.setVisibility(View.GONE);
                    topImageView.setVisibility(View.INVISIBLE);
                }
            }
        });

        nearByAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.btn_visit_and_sign:
                        // Hands the tapped customer to the presenter together with the visit type
                        // and meeting apply id.
                        presenter.checkVisitTarget(visitUserType, meetingApplyId, nearByAdapter.getData().get(position));
                        break;
                    case R.id.btn_customer_detail:
                        DealerCustomerEntity customerEntity = nearByAdapter.getData().get(position);
                        DealerCustomerDetailsActivity.start(DealerCustomerListNearByActivity.this,
                                visitUserType, serviceStatus, xtOrderId,
                                meetingApplyId, dealerId, customerEntity.customerId,
                                customerEntity.memberId);
                        break;
                    case R.id.ll_to_this_place:
                        // The navigation choice appears only once the list is out of the collapsed
                        // state. In the collapsed state the tap just expands it to half height.
                        // The final position is captured and read from the adapter again when a
                        // map app is chosen.
                        if (resultCountText.getVisibility() == View.GONE) {
                            MapSelectDialog.builder(DealerCustomerListNearByActivity.this)
                                    .setMapSelectListener(new MapSelectDialog.MapSelectListener() {
                                        @Override
                                        public void onBaiduMap() {
                                            CommonUtils.openBaiduMap(DealerCustomerListNearByActivity.this,
                                                    nearByAdapter.getData().get(position).lat,
                                                    nearByAdapter.getData().get(position).lng);

                                        }

                                        @Override
                                        public void onGaodeMap() {
                                            CommonUtils.openGaodeMap(DealerCustomerListNearByActivity.this,
                                                    nearByAdapter.getData().get(position).lat,
                                                    nearByAdapter.getData().get(position).lng);

                                        }

                                        @Override
                                        public void onTencentMap() {
                                            CommonUtils.openTencentMap(DealerCustomerListNearByActivity.this,
                                                    nearByAdapter.getData().get(position).lat,
                                                    nearByAdapter.getData().get(position).lng);
                                        }
                                    }).show();
                        } else {
                            contentScrollView.expandHalf();
                            resultCountText.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void showNearbyCustomers(List<DealerCustomerEntity> customerEntities) {
        // A null list is ignored, and the current markers and list stay as they were.
        if (customerEntities == null) {
            return;
        }
        // Removes every overlay, including old markers and any tip window, before the map is
        // redrawn around the passed-in customer.
        baiduMap.clear();
        moveMapTo(customerLatLng);

        nearByAdapter.setNewData(customerEntities);
        // The passed-in customer is always drawn first. A listed customer is drawn only when both
        // coordinates are non-zero, but the count text uses the full list size. For example, with
        // 5 results and one at 0,0, the map shows 1 + 4 markers and the tip reports 5.
        addCustomerMarker(curCustomerEntity);
        for (DealerCustomerEntity customerEntity : customerEntities) {
            // 当location是0.0时候，是有问题的数据
            if (customerEntity.lat != 0 && customerEntity.lng != 0) {
                addCustomerMarker(customerEntity);
            }
        }
        resultCountText.setText(String.format(ResourceUtils.formatString(R.string.dealer_customer_search_nearby_result_tip,
                new Object[]{customerEntities.size()})));
        contentScrollView.collapse();
    }

    @Override
    public void showSearchResults(List<DealerCustomerEntity> customerEntities) {
        if (customerEntities == null) {
            return;
        }
        searchAdapter.setNewData(customerEntities);
        contentScrollView.collapse();
    }

    @Override
    public void gotoVisitOrSign(DealerCustomerEntity item) {
        // 如果是经销商的话，走另外一套流程
        if (item.isBusiness == 1) {
            // 客户来自线下服务单，特殊处理
            if (visitUserType == 1 && item.offlineServiceId != 0) {
                OfflineServiceDetailActivity.start(this, item.offlineServiceId);
            } else {
                DealerVisitSignSystemActivity.start(this, serviceStatus,
                        visitUserType, item.customerId, item.memberId, dealerId,
                        visitUserType == 1 ? xtOrderId : meetingApplyId, DealerVisitSignSystemActivity.SERVICE_TYPE_TWO, null);
            }
        } else {
            if (visitUserType == 2 && !item.checkWholeData()) {
                onClickGotoEditCustomerPage(item);
                return;
            }
            DealerVisitSignActivity.startWithMember(this, serviceStatus,
                    visitUserType, dealerId, item.customerId, item.memberId,
                    visitUserType == 1 ? xtOrderId : meetingApplyId);
        }

    }

    @Override
    public void showTodayTargetDialog(List<TodayTargetDataEntity> targetDataEntities, final DealerCustomerEntity customerEntity) {
        SetTodayTargetDialog.createBuilder(this).showTargets(targetDataEntities)
                .setOnTargetSubmitListener(new SetTodayTargetDialog.OnTargetSubmitListener() {
                    @Override
                    public void onClickSubmit(Long targetId) {
                        // A null id means no target was picked; a toast is shown and nothing is
                        // submitted.
                        if (targetId == null) {
                            ToastUtils.showResource(R.string.dealer_customer_not_select_hint);
                        } else {
                            // Both order ids go to the presenter, together with the customer the
                            // dialog was opened for.
                            presenter.submitTodayTarget(visitUserType, targetId, xtOrderId, meetingApplyId, customerEntity);
                        }
                    }
                }).show();
    }

    /**
     * Opens the customer editor in edit mode with the current visit context, using literal extra
     * keys and request code 106.
     */
    public void onClickGotoEditCustomerPage(DealerCustomerEntity customerEntity) {
        Intent editIntent = new Intent(this, DealerEditAddCustomerActivity.class);
        editIntent.putExtra("key_dealer_customer_entity", customerEntity);
        editIntent.putExtra("key_is_edit_status", true);
        editIntent.putExtra("key_xt_order_id", xtOrderId);
        editIntent.putExtra("key_dealer_id", dealerId);
        editIntent.putExtra("key_user_type", visitUserType);
        editIntent.putExtra("key_meeting_mt_apply_id", meetingApplyId);
        editIntent.putExtra("key_service_status", serviceStatus);
        startActivityForResult(editIntent, 106);
    }

    @OnClick(R.id.rl_top_view)
    public void onClickShowContent() {
        if (resultCountText.getVisibility() == View.VISIBLE) {
            contentScrollView.expandHalf();
            resultCountText.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_cur_location)
    public void rl_cur_location() {
        moveMapTo(customerLatLng);
    }

    /**
     * Does nothing until a location fix exists. Visit type 2 sends meetingApplyId, any other type
     * sends xtOrderId. A zero memberId sends id type 2 with customerId, and any other value sends
     * type 1 with memberId. For example, memberId 37 sends 1 and 37. Longitude goes before
     * latitude.
     */
    public void requestNearbyCustomers() {
        if (currentLatLng != null) {
            presenter.loadNearbyCustomers(visitUserType,
                    visitUserType == 2 ? meetingApplyId : xtOrderId,
                    memberId == 0 ? 2 : 1,
                    memberId == 0 ? customerId : memberId,
                    currentLatLng.longitude, currentLatLng.latitude);
        }
    }

    /**
     * Same parameter rules as requestNearbyCustomers, with the search key added before the
     * coordinates. Results arrive through showSearchResults.
     */
    public void searchCustomers(String key) {
        if (currentLatLng != null) {
            presenter.searchCustomers(visitUserType,
                    visitUserType == 2 ? meetingApplyId : xtOrderId,
                    memberId == 0 ? 2 : 1,
                    memberId == 0 ? customerId : memberId,
                    key, currentLatLng.longitude, currentLatLng.latitude);
        }
    }

    /**
     * Turns off rotation, the compass, tilt, and the zoom and scale controls, and enables the
     * my-location layer that locateCurrentPosition feeds.
     */
    private void initMap() {
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setBuildingsEnabled(true);
        baiduMap.setMaxAndMinZoomLevel(21, 5);
    }

    public void locateCurrentPosition() {
        // Without a network connection it shows a failure toast and returns without starting
        // location, so no nearby list is loaded.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResource(R.string.select_site_location_failure);
            return;
        }
        showLoading(getString(R.string.select_site_location), true);
        // Sets the callback on the shared LocationManager instance, replacing any earlier one, and
        // then starts location.
        LocationManager.getInstance().setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                // Both callbacks dismiss the loading dialog opened above.
                hideLoading();
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .latitude(location.getLatitude())
                        .accuracy(300).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                // FOLLOWING mode keeps the map tracking the location marker, using the default
                // marker icon.
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                        true, null);
                baiduMap.setMyLocationConfiguration(config);
                currentLatLng = toLatLng(location.getLatitude(), location.getLongitude());
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showResource(R.string.select_site_location_failure);
                }
                // Sends the nearby query now that currentLatLng is set.
                requestNearbyCustomers();
            }

            @Override
            public void onLocationError(int errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.show(errorMsg);
            }
        });
        LocationManager.getInstance().startLocation();
    }

    private void addCustomerMarker(DealerCustomerEntity customerEntity) {
        // Each marker is a rendered layout: a visited or not-visited icon chosen by hasFollow,
        // plus the user name. The layout is turned into a bitmap icon and the entity is attached
        // as extra info for click handling.
        LatLng latLng = new LatLng(customerEntity.lat, customerEntity.lng);
        // 地图的标记
        View markLayout = ResourceUtils.inflate(R.layout.item_map_mark_view);
        ImageView markImageView = markLayout.findViewById(R.id.img_map_mark);
        TextView userNameText = markLayout.findViewById(R.id.tv_map_user_name);
        markImageView.setImageResource(customerEntity.hasFollow?
                R.mipmap.ic_map_yet_visit : R.mipmap.ic_map_no_visit);
        userNameText.setText(customerEntity.userName);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtils.viewToBitmap(markLayout));
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        Marker curMarker = (Marker) baiduMap.addOverlay(option);
        Bundle curBundle = new Bundle();
        curBundle.putSerializable(customerEntityKey, customerEntity);
        curMarker.setExtraInfo(curBundle);
    }

    private LatLng toLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    private void moveMapTo(LatLng latLng) {
        // Animates to the point at the fixed zoomLevel.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, zoomLevel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCustomerListEvent event) {
        requestNearbyCustomers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards lifecycle calls to the map view; the null check covers the state after
        // onDestroy.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Hides the keyboard, destroys the map view and turns off its location layer. Clearing
        // mapView makes the lifecycle guards skip it afterwards.
        KeyboardUtils.hideKeyboardFromActivity(this);
        if (mapView != null) {
            mapView.onDestroy();
            baiduMap.setMyLocationEnabled(false);
            mapView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

}
