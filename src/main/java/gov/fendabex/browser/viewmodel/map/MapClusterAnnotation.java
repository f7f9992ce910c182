/*
 * Map annotation standing for a group of other annotations. It can also carry a road feature, a
 * road-condition feature and an untyped context object for code that handles the cluster. The
 * constructor registers this annotation as the marker of its options, so the options refer back to
 * the cluster.
 */
package gov.fendabex.browser.viewmodel.map;

import gov.fendabex.browser.viewmodel.map.marker.BaseParkMarkerOptions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadConditions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;

import java.util.ArrayList;
import java.util.List;

public class MapClusterAnnotation extends BaseMapAnnotation {

    /**
     * The empty initial list is replaced by the list given to the constructor, which is stored
     * rather than copied. addMoreAnnotations appends to that same list, so the caller's list grows
     * too.
     */
    List<BaseMapAnnotation> mAnnotations = new ArrayList<>();
    Object ctx;

    private RoadData.Feature mRoad;
    private RoadConditions.Feature mCondition;

    public MapClusterAnnotation(BaseParkMarkerOptions markerOptions, List<BaseMapAnnotation> pAnnotations) {
        super(markerOptions);
        mAnnotations = pAnnotations;
        markerOptions.setMarker(this);
    }

    public List<BaseMapAnnotation> getAnnotations() {
        return mAnnotations;
    }

    public Object getCtx() {
        return ctx;
    }

    public void setCtx(Object ctx) {
        this.ctx = ctx;
    }

    public void addMoreAnnotations(List<BaseMapAnnotation> pAnnotations) {
        mAnnotations.addAll(pAnnotations);
    }

    public RoadData.Feature getRoad() {
        return mRoad;
    }

    public void setRoad(RoadData.Feature road) {
        mRoad = road;
    }

    public RoadConditions.Feature getCondition() {
        return mCondition;
    }

    public void setCondition(RoadConditions.Feature condition) {
        mCondition = condition;
    }
}
