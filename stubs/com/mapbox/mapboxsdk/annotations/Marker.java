package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Stand-in for the Mapbox Android SDK 6.x point marker. It copies the position and icon of its
 * options when it is made.
 */
public class Marker extends Annotation {

    private LatLng mPosition;
    private Icon mIcon;

    Marker(LatLng position, Icon icon) {
        mPosition = position;
        mIcon = icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * Moves the marker; a marker on a map is redrawn there.
     */
    public void setPosition(LatLng position) {
        mPosition = position;
        MapboxMap map = getMapboxMap();
        if (map != null) {
            map.updateMarker(this);
        }
    }

    Icon getIcon() {
        return mIcon;
    }

    /**
     * Changes the image; a marker on a map is redrawn.
     */
    public void setIcon(Icon icon) {
        mIcon = icon;
        MapboxMap map = getMapboxMap();
        if (map != null) {
            map.updateMarker(this);
        }
    }
}
