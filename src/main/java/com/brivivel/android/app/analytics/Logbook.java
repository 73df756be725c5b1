/*
 * Each public method writes one fixed event name at info level under the Logbook tag. None of them
 * takes arguments, so an event carries nothing beyond its name.
 */
package com.brivivel.android.app.analytics;

import android.util.Log;

/**
 * The app's analytics events. Stand-in for the analytics service: each event goes to the Android
 * log.
 */
public class Logbook {
    public static final String TAG = "Logbook";

    /**
     * Every event method funnels through here, so this is the one place that decides where events
     * go.
     */
    private static void log(String event) {
        Log.i(TAG, event);
    }

    /**
     * Registration events; callers only choose which one fires.
     */
    public static void logRegistrationSelectFullSchedule() { log("registration_select_full_schedule"); }
    public static void logRegistrationSelectMySchedule() { log("registration_select_my_schedule"); }
    public static void logRegistrationCloseModifyDisabledBanner() { log("registration_close_modify_disabled_banner"); }
    public static void logRegistrationShowTickets() { log("registration_show_tickets"); }
    public static void logRegistrationViewNoTickets() { log("registration_view_no_tickets"); }
    public static void logRegistrationTapSwitchAccount() { log("registration_tap_switch_account"); }
    public static void logRegistrationViewNoSessionsDisabled() { log("registration_view_no_sessions_disabled"); }
    public static void logRegistrationTapNoSessionsModify() { log("registration_tap_no_sessions_modify"); }
    public static void logRegistrationViewNoSessions() { log("registration_view_no_sessions"); }
    public static void logRegistrationDetailsShowTickets() { log("registration_details_show_tickets"); }
    public static void logRegistrationTapReminder() { log("registration_tap_reminder"); }
}
