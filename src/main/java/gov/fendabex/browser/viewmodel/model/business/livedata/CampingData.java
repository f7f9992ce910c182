/*
 * Holds one string entry from a live-data items dictionary: its key as the map id and its value as
 * the site id.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata;

public class CampingData {
	
	private String mNpMapId;
	public String mSiteID;
	
	public CampingData(String npMapID, String siteID) {
		mNpMapId = npMapID;
		mSiteID = siteID;
	}
	
	public String getSiteID() {
		return mSiteID; 
	}
	
	public String getNpMapId() {
		return mNpMapId;
	}
	
}
