/*
 * Static helpers that build AlertDialogs for session registration. They cover confirming a
 * register or unregister with overlapping sessions listed, saying changes are disabled, picking a
 * reminder, and asking whether a reminder applies to all registered sessions. Callbacks run only
 * from a button or item click, and cancel or plain OK buttons just close the dialog.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.utils.Reminder;

import java.util.List;

import rx.functions.Action1;

public class SessionRegistrationDialogs {

    public static void showModificationDialog(Context context, FragmentManager fragmentManager,
                                              RegistrationSession session,
                                              List<? extends Session> affectedSessions,
                                              Runnable onConfirm) {
        StringBuilder message = new StringBuilder(session.title);
        // Overlaps are listed only if there are any: title, blank line, the overlap notice, then
        // one bulleted line per affected session.
        if (!affectedSessions.isEmpty()) {
            message.append("\n\n").append(context.getString(R.string.registration_overlaps));
            for (Session affected : affectedSessions) {
                message.append("\n• ").append(affected.title);
            }
        }
        // The title names what confirming will do: unregister for a session already registered,
        // register otherwise.
        new AlertDialog.Builder(context)
                .setTitle(session.isRegistered() ? R.string.unregister_session : R.string.register_session)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showModificationDisabledDialog(Context context, RegistrationSession session) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.modification_disabled_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showReminderDialog(Context context, Action1<Reminder> onPicked) {
        // The dialog lists the choices in this array's order, and the clicked index picks the
        // Reminder at the same index.
        final Reminder[] reminders = {Reminder.OFF, Reminder.MINUTES_15, Reminder.MINUTES_30};
        CharSequence[] titles = new CharSequence[reminders.length];
        for (int i = 0; i < reminders.length; i++) {
            titles[i] = context.getString(reminders[i].titleId);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.reminder)
                .setItems(titles, (dialog, which) -> onPicked.call(reminders[which]))
                .show();
    }

    public static void showSetReminderForAllRegisteredSessionsDialog(Context context, int minutes,
                                                                     Runnable onAll, Runnable onThisOnly) {
        // minutes fills the format argument of the message string.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.reminder_for_all_registered_sessions, minutes))
                .setPositiveButton(R.string.yes, (dialog, which) -> onAll.run())
                .setNegativeButton(R.string.no, (dialog, which) -> onThisOnly.run())
                .show();
    }
}
