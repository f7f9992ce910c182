package com.mapbox.mapboxsdk.style.sources;

/**
 * Stand-in for the Mapbox Android SDK 6.x map style data source, known by its id.
 */
public abstract class Source {

    private final String mId;

    protected Source(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
