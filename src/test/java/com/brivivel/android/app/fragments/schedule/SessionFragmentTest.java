/*
 * Robolectric tests of the session detail screen. open() loads the event, takes the session from
 * the app store and puts an optional registering ticket id into its SessionParams. It then
 * switches the activity to a new SessionFragment, so each test starts on a session page. The tests
 * tap the registration bar, menu items and recommendation cards, then check dialogs, the briefcase
 * store and results handed back.
 */
package com.brivivel.android.app.fragments.schedule;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.brivivel.android.app.App;
import com.brivivel.android.app.AppTest;
import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.utils.Reminder;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionFragmentTest extends AppTest {

    /**
     * A null registeringTicketId gives the normal page, while a ticket id gives the registering
     * mode, which hides notes and speakers.
     */
    private SessionFragment open(JSONObject event, String sessionId, String registeringTicketId) throws Exception {
        schedule(event);
        // The session is read from the store that schedule(event) just filled, so its id must
        // exist in that event.
        SessionParams params = SessionParams.create(App.component(activity).store().schedules.session(sessionId));
        params.registeringTicketID = registeringTicketId;
        activity.switchContent(BaseAppFragment.withParams(new SessionFragment(), params));
        settle();
        return (SessionFragment) content();
    }

    @Test
    public void showsDetailsAndHidesActionsWhileRegisteringTicket() throws Exception {
        SessionFragment session = open(event(), "s3", null);
        // The second line is matched with .* so the test does not depend on how the session time
        // is formatted.
        assertTrue(text(session.sessionContentLayout).matches("Talk s3\n.*\nOn s3\nSpeaker s3\nRoom s3 · Test Summit\n"));
        server.stop(0);
        session = open(event(), "s3", "t1");
        assertFalse(session.toolbar.getMenu().findItem(R.id.menu_notes).isVisible());
        assertFalse(text(session.sessionContentLayout).contains("Speaker s3"));
    }

    @Test
    public void statusBarRegistersAndOpensTickets() throws Exception {
        SessionFragment session = open(event(), "s3", null);
        click(session.getView().findViewById(R.id.session_registration_status));
        // The status bar first asks for confirmation, and only the positive button registers the
        // session with ticket t1.
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(text(session.coordinatorLayout).contains("Registered · tap to cancel\nPass t1 · Ann Lee\n"));
        click(session.getView().findViewById(R.id.session_registration_tickets));
        // This sheet lives in the child FragmentManager, unlike the one opened from the schedule
        // title.
        assertTrue(session.getChildFragmentManager().findFragmentByTag("tickets") instanceof SessionTicketsBottomSheetFragment);
    }

    @Test
    public void reminderForAllRegisteredSessions() throws Exception {
        SessionFragment session = open(event(), "s1", null);
        menu(session.toolbar, R.id.menu_reminder);
        ListView reminders = dialog().getListView();
        // Item 1 of the reminder list is chosen, which the assertion below shows to be 15 minutes,
        // and is then confirmed.
        reminders.performItemClick(reminders.getAdapter().getView(1, null, reminders), 1, 1);
        settle();
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Reminder.MINUTES_15, session.reminderController.get("s1"));
        assertTrue(session.toolbar.getMenu().findItem(R.id.menu_reminder).isVisible());
    }

    @Test
    public void recommendationsOpenForResultAndLoseDiscardedOnes() throws Exception {
        JSONObject event = event();
        feature(event).getJSONObject("registration").put("enabled", false);
        SessionFragment session = open(event, "s1", null);
        assertEquals(2, session.sessionRecommendationsAdapter.getItemCount());
        click(session.vSessionRecommendationsPager.getChildAt(0));
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.hasExtra("discardable_session"));
        // Returning s3 as discarded removes it from the adapter, leaving one of the two
        // recommendations.
        session.onActivityResult(SessionFragment.RECOMMENDED_SESSION_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("discarded_session", "s3"));
        settle();
        assertEquals(1, session.sessionRecommendationsAdapter.getItemCount());
    }

    @Test
    public void bookmarkAndNotesGoToBriefcase() throws Exception {
        SessionFragment session = open(event(), "s3", null);
        menu(session.toolbar, R.id.menu_bookmark);
        // The note is typed into the EditText that is the first child of the notes dialog's custom
        // view, then confirmed.
        menu(session.toolbar, R.id.menu_notes);
        ((EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Ask about queues");
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // A fresh BriefcaseHelper reads the bookmark and note back, so both must have been stored
        // and not just held by the fragment.
        BriefcaseHelper briefcase = new BriefcaseHelper(activity);
        assertTrue(briefcase.isBookmarked("s3"));
        assertEquals("Ask about queues", briefcase.getNote("s3"));
    }
}
