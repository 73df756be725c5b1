/*
 * Reminder choices for a session, each pairing a lead time in minutes with an icon and a title
 * string resource. SessionReminderController saves them by constant name, so a renamed constant no
 * longer matches saved values.
 */
package com.brivivel.android.app.utils;

import com.brivivel.android.app.R;

public enum Reminder {
    /**
     * HIDDEN has -1 minutes and 0 for both resources, which is no valid Android resource id, so it
     * has no icon or title to show.
     */
    HIDDEN(-1, 0, 0),
    OFF(0, R.drawable.ic_reminder_off, R.string.reminder_off),
    MINUTES_15(15, R.drawable.ic_reminder_on, R.string.reminder_15),
    MINUTES_30(30, R.drawable.ic_reminder_on, R.string.reminder_30);

    private final int minutes;
    private final int iconId;
    public final int titleId;

    Reminder(int minutes, int iconId, int titleId) {
        this.minutes = minutes;
        this.iconId = iconId;
        this.titleId = titleId;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getIconId() {
        return iconId;
    }
}
