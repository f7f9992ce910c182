package gov.fendabex.browser.viewmodel.clustering;

public class HighlightsClusterAnnotationContext {
	/**
	 * Stays null until set. Callers test it as a condition, which unboxes it, so it must be set
	 * before the context is read.
	 */
	private Boolean mIsHighlightedAnnotation;
	private String mIconName;
	
	/**
	 * Whether cluster annotation should be highlighted
	 */
	public Boolean getHighlightedAnnotation() {
		return mIsHighlightedAnnotation;
	}
	
	/**
	 * Name of icon used for highlighted annotation
	 */
	public String getIconName() {
		return mIconName;
	}
	
	/**
	 * @param isHighlightedAnnotation - Whether cluster annotation should be highlighted
	 */
	public void setHighlightedAnnotation(Boolean isHighlightedAnnotation) {
		this.mIsHighlightedAnnotation = isHighlightedAnnotation;
	}
	
	/**
	 * @param iconName - Name of icon used for highlighted annotation
	 */
	public void setIconName(String iconName) {
		this.mIconName = iconName;
	}
}
