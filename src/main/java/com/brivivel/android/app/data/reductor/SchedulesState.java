/*
 * Parses the event JSON into name, time zone, colors, tickets and schedule features with their
 * sessions, and offers id lookups over the result. from() reads the zone before any session,
 * because session times are placed in it, and tickets before features, because each session finds
 * its ticket in the filled ticket list. Sessions of each feature end up sorted by start. ErrorType
 * names the failures the store reports.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchedulesState {
    public String eventName;
    public ZoneId zoneId;
    public AppearanceSettings.Colors colors;
    /**
     * Features and tickets keep server order; only sessions inside a feature are re-sorted.
     */
    public final List<ScheduleFeature> features = new ArrayList<>();
    public final List<RegistrationTicket> tickets = new ArrayList<>();

    /**
     * Server error names must match these constants exactly, since AppStore maps them with
     * valueOf.
     */
    public enum ErrorType {
        NETWORK, BAD_REQUEST, NOT_FOUND, NO_TICKET, REGISTRATION_DISABLED, NOT_LAUNCHED,
        MODIFICATION_DISABLED, SESSION_FULL
    }

    /**
     * Linear scan returning the first feature with this id, or null.
     */
    public ScheduleFeature feature(String featureId) {
        for (ScheduleFeature feature : features) {
            if (feature.id.equals(featureId)) {
                return feature;
            }
        }
        return null;
    }

    /**
     * Searches features in order, so a session id repeated across features resolves to the first
     * match; null if none.
     */
    public Session session(String sessionId) {
        for (ScheduleFeature feature : features) {
            for (Session session : feature.sessions) {
                if (session.id.equals(sessionId)) {
                    return session;
                }
            }
        }
        return null;
    }

    public RegistrationTicket ticket(String ticketId) {
        for (RegistrationTicket ticket : tickets) {
            if (ticket.id.equals(ticketId)) {
                return ticket;
            }
        }
        return null;
    }

    /**
     * A missing required key throws JSONException and aborts the whole parse; optional keys fall
     * back to defaults.
     */
    public static SchedulesState from(JSONObject json) throws JSONException {
        SchedulesState state = new SchedulesState();
        state.eventName = json.getString("name");
        // Must be set before features are parsed, since session() places each time in this zone.
        state.zoneId = ZoneId.of(json.getString("timezone"));
        state.colors = new AppearanceSettings.Colors(json.optJSONObject("appearance"));
        // Tickets come before features because session() assigns ticketId by scanning this list.
        JSONArray tickets = json.getJSONArray("tickets");
        for (int i = 0; i < tickets.length(); i++) {
            state.tickets.add(ticket(tickets.getJSONObject(i)));
        }
        JSONArray features = json.getJSONArray("features");
        for (int i = 0; i < features.length(); i++) {
            JSONObject item = features.getJSONObject(i);
            JSONObject registration = item.getJSONObject("registration");
            ScheduleFeature feature = new ScheduleFeature();
            feature.id = item.getString("id");
            feature.title = item.getString("title");
            feature.registrationEnabled = registration.getBoolean("enabled");
            feature.registrationLaunched = registration.getBoolean("launched");
            feature.modificationDisabled = registration.getBoolean("modificationDisabled");
            feature.sessions = new ArrayList<>();
            JSONArray sessions = item.getJSONArray("sessions");
            for (int j = 0; j < sessions.length(); j++) {
                RegistrationSession session = state.session(sessions.getJSONObject(j), feature.id);
                // Registration is open only when the feature is both enabled and launched.
                session.registrationOpen = feature.registrationEnabled && feature.registrationLaunched;
                feature.sessions.add(session);
            }
            // Sorted by start instant; Collections.sort is stable, so equal starts keep server
            // order and stay adjacent under one header in the adapter.
            Collections.sort(feature.sessions, (first, second) -> first.start.compareTo(second.start));
            state.features.add(feature);
        }
        return state;
    }

    private static RegistrationTicket ticket(JSONObject json) throws JSONException {
        RegistrationTicket ticket = new RegistrationTicket();
        ticket.id = json.getString("id");
        ticket.name = json.getString("name");
        ticket.attendeeName = json.getString("attendeeName");
        // Absent or JSON null gives null, so the flag can be true, false or unknown.
        ticket.registeredForSessions = json.isNull("registeredForSessions")
                ? null : json.getBoolean("registeredForSessions");
        ticket.sessionIds = new ArrayList<>();
        JSONArray sessions = json.getJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            ticket.sessionIds.add(sessions.getString(i));
        }
        return ticket;
    }

    private RegistrationSession session(JSONObject json, String featureId) throws JSONException {
        RegistrationSession session = new RegistrationSession();
        session.id = json.getString("id");
        session.type = json.getString("type");
        session.title = json.getString("title");
        // optString gives "" for an absent description, track or location.
        session.description = json.optString("description");
        session.track = json.optString("track");
        session.location = json.optString("location");
        // Times arrive without an offset and are read in the event's zone, so a 09:00 start means
        // 09:00 there.
        session.start = LocalDateTime.parse(json.getString("start")).atZone(zoneId);
        session.end = LocalDateTime.parse(json.getString("end")).atZone(zoneId);
        session.speakers = new ArrayList<>();
        // Speakers are optional; an absent array leaves the list empty.
        JSONArray speakers = json.optJSONArray("speakers");
        for (int i = 0; speakers != null && i < speakers.length(); i++) {
            session.speakers.add(new Speaker(speakers.getString(i)));
        }
        session.settings = new Session.Settings();
        session.settings.featureId = featureId;
        session.settings.zoneId = zoneId;
        // Missing capacity or taken read as 0.
        session.capacity = json.optInt("capacity");
        session.taken = json.optInt("taken");
        // No early exit: if several tickets list the session, the last in ticket order wins, and
        // none leaves ticketId unset.
        for (RegistrationTicket ticket : tickets) {
            if (ticket.sessionIds.contains(session.id)) {
                session.ticketId = ticket.id;
            }
        }
        return session;
    }
}
