package gov.fendabex.browser.viewmodel.clustering;

import gov.fendabex.browser.viewmodel.map.BaseMapAnnotation;
import gov.fendabex.browser.viewmodel.map.MapAnnotationDatasource;
import gov.fendabex.browser.viewmodel.map.MapClusterAnnotation;

import java.util.List;

/**
 * Declaration of the delegate capable of managing clustering behavior such as
 * dertermining if annotations should be clustered, which annotations should be
 * clustered, and how the cluster should be represented.
 */
public interface IMapClustererDelegate {

	/**
	 * Returns a list of datasources for all annotations at a given zoom level.
	 * 
	 * @param zoomLevel
	 *            Current zoom level for the map
	 */
	public List<MapAnnotationDatasource> getAnnotationDatasourcesForZoomLevel(
			double zoomLevel);

	/**
	 * Called when clustering intersecting annotations to determine whether
	 * clustering should continue
	 * 
	 * @param intersectingAnnotations
	 *            List of annotation datasources which intersect
	 * @param zoomLevel
	 *            Current map zoom level
	 */
	public boolean shouldCreateClusterAnnotationForIntersectingAnnotations(
			List<MapAnnotationDatasource> intersectingAnnotations,
			double zoomLevel);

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
	public boolean shouldCreateNonClusterAnnotationAtZoomLevel(
			MapAnnotationDatasource mapAnnotation, double zoomLevel);

	/**
	 * Called to determine which annotations in a list of annotations should be
	 * included in a particular ClusterAnnotation and how the cluster is
	 * represented. It returns a PreClusterContext with the map annotations to
	 * cluster and the cluster context
	 * 
	 * @param intersectingAnnotations
	 *            A list of annotations to filter and look at to determine how
	 *            they should be represented in a ClusterAnnotation
	 * @param zoomLevel
	 *            Current zoom level
	 */
	public PreClusterContext datasourcesForClusterAnnotation(
			List<MapAnnotationDatasource> intersectingAnnotations,
			double zoomLevel);

	/**
	 * Used to determine how a ClusterAnnotation is displayed at the current
	 * zoom level
	 * 
	 * @param clusterAnnotation
	 *            ClusterAnnotation to display
	 */
	public MapAnnotationDatasource datasourceToRepresentClusterAnnotation(
			MapClusterAnnotation clusterAnnotation);

	/**
	 * This is called to see if a list of annotations can be added to the
	 * ClusterAnnotation. This is used to see if for instance we should promote
	 * the ClusterAnnotation to be a highlighted ClusterAnnotation. It returns
	 * the list of annotations to add.
	 * 
	 * @param clusterAnnotation
	 *            Cluster annotations that may be added to
	 * @param annotations
	 *            List of new annotations that may be added
	 * @param zoomLevel
	 *            Current map zoom level
	 */
	public List<BaseMapAnnotation> willAddMoreAnnotationsIntoCluster(
			MapClusterAnnotation clusterAnnotation,
			List<BaseMapAnnotation> annotations, double zoomLevel);

	/**
	 * Used to determine which of the non clusterable annotations should be
	 * shown for the current zoom level.
	 * 
	 * @param zoomLevel
	 *            Zoom level to return annotation datasources for
	 */
	public List<MapAnnotationDatasource> nonClusterableAnnotationDatasourcesForZoomLevel(
			double zoomLevel);
}
