package gov.fendabex.browser.viewmodel.clustering;

import java.util.ArrayList;
import java.util.List;

/**
 * Info about intersecting annotations
 */
final class MapAnnotationsIntersectionInfo {
	List<AnnotationMetaInfo> infos;
	
	/**
	 * Meta information about intersecting annoations. See AnnotationMetaInfo for details. 
	 */
	public List<AnnotationMetaInfo> getInfos() {
		// Returns the live list, so callers see later addInfo and clear calls, and any changes
		// they make to it land here.
		return infos;
	}
	
	/**
	 * Initializes annotations intersection info
	 */
	public MapAnnotationsIntersectionInfo() {
		super();
		infos = new ArrayList<AnnotationMetaInfo>();
	}

	/**
	 * Add intersection info
	 * 
	 * @param info
	 *            - Meta information about annotation to add
	 */
	void addInfo(AnnotationMetaInfo info) {
		infos.add(info);
	}

	/**
	 * Clears intersection info
	 */
	void clear() {
		infos.clear();
	}
}
