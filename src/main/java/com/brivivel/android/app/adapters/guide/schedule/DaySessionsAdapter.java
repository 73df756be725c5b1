/*
 * Fills a session row with its title, a details line and a registration button. The details line
 * joins time range, location, an optional reminder label and an optional ended marker; the button
 * reads registered, full or register. Every Session given to this adapter must be a
 * RegistrationSession.
 */
package com.brivivel.android.app.adapters.guide.schedule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import org.threeten.bp.ZonedDateTime;

public class DaySessionsAdapter extends BaseSessionsAdapter {
    private final SessionReminderController reminderController;

    public DaySessionsAdapter(Context context, SessionReminderController reminderController) {
        this.reminderController = reminderController;
    }

    @Override
    protected void bindSession(View view, Session session) {
        RegistrationSession registration = (RegistrationSession) session;
        // Sessions the user is not registered for use Reminder.HIDDEN; the reminder title is
        // appended only when its minutes are above zero, e.g. "09:00–10:30 · Room A · <reminder
        // title>".
        Reminder reminder = registration.isRegistered() ? reminderController.get(session.id) : Reminder.HIDDEN;
        ((TextView) view.findViewById(R.id.session_title)).setText(session.title);
        ((TextView) view.findViewById(R.id.session_details)).setText(session.start.format(TIME) + "–"
                + session.end.format(TIME) + " · " + session.location
                + (reminder.getMinutes() > 0 ? " · " + view.getContext().getString(reminder.titleId) : "")
                + (indicatePastSessions && session.end.isBefore(ZonedDateTime.now())
                ? " · " + view.getContext().getString(R.string.session_ended) : ""));

        // The button shows only while registration is open for the session.
        TextView registrationButton = view.findViewById(R.id.session_registration);
        registrationButton.setVisibility(registration.registrationOpen ? View.VISIBLE : View.GONE);
        // Registered is checked before full, so a full session the user already attends still
        // reads as registered.
        registrationButton.setText(registration.isRegistered() ? R.string.registered
                : registration.isFull() ? R.string.session_full : R.string.register);
        // modificationClickListener must be set before a button can be tapped.
        registrationButton.setOnClickListener(v -> modificationClickListener.call(registration));
    }
}
