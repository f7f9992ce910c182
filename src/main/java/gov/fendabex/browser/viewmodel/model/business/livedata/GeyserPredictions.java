/*
 * Holds one prediction entry from a live-data items dictionary, keyed by its map id and tagged
 * with the parent item's group.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata;

import gov.fendabex.browser.utils.PMUtils;
import com.dd.plist.NSDictionary;

public class GeyserPredictions {
	
	private String mNpMapId;
	private String mAverageInterval;
	private String mSiteID;
	private String mEruptionDuration;
	private String mHeight;
	private String mType;
	private String mGroup;
	
	/**
	 * Each field is read from the plist dictionary by its display-style key and converted with
	 * PMUtils.stringFromValue, so every value, including height and interval, stays text; no
	 * numeric parsing happens here.
	 */
	public GeyserPredictions(String npMapId, String group, NSDictionary geyserDict) {
		mNpMapId = npMapId;
		mGroup = group;
		mAverageInterval = PMUtils.stringFromValue(geyserDict.get("Average Interval"));
		mSiteID = PMUtils.stringFromValue(geyserDict.get("Site ID"));
		mEruptionDuration = PMUtils.stringFromValue(geyserDict.get("Eruption Duration"));
		mHeight = PMUtils.stringFromValue(geyserDict.get("Height"));
		mType = PMUtils.stringFromValue(geyserDict.get("Type"));
	}
	
	public String getSiteID() {
		
		return mSiteID; 
	}
	
	public String getEruptionDuration() {
		return mEruptionDuration; 
	}
	
	public String getHeight() {
		return mHeight; 
	}
	
	public String getType() {
		return mType; 
	}
	
	public String getAverageInterval() {
		return mAverageInterval; 
	}
	
	public String getNpMapId() {
		return mNpMapId; 
	}
	
	public String getGroup() {
		return mGroup; 
	}

}
