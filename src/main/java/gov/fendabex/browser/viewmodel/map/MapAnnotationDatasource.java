/*
 * Wraps one map annotation, stamping the given type onto it at construction. It passes the
 * annotation's marker options and estimated size on to the map presenter. The enum lists the
 * annotation kinds; of these, only GRAY changes the size estimate.
 */
package gov.fendabex.browser.viewmodel.map;

import gov.fendabex.browser.viewmodel.map.marker.BaseParkMarkerOptions;
import gov.fendabex.browser.viewmodel.model.common.Size;

public class MapAnnotationDatasource {

    private BaseMapAnnotation mMapAnnotation;

    public MapAnnotationDatasource(BaseMapAnnotation mapAnnotation, MapAnnotationType type) {
        mMapAnnotation = mapAnnotation;
        mMapAnnotation.setMapAnnotationType(type);
    }

    public BaseMapAnnotation getMapAnnotation() {
        return mMapAnnotation;
    }

    public BaseParkMarkerOptions getMarkerOptions() {
        return mMapAnnotation.getMarkerOptions();
    }

    public Size getEstimatedSize() {
        return mMapAnnotation.getEstimatedSize();
    }

    public enum MapAnnotationType {
        SERVICE,
        REGULAR,
        GRAY,
        ROAD_DATA_CONDITION,
        ROAD_DATA_INCIDENTS
    }
}
