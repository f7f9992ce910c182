// Plain stand-in for Google Analytics (com.google.android.gms.analytics): the served play-services-analytics
// 16.0.1 holds only its services, and its play-services-analytics-impl (GoogleAnalytics, Tracker, HitBuilders)
// is not served. Nothing is recorded or sent.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of the hits a Tracker sends, as maps of field names to values.
 */
public class HitBuilders {
    private abstract static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> mFields = new HashMap<>();

        @SuppressWarnings("unchecked")
        T set(String field, String value) {
            mFields.put(field, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mFields);
        }
    }

    /** An event: what was done (action), in which category, on what (label). */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder setCategory(String category) {
            return set("category", category);
        }

        public EventBuilder setAction(String action) {
            return set("action", action);
        }

        public EventBuilder setLabel(String label) {
            return set("label", label);
        }
    }

    /** A view of the screen named on the tracker. */
    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            return set("dimension" + index, dimension);
        }
    }
}
