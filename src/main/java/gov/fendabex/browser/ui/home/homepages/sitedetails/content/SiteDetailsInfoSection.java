/*
 * Holds one row of site details content: a section name, one paragraph of a section, or a media
 * image with its running index. Which add method was called determines how SiteDetailsInfoModel
 * types the row.
 */
package gov.fendabex.browser.ui.home.homepages.sitedetails.content;

import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.SectionProtocol;

import java.util.ArrayList;

public class SiteDetailsInfoSection {
	String mSectionName;
	boolean isExpanded = false;
	/**
	 * Starts as an empty list, which is neither a MediaImage nor a SectionProtocol, so the row has
	 * no content type until an add method replaces it.
	 */
	Object mSection = new ArrayList();
	boolean isParagraph;
	private int mMediaIndex;
	private String mParagraph;

	public SiteDetailsInfoSection() {

	}

	public void addSectionProtocol(SectionProtocol p, String name) {
		mSection = p;
		mSectionName = name;

	}

	public String getSectionName() {
		return mSectionName;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	/**
	 * The one-argument form marks the row as a paragraph, and the text itself is supplied
	 * separately through setParagraph.
	 */
	public void addSectionProtocol(SectionProtocol p) {
		mSection = p;
		isParagraph = true;
	}

	public void addMediaImage(MediaImage mediaImage) {
		mSection = mediaImage;
	}

	public Object getSection() {
		return mSection;
	}

	public String getName() {
		return mSectionName;
	}

	public boolean isParagraph() {
		return isParagraph;
	}

	public void setParagraph(String paragraph) {
		mParagraph = paragraph;
	}

	public String getParagraph() {
		return mParagraph;
	}

	public int getMediaIndex() {
		return mMediaIndex;
	}

	public void setMediaIndex(int mediaIndex) {
		mMediaIndex = mediaIndex;
	}
}
