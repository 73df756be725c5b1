/*
 * Confirms adding or removing a session on one specific ticket. modifyRegisteringTicket looks up
 * the ticket, collects registered sessions overlapping the target that this ticket does not hold,
 * and asks the view to confirm with that list and a zone. Confirming toggles the session on the
 * ticket through the store and reports errors to a still-attached view.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;

import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TicketRegistrationModificationPresenter {

    public interface View {
        void onShowTicketRegistrationModifyConfirmation(RegistrationSession session, RegistrationTicket registeringTicket,
                                                        List<? extends Session> sessionsOtherTickets, ZoneId timezone,
                                                        Function0<Unit> onConfirm);

        void onModificationError(SchedulesState.ErrorType errorType);
    }

    private final AppStore store;
    private View view;

    @Inject
    public TicketRegistrationModificationPresenter(AppStore store) {
        this.store = store;
    }

    public void attachView(View view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void modifyRegisteringTicket(RegistrationSession session, String ticketId, ZoneId timezone) {
        // The id must resolve to a ticket, since its sessionIds are read below.
        RegistrationTicket ticket = store.schedules.ticket(ticketId);
        List<RegistrationSession> others = new ArrayList<>();
        for (RegistrationSession other : SessionRegistrationModificationPresenter.overlapping(store.schedules, session)) {
            // Overlaps already on this ticket are left out: with overlaps X and Y where X is on
            // the ticket, only Y is listed.
            if (!ticket.sessionIds.contains(other.id)) {
                others.add(other);
            }
        }
        view.onShowTicketRegistrationModifyConfirmation(session, ticket, others, timezone, () -> {
            // The toggle follows this ticket's sessionIds rather than session.isRegistered(): it
            // adds the session when the ticket lacks it and removes it when present, checked when
            // the user confirms.
            store.register(ticketId, session.id, !ticket.sessionIds.contains(session.id), () -> { }, error -> {
                if (view != null) {
                    view.onModificationError(error);
                }
            });
            return Unit.INSTANCE;
        });
    }
}
