/*
 * Builds and refreshes the map view for each MapClusterAnnotation, inflating view_annotation
 * through data binding and storing the binding in a ViewHolder set as the view's tag. getView,
 * onSelect and onDeselect all route through invalidateView, and only onSelect passes isSelected as
 * true. invalidateView acts only when the annotation's context is a
 * HighlightsClusterAnnotationContext. A non-highlighted annotation shows a gray pin, a highlighted
 * one with more than one annotation shows a cluster badge with a count, and a highlighted single
 * one shows a pin chosen by its type and selection. Service pins with a nonzero status color get a
 * background tinted by getMarkerBackgroundWithCustomColor.
 */
package gov.fendabex.browser.viewmodel.map.marker;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewAnnotationBinding;
import gov.fendabex.browser.viewmodel.clustering.HighlightsClusterAnnotationContext;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;

/**
 * View adapter for marker view.
 */
public class ParkMarkersAdapter extends MapboxMap.MarkerViewAdapter<MapClusterAnnotation> {
    public ParkMarkersAdapter(Context context) {
        // Passing the class lets the map use this adapter for markers of type
        // MapClusterAnnotation.
        super(context, MapClusterAnnotation.class);
    }

    @Nullable
    @Override
    public View getView(@NonNull MapClusterAnnotation marker, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A view is reused only if it carries a ViewHolder tag; otherwise a fresh binding is
        // inflated and tagged, because onSelect and onDeselect read the holder back from the tag.
        if (convertView ==  null || convertView.getTag()  == null) {
            ViewAnnotationBinding viewAnnotationBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_annotation, parent, false);
            viewHolder = new ViewHolder(viewAnnotationBinding);
            view = viewHolder.getRoot();
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Views are always drawn unselected here; the selected look is applied later by onSelect.
        invalidateView(false,viewHolder, marker);
        return view;

    }

    @Override
    public boolean prepareViewForReuse(@NonNull MarkerView marker, @NonNull View convertView) {
        return super.prepareViewForReuse(marker, convertView);
    }

    @Override
    public boolean onSelect(@NonNull MapClusterAnnotation marker, @NonNull View convertView, boolean reselectionFromRecycling) {
        // Reads the holder that getView stored as the view's tag.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        invalidateView(true, viewHolder,  marker);
        return super.onSelect(marker, convertView, reselectionFromRecycling);
    }

    @Override
    public void onDeselect(@NonNull MapClusterAnnotation marker, @NonNull View convertView) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        invalidateView(false, viewHolder,  marker);
        super.onDeselect(marker, convertView);
    }




    /**
     * Chooses between the gray, cluster and single-pin layouts by toggling rlPinParent and
     * rlClusterParent visibility. When the context is not a HighlightsClusterAnnotationContext,
     * including when it is null, nothing is changed and the view keeps whatever it last showed.
     */
    private void invalidateView(boolean isSelected, @NonNull ViewHolder viewHolder, @NonNull MapClusterAnnotation marker) {
        if (marker.getCtx() instanceof HighlightsClusterAnnotationContext) {
            if (((HighlightsClusterAnnotationContext) marker.getCtx()).getHighlightedAnnotation()) {
                // More than one annotation means a cluster; a count of 0 or 1 falls through to the
                // single-pin layout.
                if (marker.getAnnotations().size() > 1) {
                    // custom cluster
                    viewHolder.mBinding.rlPinParent.setVisibility(View.GONE);
                    viewHolder.mBinding.rlClusterParent.setVisibility(View.VISIBLE);
                    switch (marker.getType()) {
                        case SERVICE:
                            String iconName = ((HighlightsClusterAnnotationContext) marker.getCtx()).getIconName();
                            // Resolves the icon name held in the context to a drawable id at
                            // runtime, looking it up by name in the app's own package.
                            int resIdIcon = getContext().getResources().getIdentifier(iconName,"drawable", getContext().getPackageName());
                            viewHolder.mBinding.ivClusterBg.setImageResource(R.drawable.pin_cluster_bg_service);
                            viewHolder.mBinding.ivClusterIcon.setVisibility(View.VISIBLE);
                            viewHolder.mBinding.ivClusterIcon.setImageResource(resIdIcon);
                            break;
                        default:
                            viewHolder.mBinding.ivClusterIcon.setVisibility(View.GONE);
                            viewHolder.mBinding.ivClusterBg.setImageResource(R.drawable.pin_cluster_bg);
                    }
                    // The badge text is the annotation count, so a cluster of 3 annotations shows
                    // "3".
                    viewHolder.mBinding.tvCount.setText("" + marker.getAnnotations().size());

                } else {
                    // only one
                    viewHolder.mBinding.rlPinParent.setVisibility(View.VISIBLE);
                    // The pin icon is hidden first and only the SERVICE case shows it again, so a
                    // reused view never keeps a stale icon.
                    viewHolder.mBinding.ivPinIcon.setVisibility(View.GONE);
                    viewHolder.mBinding.rlClusterParent.setVisibility(View.GONE);
                    // A null type skips the switch and takes the else branch below, which draws
                    // the same green pin as the default case.
                    if (marker.getType() != null)
                    switch (marker.getType()) {
                        case SERVICE:
                            String iconName = ((HighlightsClusterAnnotationContext) marker.getCtx()).getIconName();
                            int resIdIcon = getContext().getResources().getIdentifier(iconName,"drawable", getContext().getPackageName());
                            viewHolder.mBinding.ivPinIcon.setImageResource(resIdIcon);
                            viewHolder.mBinding.ivPinIcon.setVisibility(View.VISIBLE);

                            // A status color of 0 uses the plain service drawable; any other color
                            // decodes and tints a new bitmap on every refresh.
                            if (marker.getMarkerOptions().getStatusColor() != 0) {
                                Bitmap bitmap = isSelected ? getMarkerBackgroundWithCustomColor(R.drawable.pin_background_service_selected, marker.getMarkerOptions().getStatusColor()) : getMarkerBackgroundWithCustomColor(R.drawable.pin_background_service, marker.getMarkerOptions().getStatusColor());
                                viewHolder.mBinding.ivMarker.setImageBitmap(bitmap);
                            } else {
                                viewHolder.mBinding.ivMarker.setImageResource(isSelected ? R.drawable.pin_background_service_selected : R.drawable.pin_background_service);
                            }


                            break;
                        case ROAD_DATA_CONDITION:
                            viewHolder.mBinding.ivMarker.setImageResource(isSelected ? R.drawable.ic_road_condition_selected : R.drawable.ic_road_condition);
                            break;
                        case ROAD_DATA_INCIDENTS:
                            viewHolder.mBinding.ivMarker.setImageResource(isSelected ? R.drawable.ic_road_incident_selected : R.drawable.ic_road_incident);
                            break;
                        default:
                            viewHolder.mBinding.ivMarker.setImageResource(isSelected ? R.drawable.ic_pin_selected_green : R.drawable.ic_pin_not_selected_green);
                    } else {
                        viewHolder.mBinding.ivMarker.setImageResource(isSelected ? R.drawable.ic_pin_selected_green : R.drawable.ic_pin_not_selected_green);
                    }

                }
            } else {
                // Non-highlighted annotations always draw as a single gray pin, hiding both the
                // icon and the cluster layout, even when they hold several annotations.
                viewHolder.mBinding.ivPinIcon.setVisibility(View.GONE);
                viewHolder.mBinding.rlPinParent.setVisibility(View.VISIBLE);
                viewHolder.mBinding.rlClusterParent.setVisibility(View.GONE);
                viewHolder.mBinding.ivMarker.setImageResource(isSelected ? R.drawable.gray_annotation_selected : R.drawable.gray_annotation);
            }
        }
    }

    /**
     * Stored as the view's tag, so a recycled view refreshes through its existing binding instead
     * of being inflated again.
     */
    private class ViewHolder {
        private ViewAnnotationBinding mBinding;

        private ViewHolder(ViewAnnotationBinding binding) {
            mBinding = binding;
        }

        public View getRoot() {
            return mBinding.getRoot();
        }

    }

    /**
     * Returns the drawable recolored to a single color. SRC_IN keeps each pixel's alpha but
     * replaces its color, so opaque pixels take the given color and transparent pixels stay
     * transparent, which keeps the pin's shape.
     */
    private Bitmap getMarkerBackgroundWithCustomColor(@DrawableRes int drawableResId,  @ColorInt int color) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Canvas needs a mutable bitmap to draw into, and here the bitmap is drawn onto itself.
        bitmapOptions.inMutable = true;
        Bitmap markerBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                drawableResId, bitmapOptions);
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter
                (color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(markerBitmap);
        canvas.drawBitmap(markerBitmap, 0, 0, paint);
        return markerBitmap;
    }
}
