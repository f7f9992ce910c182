/*
 * Carries the delegate's answer for one overlapping group: the datasources to put in the cluster,
 * and an opaque object that MapClusterer hands to the cluster annotation through setCtx.
 */
package gov.fendabex.browser.viewmodel.clustering;

import gov.fendabex.browser.viewmodel.map.MapAnnotationDatasource;

import java.util.List;

/**
 * Context for intersecting datasources
 */
public class PreClusterContext {
    List<MapAnnotationDatasource> mAnnotations;
    Object mCtx;

    public List<MapAnnotationDatasource> getAnnotations() {
        return mAnnotations;
    }

    public Object getCtx() {
        return mCtx;
    }

    public void setAnnotations(List<MapAnnotationDatasource> annotations) {
        mAnnotations = annotations;
    }

    public void setCtx(Object ctx) {
        mCtx = ctx;
    }
}
