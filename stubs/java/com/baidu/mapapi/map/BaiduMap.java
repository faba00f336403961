/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map controller of a MapView. Keeps
 * the map status (centre, zoom within the min/max set), overlays, info window, location layer
 * data and listeners in memory (the map type and the buildings switch are taken and not kept: the
 * plain view draws neither); animateMapStatus applies the change on the main looper and reports
 * it to the status listener; touches on the MapView drag the map, hit markers and the info window.
 * Only the members the app calls (getOverlays lets a test read the map back).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();

    private LatLng target = new LatLng(0, 0);
    private float zoom = 12f;
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private boolean myLocationEnabled;
    MyLocationData locationData;
    MyLocationConfiguration locationConfiguration;
    InfoWindow infoWindow;
    private boolean loaded;

    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;

    private float downX, downY, lastX, lastY;
    private boolean dragging;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public void setMapType(int mapType) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        this.maxZoom = max;
        this.minZoom = min;
        zoom = clampZoom(zoom);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.mapLoadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.mapStatusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
    }

    public Projection getProjection() {
        return new Projection(getMapStatus());
    }

    public void animateMapStatus(final MapStatusUpdate update) {
        // The change lands in one step on the next looper pass, with a single onMapStatusChange
        // call, while the SDK map moves over several frames and reports each one.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                if (mapStatusChangeListener != null) {
                    MapStatus start = getMapStatus();
                    mapStatusChangeListener.onMapStatusChangeStart(start);
                    mapStatusChangeListener.onMapStatusChangeStart(start,
                            OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                }
                target = update.target;
                zoom = clampZoom(update.zoom);
                mapView.invalidate();
                if (mapStatusChangeListener != null) {
                    MapStatus end = getMapStatus();
                    mapStatusChangeListener.onMapStatusChange(end);
                    mapStatusChangeListener.onMapStatusChangeFinish(end);
                }
            }
        });
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
        mapView.invalidate();
        if (locationConfiguration != null
                && locationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            animateMapStatus(new MapStatusUpdate(new LatLng(data.latitude, data.longitude), zoom));
        }
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
        mapView.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    /**
     * Removes every overlay and the info window.
     */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        mapView.invalidate();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.invalidate();
    }

    public void hideInfoWindow() {
        this.infoWindow = null;
        mapView.invalidate();
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    List<Overlay> overlays() {
        return overlays;
    }

    private float clampZoom(float value) {
        return Math.max(minZoom, Math.min(maxZoom, value));
    }

    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * A drag moves the centre with the finger; a tap goes to the info window, else to the top-most
     * marker under it, else to the map click listener.
     */
    boolean onTouch(MotionEvent event, int touchSlop) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        // Only one-finger drags and taps are handled here, so pinch and double tap leave the zoom
        // unchanged, while the SDK map zooms on both.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (mapStatusChangeListener != null) {
                        MapStatus start = getMapStatus();
                        mapStatusChangeListener.onMapStatusChangeStart(start);
                        mapStatusChangeListener.onMapStatusChangeStart(start, OnMapStatusChangeListener.REASON_GESTURE);
                    }
                }
                if (dragging) {
                    MapStatus status = getMapStatus();
                    Point centre = new Point(status.targetScreen.x - Math.round(event.getX() - lastX),
                            status.targetScreen.y - Math.round(event.getY() - lastY));
                    target = new Projection(status).fromScreenLocation(centre);
                    lastX = event.getX();
                    lastY = event.getY();
                    mapView.invalidate();
                    if (mapStatusChangeListener != null) {
                        mapStatusChangeListener.onMapStatusChange(getMapStatus());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (mapStatusChangeListener != null) {
                        mapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
                    }
                } else {
                    onTap((int) event.getX(), (int) event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (mapStatusChangeListener != null) {
                        mapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(int x, int y) {
        Projection projection = getProjection();
        if (infoWindow != null) {
            Rect bounds = mapView.bounds(infoWindow.bitmapDescriptor,
                    projection.toScreenLocation(infoWindow.position), infoWindow.yOffset);
            if (bounds != null && bounds.contains(x, y)) {
                if (infoWindow.listener != null) {
                    infoWindow.listener.onInfoWindowClick();
                }
                return;
            }
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Rect bounds = mapView.bounds(marker.getIcon(),
                    projection.toScreenLocation(marker.getPosition()), 0);
            if (bounds != null && bounds.contains(x, y)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
