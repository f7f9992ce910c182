// Plain stand-in for Google Analytics (com.google.android.gms.analytics): the served play-services-analytics
// 16.0.1 holds only its services, and its play-services-analytics-impl (GoogleAnalytics, Tracker, HitBuilders)
// is not served. Nothing is recorded or sent.
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Takes the screen views and events of the app, and drops them.
 */
public class Tracker {
    Tracker() {
    }

    /** Names the screen that later hits belong to. */
    public void setScreenName(String screenName) {
    }

    /** Takes a hit built by HitBuilders. */
    public void send(Map<String, String> hit) {
    }
}
