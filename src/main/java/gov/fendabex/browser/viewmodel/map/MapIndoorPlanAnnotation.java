/*
 * Map annotation for an indoor plan, with no behaviour beyond the base annotation.
 */
package gov.fendabex.browser.viewmodel.map;

import gov.fendabex.browser.viewmodel.map.marker.BaseParkMarkerOptions;

public class MapIndoorPlanAnnotation extends BaseMapAnnotation {

    public MapIndoorPlanAnnotation(BaseParkMarkerOptions markerOptions) {
        super(markerOptions);
    }
}
