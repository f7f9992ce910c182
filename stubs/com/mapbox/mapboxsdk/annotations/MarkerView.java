package com.mapbox.mapboxsdk.annotations;

/**
 * Stand-in for the Mapbox Android SDK 6.x marker drawn as an Android view, which a
 * {@link com.mapbox.mapboxsdk.maps.MapboxMap.MarkerViewAdapter} supplies.
 */
public class MarkerView extends Marker {

    public MarkerView(BaseMarkerViewOptions baseMarkerViewOptions) {
        super(baseMarkerViewOptions.getPosition(), null);
    }
}
