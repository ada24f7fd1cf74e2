/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics; its implementation is not
 * served here): the members AnalyticsHelper and AnalyticsTrackers call. Hits are kept by their
 * tracker and logged with android.util.Log (tag GAv4), not sent anywhere.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    private static class HitBuilder {
        final Map<String, String> params = new HashMap<>();

        HitBuilder(String type) {
            // Keys here are plain words, whereas the real builders use Measurement Protocol keys
            // such as &t, &ec and &ea.
            params.put("type", type);
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("label", label);
            return this;
        }
    }

    public static class ExceptionBuilder extends HitBuilder {
        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) {
            params.put("description", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            // This stores true or false, whereas the real builder sends 1 or 0.
            params.put("fatal", String.valueOf(fatal));
            return this;
        }
    }
}
