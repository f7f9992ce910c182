/*
 * Builds a site model from one JSON object and exposes its fields to the rest of the app.
 * siteFromJSON gives up at once when the id, name or coordinates are missing or empty; the
 * remaining fields fall back to defaults, and information sections and services are parsed one
 * entry at a time, skipping any entry that cannot be built. The background starts black and takes
 * an image whenever setPrimaryImage or setMedia supplies one. Live geyser and camping data are
 * looked up on each call through the current park's content.
 */
package gov.fendabex.browser.viewmodel.model.business;

import android.graphics.Color;
import android.support.annotation.Nullable;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.ui.MarkdownParser;
import gov.fendabex.browser.viewmodel.model.business.livedata.CampingData;
import gov.fendabex.browser.viewmodel.model.business.livedata.GeyserPredictions;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.business.media.BaseMedia;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.business.media.MediaResolver;
import gov.fendabex.browser.viewmodel.model.common.Coordinate;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model entity for a site, built from its JSON description.
 */
public final class Site implements GroupItem {
    private String mIdentifier;
    private String mName;
    private String mNameDescription;
    private String mSiteDescription;

    private String mSiteDescriptionPreview;
    private String mAudioDescription;
    private MediaImage mPrimaryImage;
    private Coordinate mCoordinate;
    private double mGeofenceBufferInMeters;
    private List<InformationSection> mInformationSections = new ArrayList<>();
    private List<BaseMedia> mMedia = new ArrayList<>();
    private List<Facility> mFacilities = new ArrayList<>();
    private String mType;
    private Object mIndoorPlan;
    private ItemBackground mBackground;
    /**
     * Set to true by the SitesCollection constructor for every site it holds; a site parsed here
     * starts as false.
     */
    private boolean isInSiteCollection;

    private Site() {
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public ItemBackground getBackground() {
        return mBackground;
    }

    public boolean isInSiteCollection() {
        return isInSiteCollection;
    }

    void setInSiteCollection(boolean inSiteCollection) {
        isInSiteCollection = inSiteCollection;
    }

    /**
     * @return the geyser prediction for this site, or null when the current park has no live data.
     */

    @Nullable
    public GeyserPredictions getGeyserPredictions() {
        // Asks the repository on every call whether the current park has live data; nothing is
        // cached on the site.
        if (LiveDataRepository.getInstance().hasLiveData(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent()))
            return LiveDataRepository.getInstance().getGeyserPredictionById(mIdentifier,
                    ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent());
        return null;
    }

    @Nullable
    public CampingData getCampingData(String campLoopName) {
        if (LiveDataRepository.getInstance().hasLiveData(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent()))
            return LiveDataRepository.getInstance().getCampingDataById(campLoopName, mIdentifier,
                    ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent());
        return null;
    }

    public String getNameDescription() {
        return mNameDescription;
    }

    public String getSiteDescription() {
        return mSiteDescription;
    }

    public String getSiteDescriptionPreview() {
        // The preview is built lazily on first use and then cached; siteFromJSON resets it to
        // null, so each parsed site computes its own.
        if (mSiteDescriptionPreview == null) {
            // The 150-character limit applies to the raw text before markdown is parsed, so the
            // final preview can be shorter once markup is removed. For a 400-character
            // description, the first 150 characters are parsed, and their newlines then become
            // spaces.
            mSiteDescriptionPreview = mSiteDescription.length() < 150 ? mSiteDescription : mSiteDescription.substring
                    (0, 150);
            mSiteDescriptionPreview = MarkdownParser.getSpannableFromString(mSiteDescriptionPreview).toString().replace
                    ("\n", " ");
        }
        return mSiteDescriptionPreview;
    }

    public String getAudioDescription() {
        return mAudioDescription;
    }

    public MediaImage getPrimaryImage() {
        return mPrimaryImage;
    }

    public Coordinate getCoordinate() {
        return mCoordinate;
    }

    public double getGeofenceBufferInMeters() {
        return mGeofenceBufferInMeters;
    }

    public List<InformationSection> getInformationSections() {
        return mInformationSections;
    }

    public List<BaseMedia> getMedia() {
        return mMedia;
    }

    public List<Facility> getFacilities() {
        return mFacilities;
    }

    public String getType() {
        return mType;
    }

    public Object getIndoorPlan() {
        return mIndoorPlan;
    }

    public void setPrimaryImage(MediaImage primaryImage) {
        mPrimaryImage = primaryImage;

        // When neither a primary image nor any media image exists, the background is left as it
        // was, either black or the image set earlier.
        MediaImage repImg = anyRepresentableImage();
        if (repImg != null) {
            mBackground.setImageItem(repImg.getImageItem());
        }
    }

    public void setMedia(List<BaseMedia> media) {
        mMedia = media;

        // Replacing the media list re-runs the same choice as setPrimaryImage, so a primary image
        // still outranks the first media image.
        MediaImage repImg = anyRepresentableImage();
        if (repImg != null) {
            mBackground.setImageItem(repImg.getImageItem());
        }
    }

    /**
     * Site factory method given a MediaResolver.
     *
     * @param data          raw JSON data for the site.
     * @param mediaResolver a MediaResolver.
     * @return a Site model object, or null if id, name or coordinates are missing or empty.
     */
    public static Site siteFromJSON(JSONObject data, MediaResolver mediaResolver) {
        Site mSite;
        String identifier, name;
        double latitude, longitude;
        //Minimum initialization requirement, if can't create simple metadata then return null at once.
        try {
            // getString and getDouble throw JSONException for a missing key or a value that cannot
            // be converted, and the catch turns that into a null site.
            identifier = data.getString("id");
            name = data.getString("name");
            latitude = data.getDouble("latitude");
            longitude = data.getDouble("longitude");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // A coordinate of exactly 0 counts as missing, so a site with latitude 0.0 is rejected
        // just like one with an empty name.
        if (identifier.length() == 0 || name.length() == 0 || latitude == 0 || longitude == 0)
            return null;
        mSite = new Site();
        mSite.mIdentifier = identifier;
        mSite.mName = name;
        mSite.mCoordinate = new Coordinate(latitude, longitude);
        // Optional parts continue below
        mSite.mNameDescription = data.optString("name_description", "");
        mSite.mSiteDescription = data.optString("description", "");
        mSite.mSiteDescriptionPreview = null;
        mSite.mAudioDescription = data.optString("audio_description", "");
        // A missing buffer defaults to 10, and the next line raises smaller values to 10: a value
        // of 4 becomes 10, while 25 stays 25.
        mSite.mGeofenceBufferInMeters = data.optDouble("geofence_buffer_in_meters", 10);
        //the buffer is at least 10 meters
        mSite.mGeofenceBufferInMeters = mSite.mGeofenceBufferInMeters < 10 ? 10 : mSite.mGeofenceBufferInMeters;
        mSite.mType = data.optString("type", "");
        //black background until an image is set
        mSite.mBackground = new ItemBackground(Color.BLACK);

        //let's create the InformationSection list
        JSONArray informationSection = data.optJSONArray("information");
        // The "information" array is optional. Entries that are not JSON objects, or that
        // InformationSection rejects, are skipped, so the list keeps JSON order minus the rejected
        // entries.
        if (informationSection != null)
            for (int i = 0; i < informationSection.length(); i++) {
                JSONObject oneInformationSectionJSON = informationSection.optJSONObject(i);
                if (oneInformationSectionJSON != null) {
                    InformationSection oneInformationSection = InformationSection.infoSectionFromJSON
                            (oneInformationSectionJSON);
                    if (oneInformationSection != null)
                        mSite.mInformationSections.add(oneInformationSection);
                }
            }
        //let's create the FacilitySection list
        JSONArray facilitySection = data.optJSONArray("services");
        // The "services" array is handled the same way. Each facility gets the media resolver, and
        // SearchList later reads their service descriptions when it matches search words against
        // the site.
        if (facilitySection != null)
            for (int i = 0; i < facilitySection.length(); i++) {
                JSONObject oneFacilitySectionJSON = facilitySection.optJSONObject(i);
                if (oneFacilitySectionJSON != null) {
                    Facility oneFacilitySection = Facility.facilityFromJSON(oneFacilitySectionJSON, mediaResolver);
                    if (oneFacilitySection != null)
                        mSite.mFacilities.add(oneFacilitySection);
                }
            }
        return mSite;
    }

    /**
     * The primary image wins; otherwise the first MediaImage in media order is used, and null
     * means the site has no image at all.
     */
    public MediaImage anyRepresentableImage() {
        if (this.getPrimaryImage() != null)
            return this.getPrimaryImage();
        else if (mediaImages().size() > 0)
            return mediaImages().get(0);
        else
            return null;
    }

    /**
     * Builds a new list on every call, keeping only MediaImage entries in their original order, so
     * changes to it do not touch mMedia.
     */
    public List<MediaImage> mediaImages() {
        List<MediaImage> collection = new ArrayList<MediaImage>();
        for (BaseMedia m : mMedia) {
            if (m instanceof MediaImage)
                collection.add((MediaImage) m);
        }
        return collection;
    }

}
