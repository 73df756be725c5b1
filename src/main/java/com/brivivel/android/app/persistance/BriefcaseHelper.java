/*
 * Keeps each session's bookmark flag and note in the private "briefcase" preferences file. Keys
 * are a "bookmark:" or "note:" prefix plus the session id, so both kinds share one file without
 * clashing. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.brivivel.android.app.persistance;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class BriefcaseHelper {
    private final SharedPreferences preferences;

    @Inject
    public BriefcaseHelper(Context context) {
        preferences = context.getSharedPreferences("briefcase", Context.MODE_PRIVATE);
    }

    public boolean isBookmarked(String sessionId) {
        return preferences.getBoolean("bookmark:" + sessionId, false);
    }

    public void setBookmarked(String sessionId, boolean bookmarked) {
        preferences.edit().putBoolean("bookmark:" + sessionId, bookmarked).apply();
    }

    public String getNote(String sessionId) {
        return preferences.getString("note:" + sessionId, "");
    }

    public void saveNote(String sessionId, String note) {
        // Surrounding whitespace is dropped, so a note of only spaces reads back as the empty
        // string, the same as no note at all.
        preferences.edit().putString("note:" + sessionId, note.trim()).apply();
    }
}
