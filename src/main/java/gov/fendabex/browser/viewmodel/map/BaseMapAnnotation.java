/*
 * Mapbox marker view that keeps the park marker options it was built from and an annotation type.
 * It estimates its on-screen size from the marker_size dimension. The estimate is 65 percent of
 * that dimension for most types, and a third of that for GRAY or when no type has been set.
 */
package gov.fendabex.browser.viewmodel.map;

import com.mapbox.mapboxsdk.annotations.MarkerView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.map.marker.BaseParkMarkerOptions;
import gov.fendabex.browser.viewmodel.model.common.Size;

public class BaseMapAnnotation extends MarkerView {

    /**
     * Held here so that getMarkerOptions returns the park-specific options type, which
     * setMarkerOptions can swap later.
     */
    private BaseParkMarkerOptions mMarkerOptions;
    private MapAnnotationDatasource.MapAnnotationType mType;

    public BaseMapAnnotation(BaseParkMarkerOptions markerOptions) {
        super(markerOptions);
        this.mMarkerOptions = markerOptions;
    }

    public void setMapAnnotationType(MapAnnotationDatasource.MapAnnotationType type) {
        mType = type;
    }

    public MapAnnotationDatasource.MapAnnotationType getType() {
        return mType;
    }

    public BaseParkMarkerOptions getMarkerOptions() {
        return mMarkerOptions;
    }

    public void setMarkerOptions(BaseParkMarkerOptions markerOptions) {
        mMarkerOptions = markerOptions;
    }

    /**
     * @return estimated marker size
     */
    public Size getEstimatedSize() {
        // The int casts truncate. With a marker_size of 60 px, the default is (int)(60*0.65) = 39
        // px, while GRAY or a null type gives (int)(60*0.65/3) = 13 px.
        int markerDiameter = (int) (ParkMobileApplication.INSTANCE.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.marker_size) * 0.65);

        if (mType != null) {
            // Only GRAY shrinks the estimate; SERVICE, REGULAR and the road types keep the
            // default.
            switch (mType) {
                case GRAY:
                    markerDiameter = (int) (ParkMobileApplication.INSTANCE.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.marker_size) * 0.65 / 3);
                    break;
            }
        } else {
            markerDiameter = (int) (ParkMobileApplication.INSTANCE.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.marker_size) * 0.65 / 3);
        }

        // Width and height are both the diameter.
        return new Size(markerDiameter, markerDiameter);
    }
}
