// Plain stand-in for Google Analytics (com.google.android.gms.analytics): the served play-services-analytics
// 16.0.1 holds only its services, and its play-services-analytics-impl (GoogleAnalytics, Tracker, HitBuilders)
// is not served. Nothing is recorded or sent.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Gives trackers.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /** A tracker for the property with this tracking id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
