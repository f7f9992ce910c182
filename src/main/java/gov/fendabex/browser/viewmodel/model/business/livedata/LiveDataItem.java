/*
 * Parses one live-data feed definition from a plist dictionary: request and collection URLs,
 * road-related URLs, a group and two refresh intervals. Its optional "items" dictionary is then
 * split by value type into camping entries and geyser prediction entries. Both lists are created
 * first, so they exist even when no items are present.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata;

import gov.fendabex.browser.utils.PMUtils;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;

import java.util.ArrayList;

public class LiveDataItem {
	
	private String mTitle;
	private String mCollectionUrl;
	private String mRequestUrl;
	private Integer mShortInterval;
	private Integer mLongInterval;
	private String mGroup;
	private String mRoadsUrl;
	private String mRoadConstructionUrl;
	private String mRoadIncidentsUrl;
	private String mRoadStatusesUrl;
	private String mRoadSnowplowsUrl;
	
	private ArrayList<GeyserPredictions> mGeyserPredictions;
	private ArrayList<CampingData> mCampingData;
	
	public LiveDataItem(String title, NSDictionary dataDict) {
		mGeyserPredictions = new ArrayList<GeyserPredictions>();
		mCampingData = new ArrayList<CampingData>();
		
		mTitle = title;
		mCollectionUrl = PMUtils.stringFromValue(dataDict.get("Collection URL"));
		mRequestUrl = PMUtils.stringFromValue(dataDict.get("Request URL"));
		mGroup = PMUtils.stringFromValue(dataDict.get("Group"));
		// The intervals are kept as Integer objects from PMUtils.integerFromValue rather than as
		// primitives.
		mLongInterval = PMUtils.integerFromValue(dataDict.get("Long Interval"));
		mShortInterval = PMUtils.integerFromValue(dataDict.get("Short Interval"));
		mRoadsUrl = PMUtils.stringFromValue(dataDict.get("Roads URL"));
		mRoadConstructionUrl = PMUtils.stringFromValue(dataDict.get("Road Constructions URL"));
		mRoadIncidentsUrl = PMUtils.stringFromValue(dataDict.get("Road Incidents URL"));
		mRoadStatusesUrl = PMUtils.stringFromValue(dataDict.get("Road Statuses URL"));
		mRoadSnowplowsUrl = PMUtils.stringFromValue(dataDict.get("Road Snowplows URL"));
		
		// This runs last because each GeyserPredictions copies mGroup, which must already be read;
		// an "items" value that is not a dictionary makes the cast throw.
		if(dataDict.get("items") != null) setPredictionItems((NSDictionary) dataDict.get("items"));
	}
	
	/**
	 * String values become CampingData and every other value is cast to a dictionary for
	 * GeyserPredictions; for example {"A": "12", "B": {...}} yields one CampingData("A", "12") and
	 * one GeyserPredictions for "B". A value that is neither a string nor a dictionary throws
	 * ClassCastException.
	 */
	private void setPredictionItems(NSDictionary geyserDict) {
		for (String key : geyserDict.allKeys()) {
			if(geyserDict.get(key) instanceof NSString) {
				mCampingData.add(new CampingData(key, PMUtils.stringFromValue(geyserDict.get(key))));
				
			}else {
				mGeyserPredictions.add(new GeyserPredictions(key, mGroup, (NSDictionary) geyserDict.get(key)));
			}
		}
	}
	
	public String getRequestUrl() {
		return mRequestUrl;
	}
	
	public String getCollectionUrl() {
		return mCollectionUrl;
	}
	
	public String getGroup() {
		return mGroup; 
	}
	
	public Integer getShortInterval() {
		return mShortInterval; 
	}
	
	public Integer getLongInterval() {
		return mLongInterval; 
	}
	
	public String getTitle() {
		return mTitle; 
	}
	
	public String getRoadsUrl() {
		return mRoadsUrl; 
	}
	
	public String getRoadConstructionUrl() {
		return mRoadConstructionUrl; 
	}
	
	public String getRoadIncidentsUrl() {
		return mRoadIncidentsUrl; 
	}
	
	public String getRoadStatusesUrl() {
		return mRoadStatusesUrl; 
	}
	
	public String getRoadSnowplowsUrl() {
		return mRoadSnowplowsUrl; 
	}
	
	public ArrayList<GeyserPredictions> getGeyserPredictions() {
		return mGeyserPredictions; 
	}

	public ArrayList<CampingData> getCampingData() {

		return mCampingData;
	}
	
}
