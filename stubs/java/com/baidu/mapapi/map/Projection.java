/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): converts between map points and screen
 * pixels for the current map status (Web Mercator, 256 px world at zoom 0, the map centre at
 * MapStatus.targetScreen); only the members the app calls.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize(status.zoom);
        double dx = worldX(latLng.longitude, size) - worldX(status.target.longitude, size);
        double dy = worldY(latLng.latitude, size) - worldY(status.target.latitude, size);
        return new Point((int) Math.round(status.targetScreen.x + dx),
                (int) Math.round(status.targetScreen.y + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize(status.zoom);
        double x = worldX(status.target.longitude, size) + (point.x - status.targetScreen.x);
        double y = worldY(status.target.latitude, size) + (point.y - status.targetScreen.y);
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(Math.PI - 2 * Math.PI * y / size)) - Math.PI / 2);
        return new LatLng(latitude, longitude);
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }
}
