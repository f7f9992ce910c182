/*
 * Wraps a webcam link with a title and an image for display as a group item, taken either from a
 * Site or given directly.
 */
package gov.fendabex.browser.viewmodel.model.business;

import android.net.Uri;

import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

public final class WebcamsInfo implements GroupItem {
	
	private Site mSite;
	private MediaImage mImageItem;
	private Uri mUri;
	private String mTitle;
	
	public WebcamsInfo(Site site, Uri url) {
		mSite = site;
		mImageItem = site.getPrimaryImage();
		mUri = url;
		mTitle = site.getName();
	}
	
	public WebcamsInfo(String title , MediaImage imageItem, Uri url) {
		mUri = url;
		mTitle = title;
		mImageItem = imageItem;  
	}
	
	public String getUrl() {
		return mUri.toString();
	}
	
	@Override
	public String getName() {
		return mTitle;
	}

	@Override
	public ItemBackground getBackground() {
		
		// With no image, the background comes from the site; otherwise a new background is built
		// from the image on each call.
		if(mImageItem == null) return mSite.getBackground();
		
		ItemBackground itemBackground = new ItemBackground(mImageItem.getImageItem());
		return itemBackground;
	}

	@Override
	public String getIdentifier() {
		// No identifier is kept; every instance reports the empty string.
		return "";
	}
	

}
