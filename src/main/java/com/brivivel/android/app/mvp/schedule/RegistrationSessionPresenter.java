/*
 * Keeps one session's registration panel and reminder in step with the store. attachView stores
 * the session id and an optional ticket being registered, subscribes update to store changes and
 * starts a load whose outcome is ignored; each store change then re-renders. updateReminder writes
 * a reminder for this session and optionally for every registered session in all features.
 * detachView unsubscribes the same Runnable.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import javax.inject.Inject;

public class RegistrationSessionPresenter {

    public interface View {
        void onShowRegistrationInfo(RegistrationSession session, RegistrationTicket ticket,
                                    boolean sectionRegistrationEnabled);

        void onReminderUpdated(Reminder reminder);
    }

    private final AppStore store;
    private final SessionReminderController reminderController;
    /**
     * Kept as one instance so unsubscribe receives the very object subscribe got.
     */
    private final Runnable update = this::update;
    private View view;
    private String sessionId;
    /**
     * When set, it takes precedence over the session's own ticket id when choosing the ticket to
     * show.
     */
    private String registeringTicketId;

    @Inject
    public RegistrationSessionPresenter(AppStore store, SessionReminderController reminderController) {
        this.store = store;
        this.reminderController = reminderController;
    }

    public void attachView(View view, String sessionId, String registeringTicketId) {
        this.view = view;
        this.sessionId = sessionId;
        this.registeringTicketId = registeringTicketId;
        store.subscribe(update);
        // Both callbacks are empty: rendering comes through the subscription, and load errors are
        // ignored here.
        store.load(() -> { }, error -> { });
    }

    public void detachView() {
        store.unsubscribe(update);
        view = null;
    }

    private void update() {
        RegistrationSession session = (RegistrationSession) store.schedules.session(sessionId);
        // A session id absent from the current state renders nothing.
        if (session == null) {
            return;
        }
        ScheduleFeature feature = store.schedules.feature(session.settings().featureId());
        // Picks the ticket being registered if given, else the session's own ticket; with neither,
        // ticket stays null and is passed as such.
        String ticketId = registeringTicketId != null ? registeringTicketId : session.ticketId;
        RegistrationTicket ticket = ticketId == null ? null : store.schedules.ticket(ticketId);
        // Registration info appears only for features with registration on, with a flag saying
        // whether it has launched; the reminder below is updated either way.
        if (feature.registrationEnabled) {
            view.onShowRegistrationInfo(session, ticket, feature.registrationLaunched);
        }
        // Only registered sessions get their stored reminder; others get HIDDEN.
        view.onReminderUpdated(session.isRegistered() ? reminderController.get(sessionId) : Reminder.HIDDEN);
    }

    public void updateReminder(Reminder reminder, boolean forAll) {
        reminderController.set(sessionId, reminder);
        SchedulesState schedules = store.schedules;
        // forAll sits in the loop condition, so false skips every feature; true applies the same
        // reminder to each registered session in every feature, including this one again.
        for (int i = 0; forAll && i < schedules.features.size(); i++) {
            for (Session session : schedules.features.get(i).sessions) {
                if (((RegistrationSession) session).isRegistered()) {
                    reminderController.set(session.id, reminder);
                }
            }
        }
        view.onReminderUpdated(reminder);
    }
}
