package gov.fendabex.browser.viewmodel.clustering;

import android.graphics.PointF;

import gov.fendabex.browser.viewmodel.map.MapAnnotationDatasource;
import gov.fendabex.browser.viewmodel.model.common.Size;

/**
 * Meta information about intersecting annotation
 */
final class AnnotationMetaInfo {
	private MapAnnotationDatasource mDatasource;
	private Size mAnnotationSize;
	private PointF mPosition;
	
	/**
	 * Associated annotation datasource
	 */
	public MapAnnotationDatasource getDatasource() {
		return mDatasource;
	}
	
	/**
	 * Annotation size
	 */
	public Size getAnnotationSize() {
		return mAnnotationSize;
	}
	
	/**
	 * Position of the pin
	 */
	public PointF getPosition() {
		return mPosition;
	}
	
	/**
	 * Initializes meta information with parameters
	 * 
	 * @param datasource
	 *            - Associated datasource
	 * @param annotationSize
	 *            - Annotation size
	 * @param position
	 *            - Position of the pin
	 */
	public AnnotationMetaInfo(MapAnnotationDatasource datasource, Size annotationSize, PointF position) {
		// Stores the references as given, with no copies or null checks. Changing the PointF
		// afterwards also changes what getPosition returns.
		mDatasource = datasource;
		mAnnotationSize = annotationSize;
		mPosition = position;
	}
}
