// Stand-in for the Mapbox location layer plugin (com.mapbox.mapboxsdk.plugins.locationlayer 0.x), which draws the
// user's position with the native map renderer: it gives the device's last known position.
package com.mapbox.mapboxsdk.plugins.locationlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * The user's position on a map.
 */
public class LocationLayerPlugin {
    private final LocationManager mLocationManager;

    public LocationLayerPlugin(MapView mapView, MapboxMap mapboxMap) {
        mLocationManager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest position that the enabled location providers know; null when none knows one.
     * Callers hold the location permission.
     */
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        Location last = null;
        for (String provider : mLocationManager.getProviders(true)) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }
}
