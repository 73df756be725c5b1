/*
 * App-wide cache of each session's Reminder, backed by the private "reminders" preferences file,
 * whose keys are bare session ids and whose values are constant names. The constructor loads the
 * file and update reloads it. set writes to both the map and the file, while get reads only the
 * map.
 */
package com.brivivel.android.app.widget.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.utils.Reminder;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionReminderController {
    private final SharedPreferences preferences;
    private final Map<String, Reminder> reminders = new HashMap<>();

    @Inject
    public SessionReminderController(Context context) {
        preferences = context.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        update();
    }

    public void update() {
        reminders.clear();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Every stored value must be a String naming a Reminder constant. Any other type fails
            // the cast, and an unknown name makes valueOf throw IllegalArgumentException.
            reminders.put(entry.getKey(), Reminder.valueOf((String) entry.getValue()));
        }
    }

    public Reminder get(String sessionId) {
        Reminder reminder = reminders.get(sessionId);
        // A session with no saved choice reads as OFF, never HIDDEN.
        return reminder == null ? Reminder.OFF : reminder;
    }

    public void set(String sessionId, Reminder reminder) {
        reminders.put(sessionId, reminder);
        preferences.edit().putString(sessionId, reminder.name()).apply();
    }
}
