/*
 * Robolectric tests of one schedule day screen, each built on AppTest: adjust the event, start the
 * app on a chosen day, then check rows, dialogs, decorations and started screens after settling.
 * row reads a laid-out row by adapter position, and confirm presses the positive button of the
 * latest dialog.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.brivivel.android.app.AppTest;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DayFragmentTest extends AppTest {

    private static View row(DayFragment day, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so the row must
        // be on screen or this throws NullPointerException.
        return day.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm() throws Exception {
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void listsSessionsUnderTimeHeadersWithPastMarkAndReminder() throws Exception {
        JSONObject event = event();
        JSONObject s1 = feature(event).getJSONArray("sessions").getJSONObject(0);
        // Setting end equal to start makes s1 already over, so its row shows Ended.
        s1.put("end", s1.getString("start"));
        // The reminder is stored under the session id in the "reminders" file before the app
        // starts, so it is already saved when the app reads reminders.
        RuntimeEnvironment.getApplication().getSharedPreferences("reminders", 0).edit().putString("s1", "MINUTES_15").commit();
        DayFragment day = day(schedule(event, 0));
        // Position 0 must be view type 1, and the s1 row sits at position 1.
        assertEquals(1, day.mSessionsAdapter.getItemViewType(0));
        assertTrue(text(row(day, 1)).matches("Talk s1\n.*Room s1 · 15 minutes before · Ended\nRegistered\n"));
    }

    @Test
    public void dividersGoBelowAndAboveHeadersAndUnderTheLastVisibleRow() throws Exception {
        DayFragment day = day(schedule(event(), 1));
        TwoWayDividerDecoration dividers = (TwoWayDividerDecoration) day.mRecyclerView.getItemDecorationAt(0);
        int header = dividers.headerDivider.getIntrinsicHeight();
        // On day 1, rows 0 to 2 expect the header divider's height below them, and row 3 the row
        // divider's height.
        int[] expected = {header, header, header, dividers.viewDivider.getIntrinsicHeight()};
        for (int i = 0; i < 4; i++) {
            Rect offsets = new Rect();
            dividers.getItemOffsets(offsets, row(day, i), day.mRecyclerView, null);
            assertEquals(expected[i], offsets.bottom);
        }
        // onDraw is given a null state. Each divider's last bounds must then start at a row's
        // bottom: the header divider at row 2's, the row divider at row 3's.
        dividers.onDraw(new Canvas(), day.mRecyclerView, null);
        assertEquals(row(day, 2).getBottom(), dividers.headerDivider.getBounds().top);
        assertEquals(row(day, 3).getBottom(), dividers.viewDivider.getBounds().top);
    }

    @Test
    public void tappingSessionReportsAndOpensIt() throws Exception {
        click(row(day(schedule(event(), 0)), 1));
        assertTrue(content() instanceof SessionFragment);
        // The first KeenHelper log line must carry the session's type and id, here talk and s1.
        assertTrue(ShadowLog.getLogsForTag("KeenHelper").get(0).msg.contains("type=talk id=s1"));
    }

    @Test
    public void registersFromRowOrShowsTheRefusal() throws Exception {
        DayFragment day = day(schedule(event(), 1));
        // Confirming row 3's registration makes the row end with Registered. Row 1's attempt
        // instead shows a dialog with the general error text.
        click(row(day, 3).findViewById(R.id.session_registration));
        confirm();
        assertTrue(text(row(day, 3)).endsWith("Registered\n"));
        click(row(day, 1).findViewById(R.id.session_registration));
        confirm();
        assertTrue(text(dialog().getWindow().getDecorView()).contains("Something went wrong"));
    }

    @Test
    public void noTicketsOffersLogoutWithAppId() throws Exception {
        // An empty tickets array plus the filter's second tab bring up the empty state, whose
        // description names the signed-in email.
        JSONObject event = event().put("tickets", new JSONArray());
        SchedulePagerFragment schedule = schedule(event);
        schedule.filter.getTabAt(1).select();
        settle();
        DayFragment day = day(schedule);
        assertTrue(text(day.getView()).contains("No tickets found\nWe found no tickets for user@example.com."));
        // The first ForegroundColorSpan in the description must carry email_color.
        assertEquals(activity.getColor(R.color.email_color), ((Spanned) day.noContentDescription.getText()).getSpans(0, 99, ForegroundColorSpan.class)[0].getForegroundColor());
        click(day.noContentButton);
        confirm();
        // Confirming the no-content button's dialog starts an activity whose APP_ID extra must
        // equal the literal "demo".
        assertEquals("demo", shadowOf(activity).getNextStartedActivity().getStringExtra(BaseAppActivity.APP_ID));
    }

    @Test
    public void keepsOneBottomSpaceWhenRegistrationIsOff() throws Exception {
        JSONObject event = event();
        feature(event).getJSONObject("registration").put("enabled", false);
        DayFragment day = day(schedule(event, 0));
        // onRegistrationEnabled(false) is called again after start, and the decoration count must
        // stay at 2, so a repeat call adds no second decoration.
        day.onRegistrationEnabled(false);
        assertEquals(2, day.mRecyclerView.getItemDecorationCount());
    }
}
