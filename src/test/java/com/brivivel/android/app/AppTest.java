/*
 * Base for Robolectric tests that drive the whole app against a local HTTP server. A test builds
 * its event with event and feature, starts the app with schedule, then acts through click, menu
 * and dialog. Each action is followed by settle, so network replies and posted work finish first.
 * text flattens a view tree into a string for assertions. stopBackend stops the server that
 * schedule started, so schedule must have run in every test.
 */
package com.brivivel.android.app;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on the backend stand-in, serving an event that the test builds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String EMAIL = "user@example.com";
    /**
     * Session times are built from the current time in this fixed zone.
     */
    public static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");

    protected HttpServer server;
    protected BaseAppActivity activity;

    @After
    public void stopBackend() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * event.json in Tokyo: s1 started half an hour ago, the others a day or two later.
     */
    protected static JSONObject event() throws Exception {
        // The \A delimiter makes next return the whole resource as one token.
        JSONObject event = new JSONObject(new Scanner(AppTest.class.getResourceAsStream("/event.json")).useDelimiter("\\A").next());
        JSONArray sessions = feature(event).getJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.getJSONObject(i);
            String id = session.getString("id");
            // Each session starts half an hour before now plus its "hours" value, with nanoseconds
            // dropped, and lasts an hour. Hours 0 means it started 30 minutes ago and ends in 30;
            // hours 24 means the same slot tomorrow.
            LocalDateTime start = LocalDateTime.now(ZONE).withNano(0).minusMinutes(30).plusHours(session.getInt("hours"));
            // Title, description, location and speaker all come from the id, so assertions can
            // name them, as with Talk s1 and Room s1.
            session.put("type", "talk").put("title", "Talk " + id).put("description", "On " + id).put("location", "Room " + id)
                    .put("speakers", new JSONArray().put("Speaker " + id)).put("start", start).put("end", start.plusHours(1));
        }
        return event;
    }

    protected static JSONObject feature(JSONObject event) throws Exception {
        // Only the first feature is used, and its sessions array is what event rewrites.
        return event.getJSONArray("features").getJSONObject(0);
    }

    /**
     * Serves the event, points the settings at it and starts the app, signed in as EMAIL unless
     * -Demail says otherwise; returns the schedule screen.
     */
    protected SchedulePagerFragment schedule(JSONObject event) throws Exception {
        // The event goes to a temp file for Backend.start, which is given port 0. The bound port
        // is then read back from the server to build the base URL.
        File file = File.createTempFile("event", ".json");
        Files.write(file.toPath(), event.toString().getBytes("UTF-8"));
        server = Backend.start(0, file.getPath());
        // commit writes synchronously, so the app id, base URL and email are stored before the
        // activity starts. -Demail replaces the default email.
        AppConfigs.preferences(RuntimeEnvironment.getApplication()).edit().putString(AppConfigs.APP_ID, event.getString("appId"))
                .putString(AppConfigs.BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .putString(AppConfigs.EMAIL, System.getProperty("email", EMAIL)).commit();
        // setupActivity runs the activity through create, start and resume; settle then lets the
        // first load finish before the content fragment is read.
        activity = Robolectric.setupActivity(BaseNavigationDrawerActivity.class);
        settle();
        return (SchedulePagerFragment) content();
    }

    protected SchedulePagerFragment schedule(JSONObject event, int day) throws Exception {
        SchedulePagerFragment schedule = schedule(event);
        // day is a pager index, 0 being the first day.
        schedule.mViewPager.setCurrentItem(day);
        settle();
        return schedule;
    }

    protected static DayFragment day(SchedulePagerFragment schedule) {
        return schedule.mAdapter.getCurrentItem();
    }

    protected Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public static void settle() throws InterruptedException {
        // Forty rounds of a 20 ms real sleep plus 20 ms of main-looper time, about 0.8 s in all.
        // The sleep gives server and background threads time to answer, and idleFor runs the
        // main-thread work and delayed posts due by then.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    public static void menu(Toolbar toolbar, int id) throws InterruptedException {
        toolbar.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    public static AlertDialog dialog() {
        // The latest dialog shown, cast to the appcompat AlertDialog; the cast throws if that
        // dialog is another kind.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String text(View view) {
        // Each TextView adds its text and a newline, then its children follow depth first. A view
        // that is not VISIBLE yields nothing for its whole subtree, so a layout holding a visible
        // "A" and a gone "B" gives just A and a newline.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return view.getVisibility() == View.VISIBLE ? text.toString() : "";
    }
}
