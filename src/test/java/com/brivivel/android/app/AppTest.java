package com.brivivel.android.app;

import android.os.Looper;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend stand-in, serving an event that the test builds: three days
 * in Tokyo starting today, the first session going on now, for user@example.com.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String EMAIL = "user@example.com";
    public static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");

    protected HttpServer server;

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop(0);
        }
    }

    protected static JSONObject session(String id, String track, LocalDateTime start, int capacity) throws Exception {
        return new JSONObject().put("id", id).put("type", "session").put("title", "Talk " + id)
                .put("description", "About " + id).put("track", track).put("location", "Room " + track)
                .put("speakers", new JSONArray().put("Speaker " + id))
                .put("start", start.toString()).put("end", start.plusHours(1).toString()).put("capacity", capacity);
    }

    protected static JSONObject ticket(String id, String email, Boolean registered, String... sessions) throws Exception {
        return new JSONObject().put("id", id).put("email", email).put("name", "Pass " + id)
                .put("attendeeName", "Ann Lee").put("registeredForSessions", registered == null ? JSONObject.NULL : registered)
                .put("sessions", new JSONArray(sessions));
    }

    /**
     * s1 now (Main), s2 later today (Workshops, one seat, taken by someone else), s3 tomorrow and
     * s4 the day after (Main). Ticket t1 holds s1.
     */
    protected static JSONObject event() throws Exception {
        LocalDateTime now = LocalDateTime.now(ZONE).withSecond(0).withNano(0);
        LocalDateTime day = now.toLocalDate().atTime(0, 0);
        JSONArray sessions = new JSONArray()
                .put(session("s1", "Main", now.minusMinutes(30), 0))
                .put(session("s2", "Workshops", now.plusMinutes(30).isBefore(day.plusHours(23)) ? now.plusMinutes(30) : now.minusMinutes(20), 1))
                .put(session("s3", "Main", day.plusDays(1).plusHours(10), 0))
                .put(session("s4", "Main", day.plusDays(2).plusHours(10), 0));
        return new JSONObject().put("appId", "demo").put("name", "Test Summit").put("timezone", ZONE.getId())
                .put("appearance", new JSONObject().put("background", "#112233").put("foreground", "#FFFFFF")
                        .put("text", "#FFFFFF").put("subtitle", "#CCCCCC"))
                .put("notifications", new JSONObject().put(EMAIL, 3))
                .put("features", new JSONArray().put(new JSONObject().put("id", "schedule").put("type", "schedule")
                        .put("title", "Schedule").put("sessions", sessions)
                        .put("registration", registration(true, true, false))))
                .put("tickets", new JSONArray().put(ticket("t1", EMAIL, true, "s1"))
                        .put(ticket("t9", "other@example.com", true, "s2")));
    }

    protected static JSONObject registration(boolean enabled, boolean launched, boolean modificationDisabled) throws Exception {
        return new JSONObject().put("enabled", enabled).put("launched", launched)
                .put("modificationDisabled", modificationDisabled);
    }

    protected static JSONObject feature(JSONObject event) throws Exception {
        return event.getJSONArray("features").getJSONObject(0);
    }

    /**
     * Serves the event and points the app's settings at it, signed in as the email.
     */
    protected void serve(JSONObject event, String email) throws Exception {
        File file = File.createTempFile("event", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), event.toString().getBytes("UTF-8"));
        server = Backend.start(0, file.getPath());
        AppConfigs.preferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppConfigs.BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .putString(AppConfigs.EMAIL, email).commit();
    }

    /**
     * Runs the main looper until the condition holds, letting background requests finish.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
