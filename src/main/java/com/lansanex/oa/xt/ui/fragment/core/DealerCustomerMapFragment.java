/*
 * Shows dealer customers as markers on a Baidu map, with a sliding list sheet over it, and acts as
 * the page view for DealerCustomerPresenter2. When the map has loaded, it gets a device fix and
 * centres the map there, then calls presenter.loadCustomers. The getters expose the fix, the
 * search point, the visit type, the order or meeting id and the screen filter through the
 * contract. Results come back through showPageData, which fills the list and draws markers.
 * Panning far from the fix shows a search-here button that moves the search point. Whether the
 * result count tip is visible decides if list taps act on items or only open the sheet.
 */
package com.lansanex.oa.xt.ui.fragment.core;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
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
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.lansanex.oa.xt.data.entity.LocationEntity;
import com.lansanex.oa.xt.data.entity.SelectCustomerScreenEntity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.PerfectCustomerAddressActivity;
import com.lansanex.oa.xt.ui.adapter.DealerCustomerMapAdapter;
import com.lansanex.oa.xt.ui.dialog.MapSelectDialog;
import com.lansanex.oa.xt.ui.view.MapContentScrollView;
import com.lansanex.oa.xt.ui.view.StatusLayout;
import com.lansanex.oa.xt.utils.global.NetworkUtils;

import unnamed.BaseMvpFragment;
import unnamed.DaggerFragmentComponent;
import unnamed.DealerCustomerPageContract;
import unnamed.DealerCustomerPresenter2;
import unnamed.ListUtils;
import unnamed.BitmapUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import unnamed.LocationManager;

public class DealerCustomerMapFragment extends BaseMvpFragment<DealerCustomerPresenter2> implements DealerCustomerPageContract.DealerCustomerPageView {

    /**
     * Bundle key under which addMarker stores each marker's customer entity, so the marker click
     * listener can read it back.
     */
    private static final String KEY_CUSTOMER_ENTITY = "key_customer_entity";

    /**
     * Argument keys from here down are read once in onCreate.
     */
    public static final String KEY_VISIT_USER_TYPE = "key_visit_user_type";

    public static final String KEY_DEALER_ID = "key_dealer_id";

    public static final String KEY_XT_ORDER = "key_xt_order";

    public static final String KEY_MEETING_MT_APPLY_ID = "key_meeting_mt_apply_id";

    /**
     * 服务状态
     */
    public static final String KEY_SERVICE_STATUS = "key_service_status";

    /**
     * 默认的客户类型
     */
    public static final int DEFAULT_VISIT_USER_TYPE = 1;

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_top_view)
    ImageView mImgListTopView;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R.id.tv_result_count_tip)
    TextView mTvResultCountTip;
    @BindView(R.id.content_scrollview)
    MapContentScrollView mMapContentScrollView;
    @BindView(R.id.ll_search_this_place)
    View mViewSearchThisPlace;

    /**
     * Taken from mMapView in initContent, so initContent must run before initData registers
     * listeners on it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Last device fix; null until the first location callback, and the pan check ignores map moves
     * until then.
     */
    private LatLng mLocationLatLng;
    /**
     * Centre for customer searches, set to the fix on location and to the map centre after a far
     * pan; searchThisPlace does nothing while it is null.
     */
    private LatLng mSearchLatLng;
    /**
     * Zoom used by moveMapTo; 17 lies inside the 5 to 21 range and above the pan check's threshold
     * of 14.
     */
    private float mZoomLevel = 17f;
    /**
     * Picks whether getOrderOrMeetingId returns mXtOrder or mMeetingMtApplyId.
     */
    private int mVisitUserType;
    /**
     * 经销商的ID
     */
    private long mDealerId;
    private long mXtOrder;
    private long mMeetingMtApplyId;
    /**
     * 服务状态
     */
    private int mServiceStatus;

    private DealerCustomerMapAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its Java default, so mVisitUserType is 0 rather than
        // DEFAULT_VISIT_USER_TYPE.
        if (getArguments() != null) {
            // Missing keys fall back to 1 for the visit type and 0 for the ids and the service
            // status.
            mVisitUserType = getArguments().getInt(KEY_VISIT_USER_TYPE, DEFAULT_VISIT_USER_TYPE);
            mDealerId = getArguments().getLong(KEY_DEALER_ID, 0);
            mXtOrder = getArguments().getLong(KEY_XT_ORDER, 0);
            mMeetingMtApplyId = getArguments().getLong(KEY_MEETING_MT_APPLY_ID, 0);
            mServiceStatus = getArguments().getInt(KEY_SERVICE_STATUS, 0);
        }
    }

    @Override
    public void initComponent() {
        // Builds the fragment component from the application's component and injects this
        // fragment.
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_list_map_view;
    }

    @Override
    public void initContent() {
        super.initContent();

        // The map handle must exist before initMapSettings configures it and before initData
        // attaches listeners.
        mBaiduMap = mMapView.getMap();
        initMapSettings();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is created here so initData can attach its click listeners.
        mAdapter = new DealerCustomerMapAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();

        // The first fix, and so the first search, waits until the map has loaded and can animate
        // to the fix.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                locateCurrentPosition();
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers made by addMarker carry their entity under KEY_CUSTOMER_ENTITY. A marker
                // without one returns false, so the map handles that click itself.
                DealerCustomerEntity customerEntity = (DealerCustomerEntity) marker.getExtraInfo().get(KEY_CUSTOMER_ENTITY);
                if (customerEntity != null) {
                    // Any customer marker opens the detail screen. A customer with hasFollow false
                    // also gets an info window that shows the company name.
                    DealerCustomerDetailsActivity.start(getActivity(), mVisitUserType, mServiceStatus, mXtOrder, mMeetingMtApplyId, mDealerId
                            , customerEntity.customerId, customerEntity.memberId);
                    if (!customerEntity.hasFollow) {
                        View view = ResourceUtils.inflate(R.layout.item_map_mark_tip_view);
                        TextView tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
                        tvShopName.setText(customerEntity.cropName);
                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                mBaiduMap.hideInfoWindow();//影藏InfoWindow
                            }
                        };
                        // The -180 y offset lifts the window above the marker icon; tapping the
                        // window hides it again.
                        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), marker.getPosition(),
                                -180, listener);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                    // Returning true consumes the click.
                    return true;
                }
                return false;
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // With no fix yet there is nothing to measure the pan against.
                if (mLocationLatLng == null) {
                    return;
                }
                // targetScreen is the map's centre on screen, so the visible area runs from 0 to
                // twice the centre on each axis. Example: centre (540, 900) gives a box of 0..1080
                // by 0..1800. A fix projected to (1200, 400) at zoom 15 lies outside it, so the
                // button shows and the new centre becomes the search point.
                Point centerPoint = mBaiduMap.getMapStatus().targetScreen;
                Point locationPoint = mBaiduMap.getProjection().toScreenLocation(mLocationLatLng);
                if (mapStatus.zoom > 14
                        && (locationPoint.x < 0 || locationPoint.x > centerPoint.x * 2
                        || locationPoint.y < 0 || locationPoint.y > centerPoint.y * 2)) {
                    mViewSearchThisPlace.setVisibility(View.VISIBLE);
                    mSearchLatLng = mapStatus.target;
                } else {
                    // Hiding the button leaves mSearchLatLng at its previous value.
                    mViewSearchThisPlace.setVisibility(View.GONE);
                }
            }
        });

        mMapContentScrollView.setOnScrollingCallback(new MapContentScrollView.OnScrollingCallback() {
            @Override
            public void onHalfExpanded() {

            }

            @Override
            public void onExpanded() {

            }

            // The tip's visibility is the flag the list click handlers test; visible means the
            // sheet is collapsed.
            @Override
            public void onCollapsed() {
                mTvResultCountTip.setVisibility(View.VISIBLE);
                mImgListTopView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolled() {
                // Scrolling makes the tip GONE, so the next taps act on the list items.
                mTvResultCountTip.setVisibility(View.GONE);
                mImgListTopView.setVisibility(View.INVISIBLE);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A GONE tip means the sheet is open, so the tap opens details. Otherwise the
                // first tap only expands the sheet halfway and hides the tip and top image.
                if (mTvResultCountTip.getVisibility() == View.GONE) {
                    DealerCustomerDetailsActivity.start(getActivity(), mVisitUserType, mServiceStatus, mXtOrder, mMeetingMtApplyId, mDealerId
                            , mAdapter.getData().get(position).customerId, mAdapter.getData().get(position).memberId);
                } else {
                    mMapContentScrollView.expandHalf();
                    mTvResultCountTip.setVisibility(View.GONE);
                    mImgListTopView.setVisibility(View.INVISIBLE);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The navigation button follows the same open or collapsed rule; the address
                // button acts in every state.
                switch (view.getId()) {
                    case R.id.ll_to_this_place:
                        if (mTvResultCountTip.getVisibility() == View.GONE) {
                            // Lets the user pick an external map app; each choice reads the item's
                            // lat and lng from the adapter at that moment.
                            MapSelectDialog.builder(getActivity())
                                    .setMapSelectListener(new MapSelectDialog.MapSelectListener() {
                                        @Override
                                        public void onBaiduMap() {
                                            CommonUtils.openBaiduMap(getActivity(), mAdapter.getData().get(position).lat, mAdapter.getData().get(position).lng);
                                        }

                                        @Override
                                        public void onGaodeMap() {
                                            CommonUtils.openGaodeMap(getActivity(), mAdapter.getData().get(position).lat, mAdapter.getData().get(position).lng);
                                        }

                                        @Override
                                        public void onTencentMap() {
                                            CommonUtils.openTencentMap(getActivity(), mAdapter.getData().get(position).lat, mAdapter.getData().get(position).lng);
                                        }
                                    })
                                    .show();
                        } else {
                            // Unlike the item click, this branch leaves the top image's visibility
                            // unchanged.
                            mMapContentScrollView.expandHalf();
                            mTvResultCountTip.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.tv_perfect_address:
                        DealerCustomerEntity item = mAdapter.getData().get(position);
                        LocationEntity location = null;
                        // A zero latitude or longitude counts as no location, so the address
                        // screen receives null instead of a LocationEntity. Otherwise the
                        // coordinates are passed as strings.
                        if (item.lat != 0 && item.lng != 0) {
                            location = new LocationEntity(item.lat + "", item.lng + "", item.province, item.city, item.area, item.address);
                        }
                        PerfectCustomerAddressActivity.start(getActivity(), item.customerId, item.memberId, location);
                        break;
                }
            }
        });
    }

    @Override
    public void showPageData(DealerCustomerEntityPage result) {
        // Any result hides the search-here button, since the results now belong to the searched
        // point.
        mViewSearchThisPlace.setVisibility(View.GONE);
        // A null result leaves the list and the markers untouched.
        if (result != null) {
            // For an empty result the adapter is not given new data; only the status layout and a
            // toast change.
            if (ListUtils.isEmpty(result.datas)) {
                statusLayout.showEmpty();
                ToastUtils.showTip(ResourceUtils.getString(R.string.dealer_customer_map_search_empty_tip));
            } else {
                statusLayout.showContent();
                mAdapter.setNewData(result.datas);
            }
            // Every overlay is removed before drawing, so markers don't pile up across searches.
            mBaiduMap.clear();
            int locationSize = 0;
            // Only customers with both coordinates nonzero get a marker, and locationSize counts
            // them. Example: 10 results with 7 located give a tip built from 10 and 7.
            for (DealerCustomerEntity item : result.datas) {
                if (item.lat != 0 && item.lng != 0) {
                    addMarker(item);
                    locationSize++;
                }
            }

            // The sheet collapses so the map and the count tip are in view.
            mMapContentScrollView.collapse();
            // formatString fills in the total and located counts, and Html.fromHtml renders the
            // markup in that string resource.
            mTvResultCountTip.setText(Html.fromHtml(String.format(ResourceUtils.formatString(R.string.dealer_customer_search_result_tip, result.datas.size(), locationSize))));
        }
    }

    /**
     * These dereference mLocationLatLng, which is assigned only in the location callback.
     */
    @Override
    public double getLocationLongitude() {
        return mLocationLatLng.longitude;
    }

    @Override
    public double getLocationLatitude() {
        return mLocationLatLng.latitude;
    }

    /**
     * The search point is either the latest fix or the centre recorded after a far pan.
     */
    @Override
    public double getSearchLongitude() {
        return mSearchLatLng.longitude;
    }

    @Override
    public double getSearchLatitude() {
        return mSearchLatLng.latitude;
    }

    @Override
    public Integer getVisitUserType() {
        return mVisitUserType;
    }

    /**
     * Visit type 1 returns the order id. Any other type, including 0 when no arguments were given,
     * returns the meeting apply id.
     */
    @Override
    public long getOrderOrMeetingId() {
        return mVisitUserType == DEFAULT_VISIT_USER_TYPE ? mXtOrder : mMeetingMtApplyId;
    }

    /**
     * The filter is a static field on DealerCustomerListActivity, shared with that screen instead
     * of being passed in.
     */
    @Override
    public SelectCustomerScreenEntity getScreenEntity() {
        return DealerCustomerListActivity.screenEntity;
    }

    @OnClick(R.id.ll_search_this_place)
    public void onClickSearchThisPlace() {
        searchThisPlace();
    }

    /**
     * When the sheet is collapsed, a tap on its top bar expands it halfway and hides the tip. When
     * it is open, the tap does nothing.
     */
    @OnClick(R.id.rl_top_view)
    public void onClickShowContent() {
        if (mTvResultCountTip.getVisibility() == View.VISIBLE) {
            mMapContentScrollView.expandHalf();
            mTvResultCountTip.setVisibility(View.GONE);
        }
    }

    /**
     * Single reload path, used by the search-here button, the location callback and returning
     * screens; it is skipped until a search point exists.
     */
    public void searchThisPlace() {
        if (mSearchLatLng != null) {
            presenter.loadCustomers();
        }
    }

    /**
     * The recenter button reruns the full locate-then-search flow.
     */
    @OnClick(R.id.rl_cur_location)
    public void rl_cur_location() {
        locateCurrentPosition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads around the current search point if the request code is 105, 106, 107 or 108, or
        // if the result code is 1002, whichever of the two matches.
        if (requestCode == 106 || requestCode == 105 || requestCode == 107 || requestCode == 108 || resultCode == 1002) {
            searchThisPlace();
        }
    }

    /**
     * Turns off rotation, overlooking, the compass, zoom buttons and the scale, so the map stays
     * flat and north-up. setMaxAndMinZoomLevel takes the maximum first, limiting zoom to 5 through
     * 21.
     */
    private void initMapSettings() {
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setBuildingsEnabled(true);
        mBaiduMap.setMaxAndMinZoomLevel(21, 5);
    }

    public void locateCurrentPosition() {
        // Stops before showLoading, so no loading indicator is opened when there is no network.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.select_site_location_failure);
            return;
        }
        // Both location callbacks below call showEmpty first.
        showLoading(getString(R.string.select_site_location), true);
        LocationManager.getInstance().setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation bdLocation) {
                showEmpty();
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius()).direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude()).latitude(bdLocation.getLatitude())
                        .accuracy(300)
                        .longitude(bdLocation.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(locData);
                // FOLLOWING mode keeps the location layer tracking the fix; true turns on its
                // direction arrow.
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
                mBaiduMap.setMyLocationConfiguration(config);
                // The fix becomes both the location and the search point, so the pan check starts
                // here and the search centres on the device.
                mLocationLatLng = toLatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                mSearchLatLng = mLocationLatLng;

                moveMapTo(mLocationLatLng);

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToast(R.string.select_site_location_failure);
                }

                // Runs after mSearchLatLng is set, so the search is not skipped on the first fix.
                searchThisPlace();
            }

            @Override
            public void onLocationError(int code, String msg) {
                showEmpty();
                ToastUtils.showToast(msg);
            }
        });

        LocationManager.getInstance().startLocation();
    }

    /**
     * Draws the marker icon by rendering an inflated layout to a bitmap. The icon shows a visited
     * or not-visited image picked by hasFollow, plus the user name.
     */
    private void addMarker(DealerCustomerEntity item) {
        LatLng latLng = new LatLng(item.lat, item.lng);

        View view = ResourceUtils.inflate(R.layout.item_map_mark_view);
        ImageView imgMapMark = view.findViewById(R.id.img_map_mark);
        TextView tvUserName = view.findViewById(R.id.tv_map_user_name);

        imgMapMark.setImageResource(item.hasFollow ? R.mipmap.ic_map_yet_visit : R.mipmap.ic_map_no_visit);
        tvUserName.setText(item.userName);

        BitmapDescriptor mapMarkBitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtils.viewToBitmap(view));
        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .icon(mapMarkBitmap);
        // addOverlay returns an Overlay; options built with MarkerOptions give a Marker, so the
        // cast holds.
        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
        Bundle bundle = new Bundle();
        // The entity goes in as Serializable so the marker click listener can read it back.
        bundle.putSerializable(KEY_CUSTOMER_ENTITY, item);
        marker.setExtraInfo(bundle);
    }

    private LatLng toLatLng(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    /**
     * Sets the centre and the zoom in a single animation.
     */
    private void moveMapTo(LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, mZoomLevel);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onDestroy();
            // Turns off the location layer, then drops the view reference so the later null checks
            // skip the map.
            mBaiduMap.setMyLocationEnabled(false);
            mMapView = null;
        }
    }
}
