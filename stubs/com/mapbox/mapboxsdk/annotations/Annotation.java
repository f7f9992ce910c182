package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Stand-in for the Mapbox Android SDK 6.x annotation base. An annotation gets an id when it is
 * added to a map; until then its id is -1. Two annotations are equal when their ids are.
 */
public abstract class Annotation {

    private long mId = -1;
    private MapboxMap mMapboxMap;

    public long getId() {
        return mId;
    }

    /**
     * Set by the map that the annotation is added to.
     */
    public void setId(long id) {
        mId = id;
    }

    /**
     * Set by the map that the annotation is added to, null once it is removed.
     */
    public void setMapboxMap(MapboxMap mapboxMap) {
        mMapboxMap = mapboxMap;
    }

    protected MapboxMap getMapboxMap() {
        return mMapboxMap;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Annotation && mId == ((Annotation) o).mId);
    }

    @Override
    public int hashCode() {
        return (int) (mId ^ (mId >>> 32));
    }
}
