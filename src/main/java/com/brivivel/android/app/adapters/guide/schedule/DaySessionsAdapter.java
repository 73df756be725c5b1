package com.brivivel.android.app.adapters.guide.schedule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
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
        StringBuilder details = new StringBuilder(session.start.format(TIME)).append('–')
                .append(session.end.format(TIME)).append(" · ").append(session.location);
        for (Speaker speaker : session.speakers) {
            details.append(" · ").append(speaker.name);
        }
        ((TextView) view.findViewById(R.id.session_title)).setText(session.title);
        ((TextView) view.findViewById(R.id.session_details)).setText(details);

        Reminder reminder = registration.isRegistered() ? reminderController.get(session.id) : Reminder.HIDDEN;
        TextView reminderView = view.findViewById(R.id.session_reminder);
        reminderView.setVisibility(reminder.getMinutes() > 0 ? View.VISIBLE : View.GONE);
        if (reminder.getMinutes() > 0) {
            reminderView.setText(reminder.titleId);
        }

        TextView registrationButton = view.findViewById(R.id.session_registration);
        registrationButton.setVisibility(registration.registrationOpen ? View.VISIBLE : View.GONE);
        registrationButton.setText(registration.isRegistered() ? R.string.registered
                : registration.isFull() ? R.string.session_full : R.string.register);
        registrationButton.setOnClickListener(v -> modificationClickListener.call(registration));

        boolean past = indicatePastSessions && session.end.isBefore(ZonedDateTime.now());
        view.setAlpha(past ? 0.5f : 1f);
        view.findViewById(R.id.session_past).setVisibility(past ? View.VISIBLE : View.GONE);
    }
}
