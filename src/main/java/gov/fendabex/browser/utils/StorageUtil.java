/*
 * Stores per-park user settings and bookkeeping values in one private SharedPreferences file whose
 * name comes from the park code. A caller gets the shared instance through getInstance and calls
 * init with the park configuration before any getter or setter, because every one of them opens
 * the file named by mPrefName. Favorites for sites, services and events are kept as three string
 * sets, and each setter copies, edits and writes its set back whole. The other values are single
 * booleans, strings or longs, some under fixed keys and some under keys built from or supplied by
 * the caller. Writes use apply, so they update the in-memory preferences at once and reach disk in
 * the background.
 */
package gov.fendabex.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import gov.fendabex.browser.viewmodel.model.ParkConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides access to Shared Preferences
 */
public class StorageUtil {

    /**
     * Lazily created shared instance: getInstance creates it on the first call and returns the
     * same object afterwards. Its mPrefName stays null until init is called.
     */
    private static StorageUtil sInstance;

    public static StorageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new StorageUtil();
        }
        return sInstance;
    }

    //current shared pref name - park code is as prefix to distinguish different shared pref between parks
    private String mPrefName;

    //favorite site ids as string set
    public final String FAV_SET = "favorite_set";

    //favorite service ids as string set
    public final String FAV_SET_SERVICES = "favorite_set_services";

    //favorite event ids as string set
    public final String FAV_EVENTS = "favorite_events";

    //whether to show alert for the first time when opening favorites
    private final String FAV_ALERT_SHOWN = "favorite_alert_show";

    //last modified string
    private final String LAST_MODIFIED = "last_modified";

    /**
     * Same text as LAST_MODIFIED, but used only as a suffix after a caller key, so with key
     * "alerts" the stored key is "alertslast_modified".
     */
    private final String LAST_MODIFIED_LIVE_DATA = "last_modified";

    /**
     * Suffix for the per-key long timestamp read by getLastUpdatedLiveData and written by
     * setLastUpdatedLiveData.
     */
    private final String LAST_UPDATED_LIVE_DATA = "last_updated";

    //last time full road update was requested
    private final String LAST_ROAD_FULL_UPDATE = "last_road_full_update";

    //whether to show onboarding screen on app opening
    private final String ONBOARDING_SHOWN = "onboarding_show";

    //setting is on or off of audio descriptions playback
    private final String AUDIO_DESCRIPTIONS = "audio_descriptions";

    //first visit to park time
    private final String FIRST_VISIT_TO_PARK = "last_visit_to_park";

    //whether to show site notifications for "All" branch
    private final String SITES_NOTIFICATIONS_ALL = "sites_notifications_all";

    //whether to show site notifications for "Favourite" branch
    private final String SITES_NOTIFICATIONS_FAVORITE = "sites_notifications_favorite";

    public StorageUtil() {
    }

    /**
     * @param configuration to get prefs name
     */
    public void init(ParkConfiguration configuration) {
        // Every later read and write targets the file named here, so calling init again with
        // another park switches all methods to that park's values; for park code "abc" the file is
        // "abc_pref".
        this.mPrefName = configuration.getParkCode() + "_pref";
    }

    public boolean isSiteFavourite(Context context, String siteId) {
        // getStringSet falls back to an empty set when nothing is stored, so an id that was never
        // favorited returns false.
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet(FAV_SET, new HashSet<>());
        return set.contains(siteId);
    }

    public void setSiteFavouriteState(Context context, String siteId, boolean isFavorite) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet(FAV_SET, new HashSet<>());

        //create new set as not editing the default one
        Set<String> newSet = new HashSet<>();
        // Adding an id already present or removing one that is absent leaves the copy unchanged,
        // so repeating a call with the same flag has no further effect.
        newSet.addAll(set);
        if (isFavorite) {
            newSet.add(siteId);
        } else {
            newSet.remove(siteId);
        }
        // The edited set replaces the stored one under the same key; apply updates the in-memory
        // value before the disk write, so an immediate isSiteFavourite already sees the change.
        prefs.edit().putStringSet(FAV_SET, newSet).apply();
    }

    public Set<String> getFavoritesSites(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Returns the set held by the preferences, or a new empty set when none is stored; callers
        // should not modify it, for the same reason the setters copy it before editing.
        return prefs.getStringSet(FAV_SET, new HashSet<>());
    }

    public Set<String> getFavoritesServices(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        return prefs.getStringSet(FAV_SET_SERVICES, new HashSet<>());
    }

    public Set<String> getFavoritesEvents(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        return prefs.getStringSet(FAV_EVENTS, new HashSet<>());
    }

    public boolean isServiceFavourite(Context context, String serviceId) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet(FAV_SET_SERVICES, new HashSet<>());
        return set.contains(serviceId);
    }

    public void setServiceFavouriteState(Context context, String serviceId, boolean isFavorite) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet(FAV_SET_SERVICES, new HashSet<>());

        //create new set as not editing the default one
        Set<String> newSet = new HashSet<>();
        newSet.addAll(set);
        if (isFavorite) {
            newSet.add(serviceId);
        } else {
            newSet.remove(serviceId);
        }
        prefs.edit().putStringSet(FAV_SET_SERVICES, newSet).apply();
    }

    public boolean isEventFavourite(Context context, String eventId) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet(FAV_EVENTS, new HashSet<>());
        return set.contains(eventId);
    }

    public void setEventFavouriteState(Context context, String eventId, boolean isFavorite) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet(FAV_EVENTS, new HashSet<>());

        //create new set as not editing the default one
        Set<String> newSet = new HashSet<>();
        newSet.addAll(set);
        if (isFavorite) {
            newSet.add(eventId);
        } else {
            newSet.remove(eventId);
        }
        prefs.edit().putStringSet(FAV_EVENTS, newSet).apply();
    }

    /**
     * Checks whether to show the favorites alert; returns true only the first time it is asked
     */
    public boolean isNeedToShowAlertForFavoriteScreen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Reads with a default of true, then writes false unconditionally before returning the
        // value read; clearing the preferences file makes the next call return true again.
        boolean show = prefs.getBoolean(FAV_ALERT_SHOWN, true);
        prefs.edit().putBoolean(FAV_ALERT_SHOWN, false).apply();
        return show;
    }

    public boolean isNeedToShowOnboarding(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Stays true until disableOnboardingShow stores false; unlike the favorites alert, reading
        // does not clear it.
        return prefs.getBoolean(ONBOARDING_SHOWN, true);
    }

    public void disableOnboardingShow(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(ONBOARDING_SHOWN, false).apply();
    }

    public boolean isAudioDescriptionsOn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Audio descriptions are off until setAudioDescriptions stores true.
        return prefs.getBoolean(AUDIO_DESCRIPTIONS, false);
    }

    public void setAudioDescriptions(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(AUDIO_DESCRIPTIONS, value).apply();
    }

    public String getLastModified(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Empty string when no value has been stored yet.
        return prefs.getString(LAST_MODIFIED, "");
    }

    public String getLastModifiedLiveData(String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // The key is the caller's key followed by the LAST_MODIFIED_LIVE_DATA suffix, so each
        // caller key tracks its own value; empty string when absent.
        return prefs.getString(key + LAST_MODIFIED_LIVE_DATA, "");
    }

    public long getLastUpdatedLiveData(String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Returns Long.MAX_VALUE when nothing is stored for this key, which is larger than any
        // real time value a caller might compare it with.
        return prefs.getLong(key + LAST_UPDATED_LIVE_DATA, Long.MAX_VALUE);
    }

    public long getLastRoadFullUpdate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Same Long.MAX_VALUE default as getLastUpdatedLiveData when no full update has been
        // recorded.
        return prefs.getLong(LAST_ROAD_FULL_UPDATE, Long.MAX_VALUE);
    }

    public void setLastRoadFullUpdate(Context context, long value) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        prefs.edit().putLong(LAST_ROAD_FULL_UPDATE, value).apply();
    }

    public void setLastModified(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        prefs.edit().putString(LAST_MODIFIED, value).apply();
    }

    public void setLastModifiedLiveData(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Writes under the same composed key that getLastModifiedLiveData reads.
        prefs.edit().putString(key + LAST_MODIFIED_LIVE_DATA, value).apply();
    }

    public void setLastUpdatedLiveData(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        prefs.edit().putLong(key + LAST_UPDATED_LIVE_DATA, value).apply();
    }

    public void setFirstVisitToPark(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        prefs.edit().putLong(FIRST_VISIT_TO_PARK, time).apply();
    }

    public long getFirstVisitToPark(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Zero when no first visit has been recorded.
        return prefs.getLong(FIRST_VISIT_TO_PARK, 0);
    }

    public void setSiteLastNotificationTime(Context context, String key, long time) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // The caller's key is used as-is, with no prefix or suffix, so it shares one key space
        // with the fixed keys of this class and must differ from them.
        prefs.edit().putLong(key, time).apply();
    }

    public long getSiteLastNotificationTime(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Zero when nothing is stored for this key.
        return prefs.getLong(key, 0);
    }

    public void setNotificationsAllShow(Context context, boolean show) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(SITES_NOTIFICATIONS_ALL, show).apply();
    }

    public boolean isToShowSitesNotificationAll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Off until setNotificationsAllShow stores true.
        return prefs.getBoolean(SITES_NOTIFICATIONS_ALL, false);
    }

    public void setNotificationsFavoriteShow(Context context, boolean show) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(SITES_NOTIFICATIONS_FAVORITE, show).apply();
    }

    public boolean isToShowSitesNotificationFavorite(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Off until setNotificationsFavoriteShow stores true.
        return prefs.getBoolean(SITES_NOTIFICATIONS_FAVORITE, false);
    }

    public void registerOnSharedPrefsChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        // Registers on the file named by mPrefName at call time; unregistering after init has
        // switched parks would target a different file. SharedPreferences does not keep a strong
        // reference to the listener, so the caller must hold one.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPrefsChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences prefs = context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

}
