/*
 * Filters one feature's sessions down to a single day and tells the view what to show. attachView
 * stores the day and feature ids, subscribes to store changes and renders once right away. Each
 * render keeps sessions whose start date matches the day id, narrowed to registered ones in
 * SHOW_REGISTERED_ONLY mode, and picks one of three empty states when none match.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;

import org.threeten.bp.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ScheduleDayPresenter {

    public interface View {
        void onSessionListUpdated(List<Session> sessions);

        void onSessionsEmpty();

        void onTicketsEmpty(String registeredEmail);

        void onRegisteredSessionsEmpty(boolean isModificationDisabled, RegistrationTicket ticket);

        void onIndicatePastSessions(boolean shouldIndicate);

        void onLogout();
    }

    private final AppStore store;
    private final Runnable update = this::update;
    private View view;
    private String dayId;
    private String featureId;

    @Inject
    public ScheduleDayPresenter(AppStore store) {
        this.store = store;
    }

    public void attachView(View view, String dayId, String featureId) {
        this.view = view;
        this.dayId = dayId;
        this.featureId = featureId;
        store.subscribe(update);
        update();
    }

    public void detachView() {
        store.unsubscribe(update);
        view = null;
    }

    public void logout() {
        view.onLogout();
    }

    private void update() {
        SchedulesState schedules = store.schedules;
        ScheduleFeature feature = schedules == null ? null : schedules.feature(featureId);
        // Nothing renders until both the schedules state and the feature exist.
        if (feature == null) {
            return;
        }
        boolean registeredOnly = store.mode(featureId) == ScheduleMode.SHOW_REGISTERED_ONLY;
        List<Session> sessions = new ArrayList<>();
        for (Session session : feature.sessions) {
            // Compares the ISO date text of the start in its own zone with dayId, so a session
            // starting 23:30 at offset +02:00 counts for that date although it is the next day in
            // UTC.
            if (session.start.toLocalDate().toString().equals(dayId)
                    && (!registeredOnly || ((RegistrationSession) session).isRegistered())) {
                sessions.add(session);
            }
        }
        // Compares now with the start of the feature's first listed session, whichever day is
        // shown.
        view.onIndicatePastSessions(!feature.sessions.isEmpty()
                && ZonedDateTime.now().isAfter(feature.sessions.get(0).start));
        // The list is sent even when empty so the view can clear it before an empty state follows.
        view.onSessionListUpdated(sessions);
        if (!sessions.isEmpty()) {
            return;
        }
        // All-sessions mode gets the plain empty state; registered-only with no tickets gets a
        // prompt with the configured email, or an empty string when none; otherwise the first
        // ticket and the modification flag are passed.
        if (!registeredOnly) {
            view.onSessionsEmpty();
        } else if (schedules.tickets.isEmpty()) {
            view.onTicketsEmpty(store.config.email == null ? "" : store.config.email);
        } else {
            view.onRegisteredSessionsEmpty(feature.modificationDisabled, schedules.tickets.get(0));
        }
    }
}
