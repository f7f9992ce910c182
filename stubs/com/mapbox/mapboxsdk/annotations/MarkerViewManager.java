package com.mapbox.mapboxsdk.annotations;

import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Mapbox Android SDK 6.x marker view manager. With no renderer, it shows each
 * marker of the map in the visible region as an Android view in the map view, its bottom centre
 * on the marker's point: a {@link MarkerView} through the first adapter for its class, any other
 * marker as its icon. The view of a marker that leaves the map or the visible region goes back to
 * its adapter and is handed in again as the convertView of another marker.
 */
public class MarkerViewManager {

    /**
     * Colour and size (dp) of the dot shown for a marker without an icon.
     */
    private static final int DEFAULT_MARKER_COLOR = 0xFFD32F2F;
    private static final int DEFAULT_MARKER_SIZE = 16;

    private final MapboxMap mMapboxMap;
    private final ViewGroup mContainer;
    private final List<MapboxMap.MarkerViewAdapter> mAdapters = new ArrayList<>();
    private final Map<MapboxMap.MarkerViewAdapter, List<View>> mReusableViews = new IdentityHashMap<>();
    private final Map<Marker, View> mViews = new IdentityHashMap<>();
    private final Map<Marker, Boolean> mSelected = new IdentityHashMap<>();
    private MapboxMap.OnMarkerViewClickListener mOnMarkerViewClickListener;
    private MapboxMap.OnMarkerClickListener mOnMarkerClickListener;

    /**
     * @param container the map view, which holds the marker views
     */
    public MarkerViewManager(MapboxMap mapboxMap, ViewGroup container) {
        mMapboxMap = mapboxMap;
        mContainer = container;
    }

    public void addMarkerViewAdapter(MapboxMap.MarkerViewAdapter markerViewAdapter) {
        if (!mReusableViews.containsKey(markerViewAdapter)) {
            mAdapters.add(markerViewAdapter);
            mReusableViews.put(markerViewAdapter, new ArrayList<>());
            invalidateViewMarkersInVisibleRegion();
        }
    }

    public void setOnMarkerViewClickListener(MapboxMap.OnMarkerViewClickListener listener) {
        mOnMarkerViewClickListener = listener;
    }

    /**
     * The listener of clicks on markers that are not marker views; set through the map.
     */
    public void setOnMarkerClickListener(MapboxMap.OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /**
     * Brings the views in line with the map's markers and camera: each marker in the visible
     * region gets its view made or refreshed and placed, the others give theirs up.
     */
    public void invalidateViewMarkersInVisibleRegion() {
        List<Marker> markers = mMapboxMap.getMarkers();
        Map<Marker, Boolean> onMap = new IdentityHashMap<>();
        for (Marker marker : markers) {
            onMap.put(marker, true);
        }
        for (Marker marker : new ArrayList<>(mViews.keySet())) {
            if (!onMap.containsKey(marker)) {
                mSelected.remove(marker);
                recycle(marker);
            }
        }
        // The camera target is the centre of the map view.
        PointF centre = mMapboxMap.getProjection().toScreenLocation(mMapboxMap.getCameraPosition().target);
        for (Marker marker : markers) {
            PointF point = mMapboxMap.getProjection().toScreenLocation(marker.getPosition());
            View view = null;
            if (point.x >= 0 && point.y >= 0 && point.x <= 2 * centre.x && point.y <= 2 * centre.y) {
                view = show(marker);
            }
            if (view == null) {
                recycle(marker);
            } else {
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                view.setX(point.x - view.getMeasuredWidth() / 2f);
                view.setY(point.y - view.getMeasuredHeight());
            }
        }
    }

    /**
     * Makes or refreshes the marker's view; null for a marker view that no adapter takes.
     */
    @SuppressWarnings("unchecked")
    private View show(Marker marker) {
        MapboxMap.MarkerViewAdapter adapter = adapterFor(marker);
        View current = mViews.get(marker);
        View view;
        if (adapter != null) {
            View convertView = current;
            List<View> reusable = mReusableViews.get(adapter);
            if (convertView == null && !reusable.isEmpty()) {
                convertView = reusable.remove(reusable.size() - 1);
            }
            view = adapter.getView((MarkerView) marker, convertView, mContainer);
            if (view != null && mSelected.containsKey(marker)) {
                adapter.onSelect((MarkerView) marker, view, true);
            }
        } else if (marker instanceof MarkerView) {
            view = null;
        } else {
            ImageView image = current instanceof ImageView ? (ImageView) current : new ImageView(mContainer.getContext());
            if (marker.getIcon() != null) {
                image.setImageBitmap(marker.getIcon().getBitmap());
            } else {
                int size = (int) (DEFAULT_MARKER_SIZE * mContainer.getResources().getDisplayMetrics().density);
                ShapeDrawable dot = new ShapeDrawable(new OvalShape());
                dot.getPaint().setColor(DEFAULT_MARKER_COLOR);
                dot.setIntrinsicWidth(size);
                dot.setIntrinsicHeight(size);
                image.setImageDrawable(dot);
            }
            view = image;
        }
        if (view != current) {
            if (current != null) {
                mContainer.removeView(current);
                mViews.remove(marker);
            }
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mViews.put(marker, view);
            }
        }
        if (view != null) {
            View clicked = view;
            view.setOnClickListener(v -> onClick(marker, clicked, adapter));
        }
        return view;
    }

    private void recycle(Marker marker) {
        View view = mViews.remove(marker);
        if (view != null) {
            mContainer.removeView(view);
            MapboxMap.MarkerViewAdapter adapter = adapterFor(marker);
            if (adapter != null && adapter.prepareViewForReuse((MarkerView) marker, view)) {
                mReusableViews.get(adapter).add(view);
            }
        }
    }

    private MapboxMap.MarkerViewAdapter adapterFor(Marker marker) {
        if (marker instanceof MarkerView) {
            for (MapboxMap.MarkerViewAdapter adapter : mAdapters) {
                if (adapter.getMarkerClass().isInstance(marker)) {
                    return adapter;
                }
            }
        }
        return null;
    }

    /**
     * A click that no listener handles selects the marker alone.
     */
    private void onClick(Marker marker, View view, MapboxMap.MarkerViewAdapter adapter) {
        boolean handled;
        if (adapter != null) {
            handled = mOnMarkerViewClickListener != null
                    && mOnMarkerViewClickListener.onMarkerClick(marker, view, adapter);
        } else {
            handled = mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
        }
        if (!handled) {
            mMapboxMap.deselectMarkers();
            mMapboxMap.selectMarker(marker);
        }
    }

    /**
     * Selects a marker of the map; its adapter draws the view as selected.
     */
    @SuppressWarnings("unchecked")
    public void select(Marker marker) {
        if (mSelected.containsKey(marker)) {
            return;
        }
        MapboxMap.MarkerViewAdapter adapter = adapterFor(marker);
        View view = mViews.get(marker);
        if (adapter == null || view == null || adapter.onSelect((MarkerView) marker, view, false)) {
            mSelected.put(marker, true);
        }
    }

    @SuppressWarnings("unchecked")
    public void deselectAll() {
        for (Marker marker : new ArrayList<>(mSelected.keySet())) {
            MapboxMap.MarkerViewAdapter adapter = adapterFor(marker);
            View view = mViews.get(marker);
            if (adapter != null && view != null) {
                adapter.onDeselect((MarkerView) marker, view);
            }
        }
        mSelected.clear();
    }
}
