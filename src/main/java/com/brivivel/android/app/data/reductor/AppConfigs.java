/*
 * Reads and edits app settings in a private "settings" preferences file. read builds a State from
 * the saved base URL, app id and email, using resource defaults for the first two and null for a
 * missing email. logout removes only the email.
 */
package com.brivivel.android.app.data.reductor;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.R;

public class AppConfigs {
    public static final String BASE_URL = "base_url";
    public static final String APP_ID = "app_id";
    public static final String EMAIL = "email";

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static State read(Context context) {
        SharedPreferences preferences = preferences(context);
        return new State(preferences.getString(BASE_URL, context.getString(R.string.default_base_url)),
                preferences.getString(APP_ID, context.getString(R.string.default_app_id)),
                preferences.getString(EMAIL, null));
    }

    public static void logout(Context context) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a following read already sees no email.
        preferences(context).edit().remove(EMAIL).apply();
    }

    public static class State {
        public final String baseUrl;
        public final String appId;
        public final String email;

        public State(String baseUrl, String appId, String email) {
            this.baseUrl = baseUrl;
            this.appId = appId;
            this.email = email;
        }
    }
}
