package gov.fendabex.browser.viewmodel.clustering;

import android.content.Context;

import gov.fendabex.browser.utils.Logger;
import gov.fendabex.browser.viewmodel.map.BaseMapAnnotation;
import gov.fendabex.browser.viewmodel.map.MapAnnotationDatasource;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;
import gov.fendabex.browser.viewmodel.map.MapIndoorPlanAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map annotation clustering delegate, to be used to handle regular, highlighted and other annotations
 */
public class HighlightsClustererDelegate implements IMapClustererDelegate {
	// ----------------------------------------------------------------------------
	// Class Fields
	// ----------------------------------------------------------------------------
	private boolean mIsServiceHighlights;
	private int mMediumZoomLevel = 0;
	private List<MapAnnotationDatasource> mHighlightedAnnotationDatasource;
	private List<MapAnnotationDatasource> mOtherAnnotationDatasource;
	private List<MapAnnotationDatasource> mNonClusteredAnnotationDatasource;
	private Map<String, Integer> mNonClusteredAnnotationsZoomLevelMap;
	private Context mContext;
	private String mIconName;

	// Keep these in sync with highlighted and other annotations
	List<BaseMapAnnotation> mHighlightedAnnotations;
	List<BaseMapAnnotation> mOtherAnnotations;
	
	// ----------------------------------------------------------------------------
	// Public Methods
	// ----------------------------------------------------------------------------

	/**
	 * Initializes delegate with context
	 * @param context - Android context
	 */
	public HighlightsClustererDelegate(final Context context) {
		// Comparisons against this level are strict, so zoom 8.0 still counts as low zoom and 8.1
		// as high zoom.
		mMediumZoomLevel = 8;

		// Initialize and configure
		mHighlightedAnnotationDatasource = new ArrayList<MapAnnotationDatasource>();
		mOtherAnnotationDatasource = new ArrayList<MapAnnotationDatasource>();
		mNonClusteredAnnotationDatasource = new ArrayList<MapAnnotationDatasource>();
		mNonClusteredAnnotationsZoomLevelMap = new HashMap<String, Integer>();
		mHighlightedAnnotations = new ArrayList<BaseMapAnnotation>();
		mOtherAnnotations = new ArrayList<BaseMapAnnotation>();
		mContext = context;
		// Configure custom zoom levels for IndoorPlan
		mNonClusteredAnnotationsZoomLevelMap.put(
				MapIndoorPlanAnnotation.class.getSimpleName(), 17);
	}

	/**
	 * Medium zoom level (zoom level at which we transit from minimum to medium
	 * zoom). Up to medium zoom we only show highlighted annotations
	 */
	public int getMediumZoomLevel() {
		return mMediumZoomLevel;
	}

	/**
	 * Highlighted annotation datasource. These annotations are
	 * displayed at all zoom levels
	 */
	public List<MapAnnotationDatasource> getHighlightedAnnotationDatasource() {
		return mHighlightedAnnotationDatasource;
	}

	/**
	 * Other annotation datasource. These annotations are
	 * displayed at higher zooms only
	 */
	public List<MapAnnotationDatasource> getOtherAnnotationDatasource() {
		return mOtherAnnotationDatasource;
	}

	/**
	 * Annotation datasources which are not clustered on the map
	 */
	public List<MapAnnotationDatasource> getNonClusteredAnnotationDatasource() {
		return mNonClusteredAnnotationDatasource;
	}

	/**
	 * Highlighted icon name
	 */
	public String getIconName() {
		return mIconName;
	}

	/**
	 * Whether all highlights are service highlights
	 */
	public boolean isServiceHighlights() {
		return mIsServiceHighlights;
	}

	/**
	 * @param iconName
	 *            - Highlighted icon name
	 */
	public void setIconName(String iconName) {
		this.mIconName = iconName;
	}

	/**
	 * @param isSercviceHighlights - Whether all highlights are service highlights
	 */
	public void setServiceHighlights(boolean isSercviceHighlights) {
		this.mIsServiceHighlights = isSercviceHighlights;
	}

	/**
	 * @param highlightedAnnotationDatasource - Highlighted annotation datasource. These annotations are
	 * displayed at all zoom levels
	 */
	public void setHighlightedAnnotationDatasource(List<MapAnnotationDatasource> highlightedAnnotationDatasource) {
		// Keeps the caller's list rather than a copy. The annotation mirror is rebuilt only here,
		// so later edits to that list leave mHighlightedAnnotations out of step.
		mHighlightedAnnotationDatasource = highlightedAnnotationDatasource;
		mHighlightedAnnotations.clear();
		for (MapAnnotationDatasource ds : mHighlightedAnnotationDatasource) {
			mHighlightedAnnotations.add(ds.getMapAnnotation());
		}
	}

	/**
	 * @param otherAnnotationDatasource - Other annotation datasource. These annotations are
	 * displayed at higher zooms only
	 */
	public void setOtherAnnotationDatasource(List<MapAnnotationDatasource> otherAnnotationDatasource) {
		// Like the highlighted setter, this stores the list itself and rebuilds mOtherAnnotations
		// only once.
		mOtherAnnotationDatasource = otherAnnotationDatasource;
		mOtherAnnotations.clear();
		for (MapAnnotationDatasource ds : mOtherAnnotationDatasource) {
			mOtherAnnotations.add(ds.getMapAnnotation());
		}
	}

	// ----------------------------------------------------------------------------
	// Clustering Methods
	// ----------------------------------------------------------------------------

	/**
	 * Returns a list of datasources for all annotations at a given zoom level.
	 * 
	 * @param zoomLevel
	 *            Current zoom level for the map
	 */
	@Override
	public List<MapAnnotationDatasource> getAnnotationDatasourcesForZoomLevel(
			double zoomLevel) {
		// Copied so that adding the other annotations never grows the highlighted list itself.
		List<MapAnnotationDatasource> clusterableAnnotations = new ArrayList<MapAnnotationDatasource>(
				mHighlightedAnnotationDatasource);
		if (zoomLevel > mMediumZoomLevel) {
			// For high zooms we show other annotations as well
			clusterableAnnotations.addAll(mOtherAnnotationDatasource);
		}

		return clusterableAnnotations;
	}

	/**
	 * Called when clustering intersecting annotations to determine whether
	 * clustering should continue
	 * 
	 * @param intersectingAnnotations
	 *            List of annotation datasources which intersect
	 * @param zoomLevel
	 *            Current map zoom level
	 */
	@Override
	public boolean shouldCreateClusterAnnotationForIntersectingAnnotations(
			List<MapAnnotationDatasource> intersectingAnnotations,
			double zoomLevel) {

		// Above medium zoom intersecting annotations are always clustered
		if (zoomLevel > mMediumZoomLevel) {
			return true;
		}
		// Otherwise check if any highlighted datasources are intersecting
		for (MapAnnotationDatasource mapAnnotationDatasource : intersectingAnnotations) {
			// Membership uses equals with a linear scan, so the cost grows with the intersecting
			// count times the highlighted count.
			if (mHighlightedAnnotationDatasource
					.contains(mapAnnotationDatasource)) {
				return true;
			}
		}
		// Nothing so we don't cluster
		return false;
	}

	/**
	 * Called to determine whether a specific map annotation should be it's own
	 * annotation at the current zoom level or included within a
	 * ClusterAnnotation
	 * 
	 * @param mapAnnotation
	 *            Map annotation to check
	 * @param zoomLevel
	 *            Current zoom level
	 */
	@Override
	public boolean shouldCreateNonClusterAnnotationAtZoomLevel(
			MapAnnotationDatasource mapAnnotation, double zoomLevel) {
		// At or below medium zoom an other annotation never stands alone. Highlighted annotations,
		// and any in neither list, do.
		return zoomLevel > mMediumZoomLevel
				|| !mOtherAnnotationDatasource.contains(mapAnnotation);
	}

	/**
	 * Called to determine which annotations in a list of annotations should be
	 * included in a particular ClusterAnnotation. It also decides whether the
	 * cluster is highlighted and which icon it uses. It returns a
	 * PreClusterContext with the map annotations to cluster and the cluster
	 * context
	 * 
	 * @param annotations
	 *            A list of annotations to filter and look at to determine how
	 *            they should be represented in a ClusterAnnotation
	 * @param zoomLevel
	 *            Current zoom level
	 */
	@Override
	public PreClusterContext datasourcesForClusterAnnotation(
			List<MapAnnotationDatasource> annotations, double zoomLevel) {
		// Despite the name, this starts as all annotations. Removing the other ones leaves the
		// highlighted ones plus any that belong to neither list. Each remove drops only one
		// occurrence.
		List<MapAnnotationDatasource> allHighlightedAnnotations = new ArrayList<MapAnnotationDatasource>(
				annotations);
		PreClusterContext result = new PreClusterContext();
		HighlightsClusterAnnotationContext context = new HighlightsClusterAnnotationContext();
		result.setCtx(context);
		for (MapAnnotationDatasource datasource : mOtherAnnotationDatasource) {
			allHighlightedAnnotations.remove(datasource);
		}
		// The list is empty after removal only when every annotation was an other one. Only then,
		// and only above medium zoom, is a plain cluster of all annotations made.
		boolean createCluster = allHighlightedAnnotations.size() > 0;
		if (!createCluster && zoomLevel > mMediumZoomLevel) {
			context.setHighlightedAnnotation(false);
			result.setAnnotations(annotations);
			return result;
		}

		// Also reached at low zoom with no highlighted annotations. The cluster is then marked
		// highlighted and gets an empty annotation list.
		context.setHighlightedAnnotation(true);
		context.setIconName(mIconName);
		result.setAnnotations(allHighlightedAnnotations);
		return result;
	}

	/**
	 * Used to determine how a ClusterAnnotation is displayed at the current
	 * zoom level
	 * 
	 * @param clusterAnnotation
	 *            ClusterAnnotation to display
	 */
	@Override
	public MapAnnotationDatasource datasourceToRepresentClusterAnnotation(
			MapClusterAnnotation clusterAnnotation) {
		// If our annotation is not the correct type return null
		if (!(clusterAnnotation.getCtx() instanceof HighlightsClusterAnnotationContext)) {
			// Null means this delegate gives no representation for clusters built with another
			// context type.
			return null;
		}
		// The flag is unboxed here, so it must have been set; datasourcesForClusterAnnotation
		// always sets it.
		if (((HighlightsClusterAnnotationContext) clusterAnnotation.getCtx())
				.getHighlightedAnnotation()) {
			// Return our highlighted annotation icon
			if (!mIsServiceHighlights) {
				return new MapAnnotationDatasource(clusterAnnotation,
						MapAnnotationDatasource.MapAnnotationType.REGULAR);
			}
			return new MapAnnotationDatasource(clusterAnnotation,
					MapAnnotationDatasource.MapAnnotationType.SERVICE);

		}
		// Return our secondary annotation.
		return new MapAnnotationDatasource(clusterAnnotation,
				MapAnnotationDatasource.MapAnnotationType.GRAY);
	}

	/**
	 * This is called to see if a list of annotations can be added to the
	 * ClusterAnnotation. This is used to see if for instance we should promote
	 * the ClusterAnnotation to be a highlighted ClusterAnnotation if highlighted
	 * annotations would be included.
	 * 
	 * @param clusterAnnotation
	 *            Cluster annotations that may be added to
	 * @param annotations
	 *            List of new annotations that may be added
	 * @param zoomLevel
	 *            Current map zoom level
	 */
	@Override
	public List<BaseMapAnnotation> willAddMoreAnnotationsIntoCluster(
			MapClusterAnnotation clusterAnnotation,
			List<BaseMapAnnotation> annotations, double zoomLevel) {
		// If our annotation is not the correct type return the list unchanged
		if (!(clusterAnnotation.getCtx() instanceof HighlightsClusterAnnotationContext)) {
			return annotations;
		}
		HighlightsClusterAnnotationContext context = ((HighlightsClusterAnnotationContext) clusterAnnotation
				.getCtx());
		List<BaseMapAnnotation> allHighlightedAnnotations = new ArrayList<BaseMapAnnotation>(
				annotations);
		for (MapAnnotationDatasource datasource : mOtherAnnotationDatasource) {
			// Matched through each other datasource's map annotation, by equals.
			allHighlightedAnnotations.remove(datasource.getMapAnnotation());
		}
		if (!context.getHighlightedAnnotation()) {
			// If we are not a highlighted cluster check if highlighted
			// annotations are in the list.
			if (allHighlightedAnnotations.size() > 0) {
				// We should be a highlighted cluster
				Logger.d("[HighlightsClusteringDelegate]: <Warning>: Highlighted annotation will be clustered into non-highlighted cluster.");
				// Promotion changes the cluster's context in place, and the returned list leaves
				// out this batch's other annotations.
				context.setHighlightedAnnotation(true);
				context.setIconName(mIconName);
				return allHighlightedAnnotations;
			} else {
				// Otherwise we can leave as is
				if (zoomLevel > mMediumZoomLevel) {
					return annotations;
				} else {
					// Should never happen
					Logger.d("[HighlightsClusteringDelegate]: <Internal error>: Non-highlighted cluster shouldn't be created for "+zoomLevel+" zoom level");
					// Reached only for a non-highlighted cluster at or below medium zoom, which
					// datasourcesForClusterAnnotation does not create. The list passes through
					// unchanged.
					return annotations;
				}
			}
		}
		// Otherwise we are a highlighted cluster so everything gets added
		return annotations;
	}

	/**
	 * Returns the non-clustered annotation datasources which should be shown
	 * for the current zoom level.
	 * 
	 * @param zoomLevel
	 *            Zoom level to return annotation datasources for
	 */
	@Override
	public List<MapAnnotationDatasource> nonClusterableAnnotationDatasourcesForZoomLevel(
			double zoomLevel) {
		List<MapAnnotationDatasource> result;
		// This will grab annotations that we don't show during clustering. In
		// our case indoor plans
		result = new ArrayList<MapAnnotationDatasource>();
		for (MapAnnotationDatasource datasource : mNonClusteredAnnotationDatasource) {
			// Every datasource in the non-clustered list must have its annotation's simple class
			// name in the zoom map. A missing key gives null, which fails when unboxed to int.
			int minZoom = mNonClusteredAnnotationsZoomLevelMap
					.get(datasource.getMapAnnotation().getClass().getSimpleName());
			// Zoom is truncated and then compared strictly. With the indoor plan minimum of 17,
			// zoom 17.9 becomes 17 and stays hidden, while 18.0 is shown.
			if (minZoom < (int) zoomLevel) {
				if (mIsServiceHighlights && datasource.getMarkerOptions().isHighlighted()) {
					// Changes the annotation itself on every qualifying call and is never reverted
					// here. If service highlights are turned off later, the annotation stays
					// marked SERVICE.
					datasource.getMapAnnotation().setMapAnnotationType(MapAnnotationDatasource.MapAnnotationType.SERVICE);
				}
				result.add(datasource);
			}
		}
		return result;
	}

}
