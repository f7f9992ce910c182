/*
 * Marker options for a park pin that carry a highlight flag and a status color, and lazily build
 * the MapClusterAnnotation that wraps them. getMarker creates the annotation on its first call,
 * with an empty annotation list and a HighlightsClusterAnnotationContext that holds the highlight
 * flag as it is at that moment. Later calls return that same cached instance, so calling
 * setHighlighted afterwards leaves the existing context's value unchanged. setMarker replaces the
 * cached annotation outright.
 */
package gov.fendabex.browser.viewmodel.map.marker;

import android.os.Parcel;
import android.support.annotation.ColorInt;

import com.mapbox.mapboxsdk.annotations.BaseMarkerViewOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;

import gov.fendabex.browser.viewmodel.clustering.HighlightsClusterAnnotationContext;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;

import java.util.ArrayList;

/**
 * Holds park data for marker.
 */
public class BaseParkMarkerOptions extends BaseMarkerViewOptions {


    private boolean mIsHighlighted;

    private MapClusterAnnotation mMarker;
    /**
     * ParkMarkersAdapter treats 0 as "no status color" and shows the untinted service background;
     * any other value tints it.
     */
    private int mStatusColor;

    public boolean isHighlighted() {
        return mIsHighlighted;
    }

    public void setHighlighted(boolean isHighlighted) {
        this.mIsHighlighted = isHighlighted;
    }

    @Override
    public MapClusterAnnotation getMarker() {
        // The annotation is built once and reused, and it links back to these options through its
        // constructor.
        if (mMarker == null) {
            mMarker = new MapClusterAnnotation(this, new ArrayList<>());
            HighlightsClusterAnnotationContext context = new HighlightsClusterAnnotationContext();
            context.setHighlightedAnnotation(mIsHighlighted);
            mMarker.setCtx(context);
        }
        return mMarker;
    }

    public int getStatusColor() {
        return mStatusColor;
    }

    public void setStatusColor(@ColorInt int statusColor) {
        this.mStatusColor = statusColor;
    }

    @Override
    public BaseParkMarkerOptions getThis() {
        return this;
    }

    /**
     * Delegates to the base class position() but returns the narrower type, so chained calls keep
     * access to this class's setters.
     */
    public BaseParkMarkerOptions setPosition(LatLng position) {
        getThis().position(position);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    public void setMarker(MapClusterAnnotation marker) {
        this.mMarker = marker;
    }
}
