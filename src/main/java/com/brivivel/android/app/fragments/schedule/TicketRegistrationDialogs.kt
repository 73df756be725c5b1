/*
 * Builds two confirmation dialogs for session registration, each running the caller's Runnable
 * only when the positive button is pressed, while cancel just dismisses. The modify dialog also
 * shows the session's start time in a given zone and the titles of other sessions.
 */
package com.brivivel.android.app.fragments.schedule

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.brivivel.android.app.R
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * Short weekday, day of month, short month and 24-hour time, for example "Tue 5 Mar 14:30", in the
 * default locale since none is given.
 */
private val TIME = DateTimeFormatter.ofPattern("EEE d MMM HH:mm")

fun showOpenConfirmation(context: Context, session: RegistrationSession, onConfirm: Runnable) {
    AlertDialog.Builder(context)
        .setTitle(session.title)
        .setMessage(R.string.ticket_registration_open_message)
        .setPositiveButton(R.string.modify_registration) { _, _ -> onConfirm.run() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

fun showModifyConfirmation(context: Context, fragmentManager: FragmentManager, session: RegistrationSession,
                           sessionsOtherTickets: List<Session>, timezone: ZoneId, onConfirm: Runnable) {
    // The start is converted keeping the same instant, so a 09:00 start at offset +02:00 shown for
    // UTC reads 07:00, followed by the zone id in parentheses.
    val message = StringBuilder(session.title).append('\n')
        .append(session.start.withZoneSameInstant(timezone).format(TIME)).append(" (").append(timezone.id).append(')')
    // One bullet line per other session; an empty list leaves only the title and time.
    for (other in sessionsOtherTickets) {
        message.append("\n• ").append(other.title)
    }
    AlertDialog.Builder(context)
        .setTitle(R.string.modify_registration)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm.run() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
