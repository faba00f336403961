/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a plain View holding one BaiduMap. It
 * draws no base map, only a plain background with the markers, the user's location and the info
 * window at their projected pixels; touches go to the BaiduMap; the map counts as loaded once the
 * view is attached to a window. Only the members the app calls.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private boolean paused;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // The flag is kept but no zoom buttons are ever drawn, while the SDK view shows or hides
        // its zoom buttons.
        this.zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        // The flag is kept but no scale bar is ever drawn, while the SDK view shows or hides its
        // scale bar.
        this.scaleControlShown = show;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event, ViewConfiguration.get(getContext()).getScaledTouchSlop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Overlay overlay : map.overlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                drawAt(canvas, marker.getIcon(), projection.toScreenLocation(marker.getPosition()), 0);
            }
        }
        MyLocationData data = map.locationData;
        if (map.isMyLocationEnabled() && data != null) {
            Point point = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            MyLocationConfiguration configuration = map.locationConfiguration;
            if (configuration != null && configuration.customMarker != null) {
                Bitmap bitmap = configuration.customMarker.getBitmap(getContext());
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight() / 2f, null);
                }
            } else {
                // The default dot ignores the radius and direction in the data, while the SDK's
                // default location icon also draws an accuracy circle of that radius.
                float density = getResources().getDisplayMetrics().density;
                paint.setColor(Color.WHITE);
                canvas.drawCircle(point.x, point.y, 9 * density, paint);
                paint.setColor(Color.rgb(0x3A, 0x8E, 0xF6));
                canvas.drawCircle(point.x, point.y, 7 * density, paint);
            }
        }
        InfoWindow infoWindow = map.infoWindow;
        if (infoWindow != null) {
            drawAt(canvas, infoWindow.bitmapDescriptor, projection.toScreenLocation(infoWindow.position), infoWindow.yOffset);
        }
    }

    private void drawAt(Canvas canvas, BitmapDescriptor descriptor, Point point, int yOffset) {
        Rect bounds = bounds(descriptor, point, yOffset);
        if (bounds != null) {
            canvas.drawBitmap(descriptor.getBitmap(getContext()), bounds.left, bounds.top, null);
        }
    }

    /**
     * Where an image anchored at its bottom centre on point (moved down by yOffset) lies.
     */
    Rect bounds(BitmapDescriptor descriptor, Point point, int yOffset) {
        Bitmap bitmap = descriptor == null ? null : descriptor.getBitmap(getContext());
        if (bitmap == null) {
            return null;
        }
        int left = point.x - bitmap.getWidth() / 2;
        int bottom = point.y + yOffset;
        return new Rect(left, bottom - bitmap.getHeight(), left + bitmap.getWidth(), bottom);
    }
}
