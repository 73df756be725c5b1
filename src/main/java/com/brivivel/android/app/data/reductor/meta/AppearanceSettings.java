package com.brivivel.android.app.data.reductor.meta;

import android.graphics.Color;

import org.json.JSONObject;

public class AppearanceSettings {

    public static class Colors {
        public static final Colors DEFAULT = new Colors(0xFF1E3A5F, Color.WHITE, Color.WHITE, 0xFFB0C4DE);

        private final int background;
        private final int foreground;
        private final int text;
        private final int subtitle;

        public Colors(int background, int foreground, int text, int subtitle) {
            this.background = background;
            this.foreground = foreground;
            this.text = text;
            this.subtitle = subtitle;
        }

        public static Colors from(JSONObject json) {
            return new Colors(color(json, "background", DEFAULT.background),
                    color(json, "foreground", DEFAULT.foreground),
                    color(json, "text", DEFAULT.text),
                    color(json, "subtitle", DEFAULT.subtitle));
        }

        private static int color(JSONObject json, String name, int fallback) {
            return json == null || !json.has(name) ? fallback : Color.parseColor(json.optString(name));
        }

        public int background() {
            return background;
        }

        public int foreground() {
            return foreground;
        }

        public int text() {
            return text;
        }

        public int subtitle() {
            return subtitle;
        }
    }
}
