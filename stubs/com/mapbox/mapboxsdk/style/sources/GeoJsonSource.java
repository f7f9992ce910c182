package com.mapbox.mapboxsdk.style.sources;

/**
 * Stand-in for the Mapbox Android SDK 6.x style source of GeoJSON text. With no renderer, the
 * text is kept as it is.
 */
public class GeoJsonSource extends Source {

    private String mGeoJson;

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        mGeoJson = geoJson;
    }

    public void setGeoJson(String json) {
        mGeoJson = json;
    }
}
