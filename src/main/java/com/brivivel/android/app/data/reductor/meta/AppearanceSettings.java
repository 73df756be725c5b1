/*
 * Wraps an optional JSON object of color strings and turns each named entry into an Android color
 * int, using a fixed hex default when the key is absent.
 */
package com.brivivel.android.app.data.reductor.meta;

import android.graphics.Color;

import org.json.JSONObject;

public class AppearanceSettings {

    public static class Colors {
        public static final Colors DEFAULT = new Colors(null);

        private final JSONObject json;

        public Colors(JSONObject json) {
            // A null input becomes an empty object, so every accessor returns its fallback;
            // DEFAULT is built this way.
            this.json = json == null ? new JSONObject() : json;
        }

        private int color(String name, String fallback) {
            // A present value is parsed as is, and a string Color.parseColor cannot read makes it
            // throw IllegalArgumentException.
            return Color.parseColor(json.optString(name, fallback));
        }

        public int background() {
            return color("background", "#1E3A5F");
        }

        public int foreground() {
            return color("foreground", "#FFFFFF");
        }

        public int text() {
            return color("text", "#FFFFFF");
        }

        public int subtitle() {
            return color("subtitle", "#B0C4DE");
        }
    }
}
