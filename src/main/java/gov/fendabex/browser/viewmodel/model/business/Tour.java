/*
 * Describes a tour that can only be created through the static JSON factory, which requires an
 * "id" and fills name, description and the auto-advance flag. Sites and the primary image are not
 * read from JSON; they stay null until their setters are called. Audio is attached per site by
 * keying on the site identifier, so lookups depend on identifiers, not on Site object identity.
 */
package gov.fendabex.browser.viewmodel.model.business;

import android.util.Log;

import gov.fendabex.browser.viewmodel.model.business.media.MediaAudio;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Tour {
	
    private String mIdentifier, mName, mTourDescription;
    private List<Site> mSites; // array of Site objects
    private MediaImage mPrimaryImage;
    private boolean mAutoAdvanceEnabled;
    /**
     * Keys are site identifiers and values are MediaAudio; binding a second audio to the same
     * identifier replaces the first.
     */
    private Map mAudioToSiteBinding = new HashMap(); // map site identifier to audio
    
    private Tour() { }
    
    public String getIdentifier() {
    	
    	return mIdentifier;
    	
    } // getIdentifier()
    
    public String getName() {
    	
    	return mName;
    	
    } // getName()
    
    public String getTourDescription() {
    	
    	return mTourDescription;
    	
    } // getTourDescription()
    
    public List<Site> getSites() {
    	
    	return mSites;
    	
    } // getSites()
    
    public MediaImage getPrimaryImage() {
    	
    	return mPrimaryImage;
    	
    } // getPrimaryImage()
    
    public boolean isAutoAdvanceEnabled() {
    	
    	return mAutoAdvanceEnabled;
    	
    } // isAutoAdvanceEnabled()
    
    public Map getAudioToSiteBinding() {
    	
    	return mAudioToSiteBinding;
    	
    } // getAudioToSiteBinding()
    
    public void setSites(List<Site> items) {
    	
    	mSites = items;
    	
    } // setSites()
    
    public void setPrimaryImage(MediaImage image) {
    	
    	mPrimaryImage = image;
    	
    } // setPrimaryImage()
    
    // Convenience
    
    public MediaAudio primaryAudioForSite(Site site) {
    	
    	// Returns null when nothing is bound for this site's identifier.
    	Object obj = this.getAudioToSiteBinding().get(site.getIdentifier());
    	return (obj instanceof MediaAudio ? (MediaAudio) obj : null);
    	
    } // primaryAudioForSite()
    
    public void bindAudioToSite(MediaAudio mediaAudio, Site site) {
    	
    	mAudioToSiteBinding.put(site.getIdentifier(), mediaAudio);
    	
    }
    
    // Extraction
    
    public static Tour tourFromJSON(JSONObject tourDictionary) {
    	
    	String tourIdentifier;
    	
        // Without an identifier no Tour is built: the failure is logged at debug level and the
        // caller gets null.
        try { tourIdentifier = tourDictionary.getString("id"); } 
        catch (JSONException e) {
        	
           Log.d(Tour.class.getSimpleName(), "Tour dictionary hasn't got identifier: " + tourDictionary);
           return null;
           
        }
        
        Tour tour = new Tour();
        tour.mIdentifier = tourIdentifier;
        tour.mName = tourDictionary.optString("name", "");
        tour.mTourDescription = tourDictionary.optString("description", "");
        // An empty or absent name becomes "Unnamed tour"; the description may remain empty.
        if (tour.mName.length() == 0) { tour.mName = "Unnamed tour"; }
        // Defaults to enabled when the key is absent.
        tour.mAutoAdvanceEnabled = tourDictionary.optBoolean("geofence_auto_advance", true);
        
        return tour;
        
    } // tourFromJSON()
    
} // Tour
