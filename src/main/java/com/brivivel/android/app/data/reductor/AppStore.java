/*
 * Holds the loaded schedules and per-feature screen state (mode, list position, hidden
 * notifications) and talks to the server. Every request goes through call(), which builds the URL
 * from config, runs on a shared background thread and posts either the parsed JSON or an ErrorType
 * back to the main thread. load() replaces schedules and notifies subscribers, and register()
 * reloads after posting. recommendations, discard and notificationsCount reach done even on
 * failure, with empty, nothing or zero.
 */
package com.brivivel.android.app.data.reductor;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.widget.ListPosition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The loaded event and the event platform's client: requests run off the main thread.
 */
@Singleton
public class AppStore {
    /**
     * Static, so one thread serves every store, even across component rebuilds, and requests run
     * one at a time in submission order.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public final AppConfigs.State config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Subscribers run on whichever thread triggers the change: main for load, the caller's thread
     * for setMode.
     */
    private final List<Runnable> subscribers = new ArrayList<>();

    /**
     * Null until the first successful load; colors() guards against that, other readers wait for
     * load.
     */
    public SchedulesState schedules;
    public final Map<String, ScheduleMode> modes = new HashMap<>();
    public final Map<String, ListPosition> positions = new HashMap<>();
    public final Set<String> hiddenNotifications = new HashSet<>();

    @Inject
    public AppStore(AppConfigs.State config) {
        this.config = config;
    }

    public AppearanceSettings.Colors colors() {
        return schedules == null ? AppearanceSettings.Colors.DEFAULT : schedules.colors;
    }

    public void subscribe(Runnable subscriber) {
        subscribers.add(subscriber);
    }

    public void unsubscribe(Runnable subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Features with no stored mode default to SHOW_FULL.
     */
    public ScheduleMode mode(String featureId) {
        ScheduleMode mode = modes.get(featureId);
        return mode == null ? ScheduleMode.SHOW_FULL : mode;
    }

    public void setMode(String featureId, ScheduleMode mode) {
        modes.put(featureId, mode);
        notifySubscribers();
    }

    private void notifySubscribers() {
        // Iterates a copy so a subscriber can unsubscribe while being notified.
        for (Runnable subscriber : new ArrayList<>(subscribers)) {
            subscriber.run();
        }
    }

    public void load(Action0 done, Action1<SchedulesState.ErrorType> failed) {
        // JSON missing a required field reports BAD_REQUEST and leaves the previous schedules in
        // place; on success subscribers run before done.
        call("GET", "event?email=" + email(), null, json -> {
            try {
                schedules = SchedulesState.from(json);
            } catch (JSONException e) {
                failed.call(SchedulesState.ErrorType.BAD_REQUEST);
                return;
            }
            notifySubscribers();
            done.call();
        }, failed);
    }

    public void register(String ticketId, String sessionId, boolean register, Action0 done,
                         Action1<SchedulesState.ErrorType> failed) {
        // The body is built by hand, with JSONObject.quote escaping each string value.
        String body = "{\"email\":" + JSONObject.quote(config.email) + ",\"ticketId\":" + JSONObject.quote(ticketId)
                + ",\"sessionId\":" + JSONObject.quote(sessionId) + ",\"register\":" + register + "}";
        // Success triggers a full reload, so done runs only after the new schedules are in place
        // and subscribers were told.
        call("POST", "registrations", body, json -> load(done, failed), failed);
    }

    public void recommendations(String sessionId, Action1<JSONArray> done) {
        // Any failure yields an empty array; a response without "sessions" passes null to done.
        call("GET", "sessions/" + sessionId + "/recommendations?email=" + email(), null,
                json -> done.call(json.optJSONArray("sessions")), error -> done.call(new JSONArray()));
    }

    public void discard(String sessionId, Action0 done) {
        call("POST", "sessions/" + sessionId + "/discard", "{\"email\":" + JSONObject.quote(config.email) + "}",
                json -> done.call(), error -> done.call());
    }

    public void notificationsCount(Action1<Integer> done) {
        // A missing count reads as 0, the same as a failed request, so callers cannot tell the two
        // apart.
        call("GET", "notifications?email=" + email(), null, json -> done.call(json.optInt("count")),
                error -> done.call(0));
    }

    private String email() {
        // Percent-encodes the email for the query string, e.g. x+y becomes x%2By; no email gives
        // an empty parameter.
        return Uri.encode(config.email == null ? "" : config.email);
    }

    private void call(String method, String path, String body, Action1<JSONObject> done,
                      Action1<SchedulesState.ErrorType> failed) {
        // Parts are joined without adding a slash, so baseUrl is expected to end in "/" for paths
        // like apps/<appId>/event to come out right.
        String url = config.baseUrl + "apps/" + config.appId + "/" + path;
        EXECUTOR.execute(() -> {
            JSONObject json = null;
            SchedulesState.ErrorType error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // Codes below 400 read the body; 400 and above read the error stream, whose JSON
                // "error" field names an ErrorType.
                int code = connection.getResponseCode();
                // The \A delimiter makes next() return the whole stream as one token.
                json = new JSONObject(new Scanner(code < 400 ? connection.getInputStream() : connection.getErrorStream(),
                        "UTF-8").useDelimiter("\\A").next());
                // A missing error name gives BAD_REQUEST; an unknown name makes valueOf throw, and
                // that, like a non-JSON or empty body, lands in the catch as NETWORK.
                error = code < 400 ? null : SchedulesState.ErrorType.valueOf(json.optString("error", "BAD_REQUEST"));
            } catch (IOException | JSONException | RuntimeException e) {
                error = SchedulesState.ErrorType.NETWORK;
            }
            final JSONObject result = json;
            final SchedulesState.ErrorType failure = error;
            // Both outcomes are posted to the main thread, so callbacks can update views and store
            // fields directly.
            mainHandler.post(() -> {
                if (failure == null) {
                    done.call(result);
                } else {
                    failed.call(failure);
                }
            });
        });
    }
}
