/*
 * Holds the registration status and tickets text views of a session layout and fills them from a
 * session and an optional ticket.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;

public class SessionStatusViewHolder {
    private final TextView statusView;
    private final TextView ticketsView;

    public SessionStatusViewHolder(View statusLayout, View.OnClickListener ticketsClickListener) {
        statusView = statusLayout.findViewById(R.id.session_registration_status);
        ticketsView = statusLayout.findViewById(R.id.session_registration_tickets);
        ticketsView.setOnClickListener(ticketsClickListener);
    }

    public View getSessionRegistrationStatusView() {
        return statusView;
    }

    public void bindData(RegistrationSession session, boolean sectionRegistrationEnabled,
                         RegistrationTicket ticket, boolean registering) {
        // While registering with a ticket, the session counts as registered if the ticket lists
        // its id, so ticket must be non-null in that mode; otherwise the session's own state
        // decides.
        boolean registered = registering ? ticket.sessionIds.contains(session.id) : session.isRegistered();
        // Order of checks: closed registration, then registered, then full, then tap to register;
        // an open, unregistered, full session shows session_full.
        statusView.setText(!sectionRegistrationEnabled ? R.string.session_registration_is_closed
                : registered ? R.string.registered_tap_to_cancel
                : session.isFull() ? R.string.session_full : R.string.tap_to_register);
        // Without a ticket the generic label is shown; with one, its name and attendee name joined
        // by a middle dot.
        ticketsView.setText(ticket == null ? ticketsView.getContext().getString(R.string.your_tickets)
                : ticket.name + " · " + ticket.attendeeName);
    }
}
