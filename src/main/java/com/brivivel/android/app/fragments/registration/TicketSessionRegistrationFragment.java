/*
 * Lists every session whose registration is open, across all schedule features, for the ticket
 * passed in TicketRegistrationParams. Tapping a row opens that session in registering mode. The
 * ticket id and the device time zone are set on its SessionParams before switching content.
 */
package com.brivivel.android.app.fragments.registration;

import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseListFragment;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationParams;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SessionParams;

import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.List;

public class TicketSessionRegistrationFragment extends BaseListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RegistrationTicket ticket = ((TicketRegistrationParams) getParams()).ticket;
        List<Session> sessions = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (ScheduleFeature feature : store().schedules.features) {
            for (Session session : feature.sessions) {
                // Every session is cast to RegistrationSession; a session of any other type throws
                // ClassCastException here.
                if (((RegistrationSession) session).registrationOpen) {
                    sessions.add(session);
                    rows.add(session.title);
                }
            }
        }
        // sessions and rows grow together, so a row position indexes the matching session.
        showRows(getString(R.string.ticket_registration_title, ticket.name), rows, position -> {
            SessionParams params = SessionParams.create(sessions.get(position));
            // A non-null registeringTicketID is what BaseSessionFragment.isRegisteringTicket
            // checks.
            params.registeringTicketID = ticket.id;
            params.timezone = ZoneId.systemDefault();
            contentSwitcher().switchContent(ContentTypes.SESSION, params);
        });
    }
}
