package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Stand-in for the Mapbox Android SDK 6.x options of a point marker.
 */
public final class MarkerOptions extends BaseMarkerOptions<Marker, MarkerOptions> {

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    @Override
    public MarkerOptions getThis() {
        return this;
    }

    /**
     * A new marker with these options.
     */
    @Override
    public Marker getMarker() {
        return new Marker(position, icon);
    }
}
