/*
 * Builds one park's in-memory content model from a configuration property list and a park data
 * JSON object, then serves it through getters and lookup helpers. The static factory
 * parkContentFromJSONs derives three MediaResolver base URIs and calls the private constructor.
 * The constructor parses in a fixed order: titles and bounds, general settings and palette, and
 * media. It then parses sites that refer to media by id, categories and tours that refer to sites,
 * webcams, live data, collections built from categories and tours, quicklinks and searches. After
 * that it creates the text pages, events and groups providers, assigns palette colors, picks an
 * onboarding model and logs the structure, and every later lookup is a linear scan over the lists
 * filled there.
 */
package gov.fendabex.browser.viewmodel.model;

import android.net.Uri;
import android.text.TextUtils;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import gov.fendabex.browser.utils.Logger;
import gov.fendabex.browser.utils.PMUtils;
import gov.fendabex.browser.utils.Plist;
import gov.fendabex.browser.utils.Utils;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import gov.fendabex.browser.viewmodel.dataproviders.EventsProvider;
import gov.fendabex.browser.viewmodel.dataproviders.GroupsProvider;
import gov.fendabex.browser.viewmodel.dataproviders.TextPagesProvider;
import gov.fendabex.browser.viewmodel.model.business.Category;
import gov.fendabex.browser.viewmodel.model.business.GeneralSettings;
import gov.fendabex.browser.viewmodel.model.business.Palette;
import gov.fendabex.browser.viewmodel.model.business.Quicklink;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.business.Tour;
import gov.fendabex.browser.viewmodel.model.business.WebcamsInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataItem;
import gov.fendabex.browser.viewmodel.model.business.media.BaseMedia;
import gov.fendabex.browser.viewmodel.model.business.media.MediaAudio;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.business.media.MediaParser;
import gov.fendabex.browser.viewmodel.model.business.media.MediaResolver;
import gov.fendabex.browser.viewmodel.model.business.onboarding.OnboardingModel;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come only from parkContentFromJSONs, because the constructor is private. Every field
 * is assigned in the constructor. The only later change is addCollection appending to
 * mCollections.
 */
public class ParkContent {

    // --------
    // Raw Data
    // --------

    private ParkConfiguration mParkConfiguration;
    /**
     * The parsed configuration property list. It is kept as a field because parseWebcamInfos,
     * parseLiveData, parseQuicklinks and the onboarding check read it through this field, not
     * through the constructor argument.
     */
    private Plist mConfigPlist;
    /**
     * The raw data JSON that the lists below are parsed from; getDataJSON returns this same
     * object.
     */
    private JSONObject mDataJSON;
    /**
     * Resolves paths against the folder that holds the configuration file. parkContentFromJSONs
     * builds it from the configuration URI with the file name removed.
     */
    private MediaResolver mConfigurationMediaResolver;
    /**
     * Resolves media paths against urls.base_url_media from the data JSON. It is passed to
     * MediaParser for each entry of the media array.
     */
    private MediaResolver mDataMediaResolver;
    /**
     * Resolves icon paths against urls.base_url_icon. During parsing it is passed only to
     * Site.siteFromJSON.
     */
    private MediaResolver mIconsMediaResolver;

    // ------------
    // Park Content
    // ------------

    // Fields
    private String mParkTitle;
    private String mParkSubtitle;
    private String mParkExtendedDescription;
    private String mConnectWithUsURLString;
    private String mWebcamsURLString;
    /**
     * Stays null when the data JSON has no usable bbox, because the bounds step catches and
     * ignores every exception.
     */
    private LatLngBounds mParkBounds;
    private GeneralSettings mGeneralSettings;

    // Media
    private List<BaseMedia> mMedia;

    // Sites and collections
    private List<Site> mSites;
    private List<Tour> mTours;
    private List<WebcamsInfo> mWebcamsInfo;
    private List<Category> mCategories;

    /**
     * Parsed from the configuration's Quicklinks array. It is read only through
     * quicklinksForGroupItem, which filters it per group item.
     */
    private List<Quicklink> mQuicklinks;
    private List<SitesCollection> mCollections;
    /**
     * Strings from the data JSON's searches array, kept in array order.
     */
    private List<String> mSuggestedSearches;

    /**
     * One entry per key of the configuration's Live Data dictionary; empty when that key is
     * absent.
     */
    private List<LiveDataItem> mLiveDataItems;

    // Additional data providers for specific content (Groups/Textpages etc.)
    private GroupsProvider mGroupsProvider;
    private TextPagesProvider mTextPagesProvider;
    private EventsProvider mEventsProvider;

    // Onboarding
    private OnboardingModel mOnboardingModel;

    // Color palette
    private List<Integer> mPaletteColors;

    // -------------
    // Public Access
    // -------------

    public ParkConfiguration getParkConfiguration() {
        return mParkConfiguration;
    }
    public Plist getConfigPlist() {
        return mConfigPlist;
    }
    public JSONObject getDataJSON() { return mDataJSON; }
    public String getParkTitle() {
        return mParkTitle;
    }
    public String getParkSubtitle() {
        return mParkSubtitle;
    }
    public String getParkExtendedDescription() { return mParkExtendedDescription; }
    public String getConnectWithUsURLString() { return mConnectWithUsURLString; }
    public String getWebcamsURLString() { return mWebcamsURLString; }
    public List<WebcamsInfo> getWebcamsInfo() {
        return mWebcamsInfo;
    }
    public LatLngBounds getParkBounds() {
        return mParkBounds;
    }
    public GeneralSettings getGeneralSettings() { return mGeneralSettings; }

    /**
     * Returns the list itself, not a copy, so a caller that changes it changes this park's
     * content. The same holds for the other list getters above and below.
     */
    public List<BaseMedia> getMedia() { return mMedia; }
    public List<Site> getSites() { return mSites; }
    public List<Tour> getTours() { return mTours; }
    public List<Category> getCategories() { return mCategories; }
    public List<SitesCollection> getCollections() { return mCollections; }

    /**
     * The three providers are created inside the constructor with this object, so they are set
     * once the factory returns a ParkContent.
     */
    public GroupsProvider getGroupsProvider() { return mGroupsProvider; }
    public TextPagesProvider getTextPagesProvider() { return mTextPagesProvider; }
    public EventsProvider getEventsProvider() { return mEventsProvider; }
    public OnboardingModel getOnboardingModel() { return mOnboardingModel; }

    public List<String> getSuggestedSearches() { return mSuggestedSearches; }

    public MediaResolver getConfigurationMediaResolver() { return mConfigurationMediaResolver; }
    public MediaResolver getDataMediaResolver() { return mDataMediaResolver; }
    public MediaResolver getIconsMediaResolver() { return mIconsMediaResolver; }

    public List<LiveDataItem> getLiveDataItems() { return mLiveDataItems; }


    // ----
    // Init
    // ----

    public void addCollection(SitesCollection collection) {
        // Appends to the live collections list. A collection added this way gets no background
        // color from the constructor's palette pass, which runs only once. getSiteCollectionWithId
        // and getTourCollections will still find it afterwards.
        mCollections.add(collection);
    }

    /**
     * Parses everything eagerly, and the steps must keep their order. Site media lookups need
     * mMedia. Categories, tours and webcams need mSites. Collections need mCategories and mTours.
     * Coloring needs collections and text items. The final log reads mGroupsProvider and
     * mTextPagesProvider.
     */
    private ParkContent(ParkConfiguration parkConfiguration,
                        Plist configPlist,
                        MediaResolver configMediaResolver,
                        JSONObject dataJSON,
                        MediaResolver dataMediaResolver,
                        MediaResolver iconsMediaResolver) {

        // Every list starts empty, so getters return empty lists rather than null when a source
        // array is absent. Several of them are replaced by parse results further down.
        mPaletteColors = new ArrayList<>();
        mMedia = new ArrayList<>();
        mSites = new ArrayList<>();
        mTours = new ArrayList<>();
        mWebcamsInfo = new ArrayList<>();
        mCategories = new ArrayList<>();
        mQuicklinks = new ArrayList<>();
        mCollections = new ArrayList<>();
        mSuggestedSearches = new ArrayList<>();
        mLiveDataItems = new ArrayList<>();

        mParkConfiguration = parkConfiguration;
        mConfigPlist = configPlist;
        mDataJSON = dataJSON;
        mConfigurationMediaResolver = configMediaResolver;
        mDataMediaResolver = dataMediaResolver;
        mIconsMediaResolver = iconsMediaResolver;

        // Fetch park title and subtitle

        mParkTitle = configPlist.getString("Title", "");
        // A non-empty plist Title wins. Otherwise the JSON name is used, and "Unnamed park" when
        // that key is missing too. Example: Title "" and no name key gives "Unnamed park".
        if (mParkTitle.length() == 0) mParkTitle = dataJSON.optString("name", "Unnamed park");
        mParkSubtitle = configPlist.getString("Subtitle", "");
        // The subtitle uses the same fallback with the JSON designation, but its final default is
        // an empty string.
        if (mParkSubtitle.length() == 0) mParkSubtitle = dataJSON.optString("designation", "");
        mParkExtendedDescription = dataJSON.optString("description", "");
        mConnectWithUsURLString = configPlist.getString("Connect With Us URL", "");
        mWebcamsURLString = configPlist.getString("Webcams URL", "");

        // Fetch bounds

        try {
            // A missing bbox key or a non-numeric coordinate makes getJSONObject or getDouble
            // throw. The catch below absorbs it and leaves mParkBounds null.
            JSONObject boundsJSONObject = mDataJSON.getJSONObject("bbox");

            // The bbox uses y for latitude and x for longitude. Example: ymin 44.1, ymax 45.0,
            // xmin -110.9, xmax -109.8 gives the corners (44.1, -110.9) and (45.0, -109.8), which
            // the builder turns into the bounds.
            double minLat = boundsJSONObject.getDouble("ymin");
            double maxLat = boundsJSONObject.getDouble("ymax");
            double minLon = boundsJSONObject.getDouble("xmin");
            double maxLon = boundsJSONObject.getDouble("xmax");

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(minLat, minLon));
            builder.include(new LatLng(maxLat, maxLon));

            mParkBounds = builder.build();
        } catch (Exception e) {
            // ignore
        }

        // Load general settings

        NSDictionary generalPlist = (NSDictionary)configPlist.get("General");
        mGeneralSettings = new GeneralSettings(generalPlist);

        // Load Palette

        NSObject[] paletteArray = configPlist.getArray("Palette");

        // A missing Palette array leaves mPaletteColors empty. Entries that are not strings are
        // skipped, and each string goes through Utils.parseColorFromHex in array order, which
        // fixes the order colors are later handed out in.
        if (paletteArray != null) {
            for (NSObject paletteItem : paletteArray) {

                if (paletteItem instanceof NSString) {

                    NSString paletteItemString = (NSString)paletteItem;
                    int color = Utils.parseColorFromHex(paletteItemString.getContent());
                    mPaletteColors.add(color);
                }
            }
        }

        // Load media

        JSONArray mediaArray = dataJSON.optJSONArray("media");

        if (mediaArray != null) {

            // Media are parsed before everything else because sites, tours and webcams look media
            // up by identifier in mMedia. Entries that are not objects, and entries the parser
            // returns null for, are dropped.
            for (int i=0; i < mediaArray.length(); i++) {
                JSONObject mediaJSON = mediaArray.optJSONObject(i);

                if (mediaJSON != null) {

                    BaseMedia parsedMedia = MediaParser.parseMediaFromJSONWithMediaResolver(mediaJSON,
                            dataMediaResolver);

                    if (parsedMedia != null) {
                        mMedia.add(parsedMedia);
                    }
                }
            }
        }

        // Load sites

        mSites = parseSites(dataJSON.optJSONArray("sites"),
                mMedia,
                iconsMediaResolver);

        // Load categories

        mCategories = parseCategories(dataJSON.optJSONArray("categories"),
                mSites);

        // Load tours

        mTours = parseTours(dataJSON.optJSONArray("tours"),
                mSites,
                mMedia);

        // Load webcams and Live Data

        mWebcamsInfo = parseWebcamInfos(mConfigPlist.getArray("Webcams"), mSites, mMedia);
        // The Live Data value is read as a dictionary keyed by item name. The webcam step just
        // before needs mSites and mMedia to be filled already.
        mLiveDataItems = parseLiveData(mConfigPlist.get("Live Data"));

        // Create collections from categories and tours

        mCollections = parseCollections();

        // Load quicklinks and suggested searches

        mQuicklinks = parseQuicklinks();

        // Suggested searches are appended in array order; an absent array leaves the list empty.
        JSONArray searchesArray = dataJSON.optJSONArray("searches");

        if (searchesArray != null) {
            for (int i=0; i < searchesArray.length(); i++) {

                String searchString = searchesArray.optString(i);

                if (searchString != null) {
                    mSuggestedSearches.add(searchString);
                }
            }
        }

        // Additional data providers

        mTextPagesProvider = new TextPagesProvider(this);

        // Events use the park codes from general settings. When those are null or empty, the
        // configuration's own park code is used as a one-element array. Example: a null or
        // zero-length array becomes { parkCode }.
        String[] parkCodesForEvents = mGeneralSettings.getParkCodesForEvents();
        if (mGeneralSettings.getParkCodesForEvents() == null || mGeneralSettings.getParkCodesForEvents().length == 0) {
            String[] currentCode = { mParkConfiguration.getParkCode() };
            parkCodesForEvents = currentCode;
        }

        mEventsProvider = new EventsProvider(parkCodesForEvents);

        // Assign background colors from the palette to all sites, collections and text items,
        // once, so that their colors stay the same each time they are retrieved.
        Palette palette = createPalette();

        // Go through sites
        for (Site site : mSites) {
            // Colors go out in loop order: sites first, then collections, then text items. Adding
            // or removing a site therefore changes which nextColor call each later collection and
            // text item receives.
            site.getBackground().setHexColor(palette.nextColor());
        }

        // Go through collections
        for (SitesCollection collection : mCollections) {
            collection.getBackground().setHexColor(palette.nextColor());
        }

        // Go through text items

        for (TextItem textItem : mTextPagesProvider.getTextItems()) {
            // mTextPagesProvider must exist before this loop. The groups provider is created right
            // after it, so it is built only once every site, collection and text item has its
            // color.
            textItem.getBackground().setHexColor(palette.nextColor());
        }

        // Groups Provider (groups are currently parsed here)

        mGroupsProvider = new GroupsProvider(this);

        // Onboarding

        if (mConfigPlist.get("Onboarding") != null && mConfigPlist.get("Onboarding") instanceof NSDictionary) {

            // Onboarding dictionary has been specified in configuration.plist
            mOnboardingModel = new OnboardingModel((NSDictionary)mConfigPlist.get("Onboarding"), this);

        } else {

            // Onboarding misssing - load default one
            mOnboardingModel = OnboardingModel.defaultModel();
        }

        // Debug

        printContentStructureToLog();
    }

    // -------
    // Parsing
    // -------

    /**
     * Parse sites.
     * @param siteJSONArray sites array.
     * @param parsedMedia parkData with all the media for the park.
     * @return parsed sites.
     */
    private List<Site> parseSites(JSONArray siteJSONArray, List<BaseMedia> parsedMedia, MediaResolver iconsMediaResolver) {

        // Keeps the entries Site.siteFromJSON accepts, in array order. An absent array yields an
        // empty list.
        List<Site> parsedSites = new ArrayList<>();

        if (siteJSONArray == null) {
            return parsedSites;
        }

        // Go through sites and parse them

        for (int i=0; i < siteJSONArray.length(); i++) {

            JSONObject siteJSON = siteJSONArray.optJSONObject(i);

            if (siteJSON != null) {

                Site site = Site.siteFromJSON(siteJSON, iconsMediaResolver);

                if (site != null) {

                    // Go through each site and parse media id for this site

                    List<BaseMedia> siteMediaItems = new ArrayList<>();

                    JSONArray mediaArrayJSON = siteJSON.optJSONArray("media");

                    if (mediaArrayJSON != null) {

                        for (int j=0; j < mediaArrayJSON.length(); j++) {

                            // Media ids that match nothing in parsedMedia are skipped without
                            // logging, so a site can end up with fewer media than it lists.
                            String mediaID = mediaArrayJSON.optString(j);

                            if (mediaID != null) {
                                // User media ID to find the actual media
                                BaseMedia mediaItem = this.getMedia(mediaID, parsedMedia);

                                if (mediaItem != null) {
                                    siteMediaItems.add(mediaItem);
                                }
                            }
                        }
                    }

                    // Remember the media for this site
                    site.setMedia(siteMediaItems);

                    // Try to assign primary image
                    String primaryImageId = siteJSON.optString("primary_image");

                    // The primary image is set only when the id resolves to a MediaImage. An id
                    // that names audio or nothing leaves it unset. The lookup runs twice, once for
                    // the type check and once for the cast.
                    if (primaryImageId != null) {
                        if (this.getMedia(primaryImageId, parsedMedia) instanceof MediaImage) {
                            site.setPrimaryImage((MediaImage)this.getMedia(primaryImageId, parsedMedia));
                        }
                    }

                    parsedSites.add(site);
                }
            }
        }

        return parsedSites;
    }

    /**
     * Parse categories.
     * @param categoriesJSONArray categories array.
     * @param parsedSites all parsed sites. Sites assigned to each category so make sure that they are loaded.
     * @return all parsed categories.
     */
    private List<Category> parseCategories(JSONArray categoriesJSONArray, List<Site> parsedSites) {

        // A category's sites array holds plain id strings, which getSite matches
        // case-insensitively against parsedSites.
        List<Category> parsedCategories = new ArrayList<>();

        if (categoriesJSONArray == null) {
            return parsedCategories;
        }

        // Go through all categories in the category array and parse categories

        for (int i=0; i < categoriesJSONArray.length(); i++) {

            JSONObject categoryJSON = categoriesJSONArray.optJSONObject(i);

            if (categoryJSON != null) {

                Category category = Category.categoryFromJSON(categoryJSON);

                if (category != null) {

                    // Go through all sites in category and assign site

                    List<Site> categorySites = new ArrayList<>();

                    JSONArray siteIdentifiersJSON = categoryJSON.optJSONArray("sites");

                    if (siteIdentifiersJSON != null) {

                        for (int j=0; j < siteIdentifiersJSON.length(); j++) {

                            String siteId = siteIdentifiersJSON.optString(j);

                            if (siteId != null) {
                                Site site = getSite(siteId, parsedSites);

                                if (site != null) {
                                    categorySites.add(site);
                                } else {
                                    // Unresolved site ids are logged and skipped, but the category
                                    // is still kept if any other site resolves.
                                    Logger.e(getClass(), "Site with ID " + siteId + " missing referenced in category " + category.getName());
                                }
                            }
                        }
                    }

                    category.setSites(categorySites);

                    // A category with no resolvable site is logged and dropped, so each returned
                    // category has at least one site.
                    if (categorySites.size() > 0) {

                        parsedCategories.add(category);
                    } else {

                        Logger.e(getClass(), "Category '" + category.getName() + "' is empty. Ignoring.");
                    }
                }
            }
        }

        return parsedCategories;
    }

    /**
     * Parse tours.
     * @param tourJSONArray tours array.
     * @param parsedSites all parsed sites. Sites assigned to each tour so make sure that they are loaded.
     * @param parsedMedia all parsed media.
     * @return all parsed tours.
     */
    private List<Tour> parseTours(JSONArray tourJSONArray, List<Site> parsedSites, List<BaseMedia> parsedMedia) {

        // A tour is built from three parts of its JSON: a sites array, a tours_sites array that
        // links audio to sites, and a primary_image id. An absent tours array yields an empty
        // list.
        List<Tour> parsedTours = new ArrayList<>();

        if (tourJSONArray == null) {
            return parsedTours;
        }

        // Go through all tours in the tour array and parse the tours

        for (int i=0; i < tourJSONArray.length(); i++) {

            JSONObject tourJSON = tourJSONArray.optJSONObject(i);

            if (tourJSON != null) {

                Tour tour = Tour.tourFromJSON(tourJSON);

                if (tour != null) {

                    // Go through sites (from "sites" array) in the tour and assign

                    JSONArray tourSitesArray = tourJSON.optJSONArray("sites");

                    List<Site> parsedTourSites = new ArrayList<>();

                    if (tourSitesArray != null) {

                        for (int j=0; j < tourSitesArray.length(); j++) {

                            // Unlike categories, a tour's sites array holds objects, and the site
                            // id is read from each object's id key.
                            JSONObject siteJSON = tourSitesArray.optJSONObject(j);

                            if (siteJSON != null) {

                                String siteID =
                                        siteJSON.optString("id");

                                if (siteID != null) {

                                    Site site = this.getSite(siteID, parsedSites);

                                    if (site != null) {
                                        parsedTourSites.add(site);
                                    } else {
                                        Logger.e(getClass(), "Site with ID " + siteID + " missing referenced in tour " + tour.getName());
                                    }
                                }
                            }
                        }
                    }

                    // Assign the site for this tour

                    tour.setSites(parsedTourSites);

                    // Empty tours are logged but still kept. parseCollections later skips them, so
                    // they show up in getTours but never as collections.
                    if (parsedTourSites.size() == 0) {
                        Logger.e(getClass(), "Tour '" + tour.getName() + "' is empty");
                    }

                    // go through the tours_sites array which connects site with an audio clip
                    // in this tour

                    JSONArray tourTourSitesArray = tourJSON.optJSONArray("tours_sites");

                    // Each tours_sites entry pairs a site id with a primary_audio media id. The
                    // pair is bound only when the site is found and the media is a MediaAudio;
                    // otherwise it is skipped without logging. The site need not appear in the
                    // tour's sites array, because it is looked up in all parsed sites.
                    if (tourTourSitesArray != null) {

                        for (int j=0; j < tourTourSitesArray.length(); j++) {

                            JSONObject tourTourSiteJSON = tourTourSitesArray.optJSONObject(j);

                            if (tourTourSiteJSON != null) {

                                String tourTourSiteSiteID =
                                        tourTourSiteJSON.optString("id");

                                String tourTourSiteAudioID =
                                        tourTourSiteJSON.optString("primary_audio");

                                // Find the site for this tour...

                                Site tourTourSiteSite = null;

                                if (tourTourSiteSiteID != null) {
                                    tourTourSiteSite = this.getSite(tourTourSiteSiteID, parsedSites);
                                }

                                // ...and the audio

                                MediaAudio tourTourSiteAudio = null;

                                if (tourTourSiteAudioID != null) {

                                    BaseMedia parsedMediaItem =
                                            this.getMedia(tourTourSiteAudioID, parsedMedia);

                                    if (parsedMediaItem instanceof MediaAudio) {
                                        tourTourSiteAudio = (MediaAudio)parsedMediaItem;
                                    }
                                }

                                // If both were set, connect the site and the audio clip in the tour

                                if (tourTourSiteSite != null && tourTourSiteAudio != null) {
                                    tour.bindAudioToSite(tourTourSiteAudio, tourTourSiteSite);
                                }
                            }

                        }

                    }

                    // Try to find and link the primary image for this tour

                    String primaryImageId = tourJSON.optString("primary_image");

                    if (primaryImageId != null) {

                        BaseMedia parsedMediaItem = getMedia(primaryImageId, parsedMedia);

                        // The tour image is set only when the id resolves to a MediaImage; any
                        // other media type or an unknown id leaves it unset.
                        if (parsedMediaItem != null && parsedMediaItem instanceof MediaImage) {

                            tour.setPrimaryImage((MediaImage)parsedMediaItem);
                        }
                    } else {
                        Logger.e(getClass(), "Missing primary image id in tour: '" + tour.getName() + "'");
                    }

                    // Parsing successful - remember the parsed tour

                    parsedTours.add(tour);
                }
            }
        }

        return parsedTours;
    }

    /**
     * Builds one LiveDataItem per key of the Live Data dictionary, passing the key and its value
     * cast to a dictionary. The order follows allKeys. A null argument yields an empty list.
     */
    private List<LiveDataItem> parseLiveData(NSObject plistObj) {

        if (plistObj == null) { return new ArrayList<>(); }

        List<LiveDataItem> parsedItems = new ArrayList<>();

        NSDictionary plistItem = (NSDictionary)plistObj;

        for (String key : plistItem.allKeys()) {

            LiveDataItem liveDataItem = new LiveDataItem(key,
                    (NSDictionary)plistItem.get(key));

            parsedItems.add(liveDataItem);
        }

        return parsedItems;
    }

    /**
     * Each entry needs a non-empty URL string and then takes one of two forms. A non-empty Site
     * string links an existing site, found by case-insensitive name. An empty Site string with a
     * non-empty Title and Image builds a standalone entry, but only if the Image id resolves to a
     * MediaImage. Entries that fail any of these checks are skipped without logging.
     */
    private List<WebcamsInfo> parseWebcamInfos(NSObject[] plistArray,
                                               List<Site> parsedSites,
                                               List<BaseMedia> parsedMedia) {

        if (plistArray == null) { return new ArrayList<>(); }

        List<WebcamsInfo> parsedInfos = new ArrayList<>();

        for (NSObject plistItem : plistArray) {

            NSDictionary plistItemDict = (NSDictionary)plistItem;

            // URL field must be present, otherwise this item is ignored

            NSObject urlObjectValue = plistItemDict.get("URL");

            if (urlObjectValue != null) {

                String urlString = ((NSString)urlObjectValue).getContent();

                if (!TextUtils.isEmpty(urlString)) {

                    Uri url = Uri.parse(urlString);

                    if (url != null) {

                        // "Site" field must be a string. If it is not empty, use Site's name to find
                        // the site for this item. If it is empty, check for "Title" and "Image"

                        if (NSString.class.isInstance(plistItemDict.get("Site"))) {

                            // An entry with no Site key at all, or a non-string Site value, fails
                            // the check above. It is skipped even when Title and Image are
                            // present.
                            String siteName = ((NSString)plistItemDict.get("Site")).getContent();

                            if (!TextUtils.isEmpty(siteName)) {

                                // Looks the name up in mSites, which the constructor fills before
                                // calling this method. An unmatched name drops the entry.
                                Site site = getSiteByName(siteName, mSites);

                                if (site != null) {
                                    WebcamsInfo webcamsInfo = new WebcamsInfo(site, url);
                                    parsedInfos.add(webcamsInfo);
                                }

                            } else {

                                // Example: Site "", Title "North Gate" and Image "img7" give a
                                // titled entry only if img7 names a MediaImage in mMedia.
                                String title = PMUtils.stringFromValue(plistItemDict.get("Title"));
                                String imageId = PMUtils.stringFromValue(plistItemDict.get("Image"));

                                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(imageId)) {

                                    BaseMedia baseMedia = getMedia(imageId, mMedia);

                                    if (baseMedia instanceof MediaImage) {

                                        MediaImage mediaImage = (MediaImage)baseMedia;

                                        WebcamsInfo webcamsInfo = new WebcamsInfo(title, mediaImage, url);
                                        parsedInfos.add(webcamsInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return parsedInfos;
    }

    /**
     * Parses site collections.
     * @return site collections.
     */
    private List<SitesCollection> parseCollections() {

        // Collections are created from categories and tours.
        // Both categories and tours may be empty - for example if they do not contain
        // any sites. In that case, no collection is created.

        List<SitesCollection> parsedCollections = new ArrayList<>();

        // Go through all categories, create collections from them and assign them

        for (Category category : mCategories) {

            // Category collections are added before tour collections, so in mCollections every
            // category collection comes before every tour collection. That order also decides
            // which palette colors they receive.
            if (category.getSites().size() > 0) {

                SitesCollection collection = SitesCollection.sitesCollectionFromCategory(category);

                if (collection != null) {

                    parsedCollections.add(collection);
                }
            }

        }

        // Go through all tours, create collections from them and assign

        for (Tour tour : mTours) {

            // This size check keeps empty tours, which parseTours keeps, out of the collections.
            if (tour.getSites().size() > 0) {

                SitesCollection collection = SitesCollection.sitesCollectionFromTour(tour);

                if (collection != null) {

                    parsedCollections.add(collection);
                }
            }

        }

        return parsedCollections;
    }

    /**
     * Parse the Quicklinks.
     * @return parsed Quicklinks.
     */
    private List<Quicklink> parseQuicklinks() {

        // Only dictionary entries of the configuration's Quicklinks array are parsed, and null
        // results are dropped. An absent array gives an empty list.
        List<Quicklink> parsedQuicklinks = new ArrayList<>();

        NSObject[] quicklinksArray = mConfigPlist.getArray("Quicklinks");

        if (quicklinksArray != null) {

            for (NSObject quicklinkValue : quicklinksArray) {

                if (quicklinkValue instanceof NSDictionary) {

                    Quicklink quicklink = Quicklink.quickLinkFromJSON((NSDictionary) quicklinkValue);

                    if (quicklink != null) {

                        parsedQuicklinks.add(quicklink);
                    }
                }
            }
        }

        return parsedQuicklinks;
    }

    // --------
    // Helpers
    // --------

    /**
     * Find the media with given identifier.
     * @param identifier media identifier.
     * @return media or null if it cannot be found.
     */
    private BaseMedia getMedia(String identifier, List<BaseMedia> mediaList) {

        // Linear case-insensitive match. When ids repeat, the first media in list order wins.
        // Example: id "IMG_1" finds media "img_1".
        for (BaseMedia media : mediaList) {
            if (media.getIdentifier().equalsIgnoreCase(identifier)) {
                return media;
            }
        }

        return null;
    }

    /**
     * Get site with given identifier.
     * @param identifier site identifier.
     * @param siteList sites container.
     * @return site or null if it cannot be found.
     */
    private Site getSite(String identifier, List<Site> siteList) {

        // Same linear case-insensitive, first-match rule as getMedia, applied to site identifiers;
        // returns null when nothing matches.
        for (Site site : siteList) {
            if (site.getIdentifier().equalsIgnoreCase(identifier)) {
                return site;
            }
        }

        return null;
    }

    private Site getSiteByName(String name, List<Site> siteList) {

        for (Site site : siteList) {

            // Matches by display name, case-insensitive, first match first. Webcam parsing uses
            // it; everything else goes through identifiers.
            if (site.getName().equalsIgnoreCase(name)) { return site; }
        }

        return null;
    }

    /**
     * Parse and create internal content model based on given JSON layer.
     * @return content model for the park or null on error.
     */
    public static ParkContent parkContentFromJSONs(Plist configurationPlist,
                                                   JSONObject dataJSON,
                                                   ParkConfiguration parkConfiguration) {

        // Logs and returns null, without building anything, when the data JSON lacks the urls
        // object.
        JSONObject urlsJSON = dataJSON.optJSONObject("urls");

        if (urlsJSON == null) {
            Logger.e(ParkContent.class, "Missing base urls for data!");
            return null;
        }

        // Media and icon base URLs both come from the urls object of the data JSON.
        String baseMediaUrlString = urlsJSON.optString("base_url_media");
        String baseIconUrlString = urlsJSON.optString("base_url_icon");

        if (baseMediaUrlString == null) {
            Logger.e(ParkContent.class, "Missing base url for media!");
            return null;
        }

        if (baseIconUrlString == null) {
            Logger.e(ParkContent.class, "Missing base url for icons!");
            return null;
        }

        // The configuration base is the configuration URI with the file name removed. Example:
        // content/park/Configuration.plist becomes content/park/, so configuration-relative paths
        // resolve next to that file. String.replace removes every occurrence of the name.
        String baseConfigurationUrlString = parkConfiguration.
                getConfigurationUri().
                toString().
                replace("Configuration.plist", "");

        if (baseConfigurationUrlString == null) {
            Logger.e(ParkContent.class, "Missing base url for configuration!");
            return null;
        }

        Uri baseMediaUri = Uri.parse(baseMediaUrlString);
        Uri baseIconUri = Uri.parse(baseIconUrlString);
        Uri baseConfigurationUri = Uri.parse(baseConfigurationUrlString);

        if (baseMediaUri == null || baseIconUri == null || baseConfigurationUri == null) {
            Logger.e(ParkContent.class, "Couldn't parse URLs. Media: "
                    + baseMediaUrlString
                    + " Icons: " + baseIconUrlString
                    + " Configuration: " + baseConfigurationUrlString);
            return null;
        }

        // Three resolvers are built. Media and icons take their bases from the data JSON, and
        // configuration takes its base from the configuration location.
        MediaResolver mediaMediaResolver = new MediaResolver(baseMediaUri);
        MediaResolver iconsMediaResolver = new MediaResolver(baseIconUri);
        MediaResolver configurationMediaResolver = new MediaResolver(baseConfigurationUri);

        ParkContent parkContent =
                new ParkContent(parkConfiguration,
                        configurationPlist,
                        configurationMediaResolver,
                        dataJSON,
                        mediaMediaResolver,
                        iconsMediaResolver);

        return parkContent;
    }

    /**
     * Builds a new list on each call, filtered by isTour. It keeps mCollections order, so tour
     * collections come back in tour order.
     */
    public List<SitesCollection> getTourCollections() {

        List<SitesCollection> filteredCollections = new ArrayList<>();

        for (SitesCollection collection : mCollections) {
            if (collection.isTour()) { filteredCollections.add(collection); };
        }

        return filteredCollections;
    }

    /**
     * Unlike getSite, this comparison is case-sensitive. Returns the first collection with an
     * equal identifier, or null.
     */
    public SitesCollection getSiteCollectionWithId(String identifier) {

        for (SitesCollection collection : mCollections) {

            if (collection.getIdentifier().equals(identifier)) { return collection; };
        }

        return null;
    }

    // -------
    // Palette
    // -------

    public Palette createPalette() {

        // Returns a new Palette over mPaletteColors on each call, so the constructor's coloring
        // pass uses its own instance.
        if (mPaletteColors != null) {
            return new Palette(mPaletteColors);
        } else {
            return Palette.defaultPalette();
        }
    }

    // -----------------
    // Media Collections
    // -----------------

    public List<MediaImage> getAllMediaImages() {

        // Filters mMedia down to images, keeping their original order, into a new list on each
        // call.
        List<MediaImage> imagesArray = new ArrayList<>();

        for (BaseMedia mediaItem : mMedia) {

            if (mediaItem instanceof MediaImage) {
                imagesArray.add((MediaImage)mediaItem);
            }
        }

        return imagesArray;
    }

    // ---------------
    // Group Quicklink
    // ---------------

    public List<Quicklink> quicklinksForGroupItem(GroupItem groupItem) {

        // Keeps mQuicklinks order. Whether a link belongs to the item is decided by
        // Quicklink.isRelatedTo.
        List<Quicklink> groupQuicklinks = new ArrayList<>();

        // Go through all quicklinks and check if they are relevant to this item

        for (Quicklink quicklink : mQuicklinks) {

            if (quicklink.isRelatedTo(groupItem)) {

                groupQuicklinks.add(quicklink);
            }
        }

        return groupQuicklinks;
    }

    // ---
    // Log
    // ---

    private void printContentStructureToLog() {

        // Runs last in the constructor because it reads mGroupsProvider and mTextPagesProvider,
        // which are null until created there.
        Logger.d(ParkContent.class, "Content Structure");

        // Print park title and subtitle

        String parkTitle = mParkTitle;
        Logger.d(ParkContent.class, "   Title: " + parkTitle);

        String parkSubtitle = mParkSubtitle;
        Logger.d(ParkContent.class, "   Subtitle: " + parkSubtitle);

        // Print all groups and their items

        Logger.d(ParkContent.class, "");
        Logger.d(ParkContent.class, "Groups:");

        for (Group group : mGroupsProvider.getGroups()) {

            String groupTitle = group.getTitle();
            String groupId = group.getIdentifier();
            int groupItemCounts = group.getItems().size();

            Logger.d(ParkContent.class, "   " + groupTitle + " (id: \"" + groupId + "\", items " + groupItemCounts + ")");

            if (group.getItems().size() > 0) {

                for (GroupItem groupItem : group.getItems()) {

                    String itemTypeName = "unknown";

                    // SitesCollection is tested first, then Site, then TextItem. Any other
                    // GroupItem type prints as unknown.
                    if (groupItem instanceof SitesCollection) { itemTypeName = "collection"; }
                    else if (groupItem instanceof Site) { itemTypeName = "site"; }
                    else if (groupItem instanceof TextItem) { itemTypeName = "page"; }

                    String itemName = groupItem.getName();
                    String itemId = groupItem.getIdentifier();

                    Logger.d(ParkContent.class, "   - " + itemTypeName + ": " + itemName + " (id: " + itemId + ")");
                }
            } else {

                Logger.d(ParkContent.class, "   empty (no items)");
            }
        }

        // Debug text pages

        Logger.d(ParkContent.class, " ");
        Logger.d(ParkContent.class, "Text Items:");

        // Lists each text item with its identifier and the number of its subpages.
        for (TextItem item : mTextPagesProvider.getTextItems()) {
            Logger.d(
                    "  " + item.getName()
                    + " (id: \"" + item.getIdentifier() + "\", subpages: "
                    + item.getSubPages().size() + ")"
            );
        }
    }

    /**
     * Find the site with given identifier.
     */
    public Site findSite(String siteIdentifier) { return getSite(siteIdentifier, mSites); }
}
