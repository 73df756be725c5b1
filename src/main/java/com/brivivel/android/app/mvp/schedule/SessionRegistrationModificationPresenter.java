/*
 * Handles a request to register for or unregister from a session. attachView subscribes to the
 * store and tells the view whether the feature has registration enabled. modifyRegistration checks
 * in order: modification disabled, choosing a ticket, a ticket that still needs its own
 * registration, and finally a confirmation listing overlapping registered sessions, whose action
 * toggles the registration through the store. overlapping is static and shared with
 * TicketRegistrationModificationPresenter.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SessionRegistrationModificationPresenter {

    public interface View {
        void onShowModificationConfirmation(RegistrationSession session, RegistrationTicket ticket,
                                            List<? extends Session> modifiedSessionList, Function0<Unit> action);

        void onShowTicketRegistrationConfirmation(RegistrationSession session, RegistrationTicket ticket,
                                                  Function0<Unit> action);

        void onRegistrationEnabled(boolean enabled);

        void openTicketRegistration(RegistrationTicket ticket);

        void onModificationDisabled(RegistrationSession session);

        void onModificationError(SchedulesState.ErrorType errorType);
    }

    private final AppStore store;
    private final Runnable update = this::update;
    private View view;
    private String featureId;

    @Inject
    public SessionRegistrationModificationPresenter(AppStore store) {
        this.store = store;
    }

    public void attachView(View view, String featureId) {
        this.view = view;
        this.featureId = featureId;
        store.subscribe(update);
        update();
    }

    public void detachView() {
        store.unsubscribe(update);
        view = null;
    }

    private ScheduleFeature feature() {
        // Null when either the state or the feature id is missing.
        return store.schedules == null || featureId == null ? null : store.schedules.feature(featureId);
    }

    private void update() {
        ScheduleFeature feature = feature();
        // With no feature the view is not told anything.
        if (feature != null) {
            view.onRegistrationEnabled(feature.registrationEnabled);
        }
    }

    public void modifyRegistration(RegistrationSession session, RegistrationTicket ticket) {
        ScheduleFeature feature = feature();
        // A missing feature is not treated as disabled, so the flow goes on to choosing a ticket.
        if (feature != null && feature.modificationDisabled) {
            view.onModificationDisabled(session);
            return;
        }
        List<RegistrationTicket> tickets = store.schedules.tickets;
        // Without a passed ticket it uses the session's own ticket if registered, else the first
        // ticket: an unregistered session with tickets A and B picks A.
        if (ticket == null) {
            ticket = session.isRegistered() ? store.schedules.ticket(session.ticketId)
                    : tickets.isEmpty() ? null : tickets.get(0);
        }
        // No ticket at all ends in a NO_TICKET error.
        if (ticket == null) {
            view.onModificationError(SchedulesState.ErrorType.NO_TICKET);
            return;
        }
        // Copied into a final local so the lambdas below can capture it.
        final RegistrationTicket chosen = ticket;
        // Only an unregistered session whose ticket flag is exactly false goes to ticket
        // registration; confirming opens that ticket's registration if a view is still attached.
        if (!session.isRegistered() && chosen.isRegisteredForSessions() == Boolean.FALSE) {
            view.onShowTicketRegistrationConfirmation(session, chosen, () -> {
                if (view != null) {
                    view.openTicketRegistration(chosen);
                }
                return Unit.INSTANCE;
            });
            return;
        }
        // The overlap list is computed before the dialog; confirming asks the store to register
        // when the session is unregistered and to unregister otherwise, and errors reach the view
        // only while one is attached.
        view.onShowModificationConfirmation(session, chosen, overlapping(store.schedules, session), () -> {
            store.register(chosen.id, session.id, !session.isRegistered(), () -> { }, error -> {
                if (view != null) {
                    view.onModificationError(error);
                }
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Returns registered sessions of the same feature, other than this one, whose span intersects
     * it: each must start before the other ends. A 10:00–11:00 session overlaps 10:30–11:30 but
     * not 11:00–12:00, since touching ends do not count. Every session in the feature must be a
     * RegistrationSession for the cast to succeed.
     */
    public static List<RegistrationSession> overlapping(SchedulesState schedules, Session session) {
        List<RegistrationSession> result = new ArrayList<>();
        ScheduleFeature feature = schedules.feature(session.settings().featureId());
        for (Session other : feature.sessions) {
            RegistrationSession registered = (RegistrationSession) other;
            if (registered.isRegistered() && !other.id.equals(session.id)
                    && other.start.isBefore(session.end) && session.start.isBefore(other.end)) {
                result.add(registered);
            }
        }
        return result;
    }
}
