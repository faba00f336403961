/*
 * Lets the user pick a location on a Baidu map and returns its coordinates and address parts.
 * initData creates the map, POI search, geocoder and suggestion search, then sets up both lists.
 * initListener registers map callbacks. Once the map has loaded, it registers the geocoder
 * listener and requests the device location. Every reverse geocode, whether triggered by the
 * device location, a finished map drag or a chosen suggestion, fills the POI list with a "[位置]"
 * entry for the point followed by nearby POIs. The Finish button reverse-geocodes the selected
 * entry and returns a LocationEntity.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.LocationEntity;
import com.lansanex.oa.xt.ui.adapter.MapPoiAdapter;
import com.lansanex.oa.xt.ui.adapter.MapSearchAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.lansanex.oa.xt.utils.global.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.EmptyDividerDecoration;
import unnamed.KeyboardUtils;
import unnamed.LocationManager;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;

/**
 * 选择地址Activity
 */
public class SelectLocationActivity extends BaseSimpleActivity {

    /**
     * Extra key under which confirmSelection returns the LocationEntity.
     */
    public static final String locationEntityKey = "key_location_entity";
    /**
     * Passed as the result code to setResult in confirmSelection.
     */
    public static final int REQUEST_CODE_PICK_LOCATION = 101;

    private MapView mapView;
    private BaiduMap baiduMap;
    private PoiSearch poiSearch;
    private RecyclerView poiRecyclerView;
    private RecyclerView searchRecyclerView;
    private MapPoiAdapter poiAdapter;
    private MapSearchAdapter searchAdapter;
    private EditText searchEditText;
    private View searchButtonLayout;
    private View searchStatusLayout;
    private GeoCoder geoCoder;
    private SuggestionSearch suggestionSearch;
    /**
     * Zoom used by every moveMapTo call; it lies inside the 10 to 21 range set in initMapSettings.
     */
    private float zoomLevel = 19f;
    /**
     * Set when a POI row is tapped, so that the camera animation that follows does not
     * reverse-geocode and replace the list and its selection. A touch-down on the map clears it.
     * Example: tap row 3, then the map animates and onMapStatusChangeFinish returns early, so row
     * 3 stays selected; a later drag starts with ACTION_DOWN, clears the flag, and the list is
     * rebuilt for the new center.
     */
    private boolean ignoreMapStatus = false;

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.select_site_title))
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmSelection();
                    }
                }, getString(R.string.main_finish))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();

        //获取ui控件
        mapView = (MapView) findViewById(R.id.map_view);
        poiRecyclerView = (RecyclerView) findViewById(R.id.poi_recycler_view);
        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        searchButtonLayout = findViewById(R.id.rl_search_btn_layout);
        searchStatusLayout = findViewById(R.id.rl_search_status_layout);
        searchEditText = (EditText) findViewById(R.id.et_search_content);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // baiduMap and the search objects must exist first, because initMapSettings uses the map
        // and initSearchList registers a listener on suggestionSearch.
        super.initData(savedInstanceState);

        //获取地图控件引用
        baiduMap = mapView.getMap();

        //初始化搜索相关
        poiSearch = PoiSearch.newInstance();
        geoCoder = GeoCoder.newInstance();
        suggestionSearch = SuggestionSearch.newInstance();

        //初始化界面类表
        initPoiList();
        initSearchList();

        //初始化地图设置
        initMapSettings();
    }

    private void initSearchList() {
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.addItemDecoration(new EmptyDividerDecoration());
        searchAdapter = new MapSearchAdapter();

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SuggestionResult.SuggestionInfo suggestionInfo = searchAdapter.getItem(position);
                // Joins city, district and keyword with no separator, e.g. city "A", district "B",
                // key "C" gives "ABC". That text is used only as the placeholder address shown
                // before the reverse geocode returns.
                String address = suggestionInfo.city + suggestionInfo.district + suggestionInfo.key;
                search(address, suggestionInfo.pt.longitude, suggestionInfo.pt.latitude);
                // Leaving search mode clears the text field; the text watcher then empties the
                // suggestion list.
                onClickExitSearchStatus(null);
            }
        });

        searchRecyclerView.setAdapter(searchAdapter);


        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    return;
                }

                List<SuggestionResult.SuggestionInfo> results = suggestionResult.getAllSuggestions();
                // Removes suggestions in place when they have no point or no district, because the
                // click handler reads pt.longitude and pt.latitude without a null check.
                for (Iterator<SuggestionResult.SuggestionInfo> iterator = results.iterator(); iterator.hasNext(); ) {
                    SuggestionResult.SuggestionInfo info = iterator.next();
                    if (info.pt == null || TextUtils.isEmpty(info.district)) {
                        iterator.remove();
                    }
                }
                searchAdapter.setNewData(results);
            }
        });
    }

    private void initPoiList() {
        poiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        poiRecyclerView.addItemDecoration(new EmptyDividerDecoration());
        poiAdapter = new MapPoiAdapter();

        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is raised before the map moves, so onMapStatusChangeFinish sees it when
                // the animation ends.
                ignoreMapStatus = true;
                PoiInfo poiInfo = poiAdapter.getItem(position);
                moveMapTo(poiInfo.location);
                poiAdapter.setSelectedPosition(position);
            }
        });

        poiRecyclerView.setAdapter(poiAdapter);
    }

    /**
     * Turning off rotation, the compass and tilting keeps the map flat and north-up; zoom is
     * clamped between 10 and 21.
     */
    private void initMapSettings() {
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        //设置用户位置图标
        baiduMap.setMyLocationEnabled(true);

        //更改地图类型/建筑显示等属性
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setBuildingsEnabled(true);

        baiduMap.setMaxAndMinZoomLevel(21f, 10f);
    }

    @Override
    public void initListener() {
        super.initListener();

        // 地图加载完毕再启动搜索
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                setupSearchListeners();
                startLocation();
            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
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
                // 从PoiAdapter触发的地图移动会忽略
                if (ignoreMapStatus) {
                    return;
                }

                mapStatus.toString();
                LatLng direction = mapStatus.target;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(direction));
            }
        });

        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Only the start of a gesture clears the flag, so a drag after a list tap again
                // refreshes the list.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ignoreMapStatus = false;
                }
            }
        });

        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each non-empty edit requests suggestions for a fixed city string, and the
                // results arrive asynchronously in the listener set in initSearchList. Empty text
                // clears the list with a new empty list.
                if (!TextUtils.isEmpty(editable.toString())) {
                    suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(editable.toString()).city("深圳"));
                } else {
                    searchAdapter.setNewData(new ArrayList<SuggestionResult.SuggestionInfo>());
                }
            }
        });

    }

    /**
     * Does nothing unless both coordinates are positive; e.g. (0, 0) or a negative value is
     * silently ignored. The single placeholder entry shows at once, and the reverse geocode then
     * replaces it with the full list.
     */
    public void search(String address, double longitude, double latitude) {
        if (longitude > 0 && latitude > 0) {
            LatLng p = toLatLng(latitude, longitude);
            PoiInfo poi = new PoiInfo();
            poi.location = p;
            poi.address = address;
            poi.name = "[位置]";
            List<PoiInfo> pois = new ArrayList<>();
            pois.add(poi);
            poiAdapter.setNewData(pois);

            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(p));
            moveMapTo(p);
        }
    }

    private void moveMapTo(LatLng location) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(location, zoomLevel));
    }

    /**
     * Takes latitude first, matching the LatLng constructor; search takes longitude first and
     * swaps the order when it calls this.
     */
    private LatLng toLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    /**
     * Without a network it only shows a toast. Otherwise the callback is set on the shared
     * LocationManager before location starts, and onDestroy clears it again. Both outcomes call
     * showEmpty before anything else.
     */
    public void startLocation() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.select_site_location_failure);
            return;
        }

        showLoading(getString(R.string.select_site_location), true);
        LocationManager.getInstance().setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                showEmpty();

                // 显示用户位置
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0)
                        .direction(0)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();

                baiduMap.setMyLocationData(locData);

                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_mark);
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker);
                baiduMap.setMyLocationConfiguration(config);

                // 移动到用户位置
                LatLng currentPosition = toLatLng(location.getLatitude(), location.getLongitude());
                moveMapTo(currentPosition);

                // 加入用户位置项。如果此时已经加入，会替换数据
                PoiInfo poi = new PoiInfo();
                poi.location = currentPosition;
                poi.address = location.getAddrStr() + location.getLocationDescribe();
                poi.name = "[位置]";
                List<PoiInfo> pois = new ArrayList<>();
                pois.add(poi);
                poiAdapter.setNewData(pois);

                // 检索相关兴趣点
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentPosition));

                // The network is checked again after the fix, and a toast is shown if it has
                // dropped.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.select_site_location_failure);
                }
            }

            @Override
            public void onLocationError(int code, String message) {
                showEmpty();
                ToastUtils.showToast(message);
            }
        });
        LocationManager.getInstance().startLocation();
    }

    /**
     * Runs only from onMapLoaded. The POI search listener puts every POI from a result into the
     * list.
     */
    private void setupSearchListeners() {
        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                poiAdapter.setNewData(poiResult.getAllPoi());
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        poiSearch.setOnGetPoiSearchResultListener(listener);

        OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult == null || geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

                }

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Builds the list with the geocoded point named "[位置]" first, followed by any
                // nearby POIs. Example: a result with 5 POIs gives 6 entries, and index 0 is the
                // point itself.
                if (reverseGeoCodeResult != null) {
                    List<PoiInfo> pois = new ArrayList<>();

                    PoiInfo poi = new PoiInfo();
                    poi.location = reverseGeoCodeResult.getLocation();
                    poi.address = reverseGeoCodeResult.getSematicDescription();
                    poi.name = "[位置]";
                    pois.add(poi);

                    if (!CollectionUtils.isEmpty(reverseGeoCodeResult.getPoiList())) {
                        pois.addAll(reverseGeoCodeResult.getPoiList());
                    }
                    poiAdapter.setNewData(pois);
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

    }

    /**
     * Needs a network and a selected position inside the list; e.g. with 6 entries and index 2
     * selected it goes on, while with an empty list it shows the empty-selection toast.
     */
    private void confirmSelection() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.select_site_location_failure);
            return;
        }

        if (poiAdapter.getData().size() > poiAdapter.getSelectedPosition()) {
            final PoiInfo selectedPoi = poiAdapter.getItem(poiAdapter.getSelectedPosition());

            if (selectedPoi == null || selectedPoi.location == null) {
                ToastUtils.showToast(R.string.select_site_poi_empty);
                return;
            }

            // A separate GeoCoder is used so that its result goes to this callback rather than to
            // the shared listener that rebuilds the list. It destroys itself as soon as its result
            // arrives.
            final GeoCoder coder = GeoCoder.newInstance();
            coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    coder.destroy();
                    if (reverseGeoCodeResult.getAddressDetail() != null) {

                        LocationEntity locationEntity = new LocationEntity();
                        // Latitude and longitude come from the selected entry and are stored as
                        // strings. Province, city, district and street come from the reverse
                        // geocode; district goes into area and street into address.
                        locationEntity.lat = selectedPoi.location.latitude + "";
                        locationEntity.lng = selectedPoi.location.longitude + "";
                        locationEntity.province = reverseGeoCodeResult.getAddressDetail().province;
                        locationEntity.city = reverseGeoCodeResult.getAddressDetail().city;
                        locationEntity.area = reverseGeoCodeResult.getAddressDetail().district;
                        locationEntity.address = reverseGeoCodeResult.getAddressDetail().street;

                        Intent data = new Intent();
                        data.putExtra(locationEntityKey, locationEntity);
                        setResult(REQUEST_CODE_PICK_LOCATION, data);
                        finish();
                    } else {
                        ToastUtils.showToast(R.string.select_site_get_province_info_failure);
                    }
                }
            });

            coder.reverseGeoCode(new ReverseGeoCodeOption().location(toLatLng(selectedPoi.location.latitude, selectedPoi.location.longitude)));
        } else {
            ToastUtils.showToast(R.string.select_site_poi_empty);
        }
    }

    /**
     * Public with a View parameter so it can act as a click handler; it requests the device
     * location again.
     */
    public void onClickLocation(View view) {
        startLocation();
    }

    /**
     * Switches to search mode: it hides the search button bar, shows the input bar and opens the
     * keyboard on the text field.
     */
    public void onClickSearch(View view) {
        searchButtonLayout.setVisibility(View.GONE);
        searchStatusLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(searchEditText);
    }

    public void onClickExitSearchStatus(View view) {
        searchButtonLayout.setVisibility(View.VISIBLE);
        searchStatusLayout.setVisibility(View.GONE);
        searchEditText.setText("");
        KeyboardUtils.hideKeyboard(searchEditText);
    }

    /**
     * The MapView must receive the activity's resume, pause and destroy calls; each lifecycle
     * method here forwards the matching call to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the callback stops the shared LocationManager from calling into this activity
        // after it is destroyed. The null checks cover search objects that were never created
        // because initData did not run.
        LocationManager.getInstance().clearCallback();
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        mapView.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_location;
    }
}
