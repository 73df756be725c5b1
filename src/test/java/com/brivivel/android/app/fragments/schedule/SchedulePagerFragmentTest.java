/*
 * Robolectric tests of the schedule pager screen. Each test builds an event as JSON with event(),
 * adjusts its tickets, sessions or registration flags, and loads it with schedule(...). It then
 * drives the fragment through its tabs, menu items, buttons and title. The assertions read the
 * fragment's fields directly or check which fragment content() shows. settle() follows each action
 * that reloads data or switches tabs, so the screen has caught up before it is checked.
 */
package com.brivivel.android.app.fragments.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brivivel.android.app.AppTest;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilterData;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.fragments.registration.TicketSessionRegistrationFragment;
import com.brivivel.android.app.widget.ListPosition;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchedulePagerFragmentTest extends AppTest {

    @Test
    public void showsDaysAsDateTabsOrNoContent() throws Exception {
        assertEquals(3, schedule(event()).mTabs.getTabCount());
        // The first server is stopped before a second schedule(...) call builds the screen again
        // in the same test.
        server.stop(0);
        JSONObject empty = event();
        // Emptying the schedule feature's sessions leaves no day to show, so the no-content view
        // must appear instead of tabs.
        feature(empty).put("sessions", new JSONArray());
        assertEquals(View.VISIBLE, schedule(empty).mNoContentView.getVisibility());
    }

    @Test
    public void titleShowsZoneAndAttendeeAndOpensTickets() throws Exception {
        SchedulePagerFragment schedule = schedule(event());
        // Asia/Tokyo keeps +09:00 all year with no daylight saving, so this expected title does
        // not depend on when the test runs.
        assertEquals("Schedule: Ann Lee\nAsia/Tokyo +09:00\n", text(schedule.titleLayout));
        click(schedule.titleLayout);
        // The sheet is found by the tag "tickets" in the fragment's own FragmentManager, while the
        // session page adds its sheet to its child manager.
        assertTrue(schedule.getFragmentManager().findFragmentByTag("tickets") instanceof UserTicketsBottomSheetFragment);
    }

    @Test
    public void myScheduleTabListsOnlyRegisteredSessions() throws Exception {
        SchedulePagerFragment schedule = schedule(event(), 1);
        assertFalse(day(schedule).isSessionsEmpty());
        schedule.filter.getTabAt(1).select();
        settle();
        // Under the my-schedule tab the same day is empty, so none of that day's sessions is
        // registered on the fixture's tickets.
        assertTrue(day(schedule).isSessionsEmpty());
    }

    @Test
    public void pullToRefreshReloadsFromBackend() throws Exception {
        SchedulePagerFragment schedule = schedule(event(), 1);
        assertTrue(text(day(schedule).getView()).contains("Full"));
        // A second store, aimed at the same local server with another email, changes ticket t9 and
        // session s2 outside the screen, so only reload() can reveal the change.
        new AppStore(new AppConfigs.State("http://127.0.0.1:" + server.getAddress().getPort() + "/", "demo",
                "x@example.com")).register("t9", "s2", false, () -> { }, error -> { });
        schedule.presenter.reload();
        // The refresh indicator turns on at once and clears only after settle() lets the request
        // finish.
        assertTrue(schedule.swipeRefreshLayout.isRefreshing());
        settle();
        assertFalse(schedule.swipeRefreshLayout.isRefreshing());
        assertFalse(text(day(schedule).getView()).contains("Full"));
    }

    @Test
    public void noTicketCardHidesWhenTapped() throws Exception {
        SchedulePagerFragment schedule = schedule(event().put("tickets", new JSONArray()));
        assertTrue(text(schedule.noModificationCard).startsWith("You have no ticket"));
        click(schedule.noModificationCard);
        // Reloading after the tap checks that the dismissed card stays hidden when the data
        // arrives again.
        schedule.presenter.reload();
        settle();
        assertEquals(View.GONE, schedule.noModificationCard.getVisibility());
    }

    @Test
    public void myScheduleWithoutRegistrationsOpensTicketRegistration() throws Exception {
        JSONObject event = event();
        // Only the first ticket changes: it is marked never registered and given no sessions,
        // which gives the my-schedule tab its empty state with a registration button.
        event.getJSONArray("tickets").getJSONObject(0).put("registeredForSessions", false).put("sessions", new JSONArray());
        SchedulePagerFragment schedule = schedule(event);
        schedule.filter.getTabAt(1).select();
        settle();
        click(schedule.registrationEmptyStateButton);
        assertTrue(content() instanceof TicketSessionRegistrationFragment);
    }

    @Test
    public void filterResultOpensFilteredList() throws Exception {
        SchedulePagerFragment schedule = schedule(event());
        assertTrue(schedule.mToolbar.getMenu().findItem(R.id.menu_filter_item).isVisible());
        menu(schedule.mToolbar, R.id.menu_filter_item);
        // Robolectric records the started activity without running it, so the test checks that the
        // intent names ModalActivity and then hands the result back itself.
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.toString().contains("ModalActivity"));
        schedule.onActivityResult(SchedulePagerFragment.FILTER_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("filter", new ScheduleFilterData("Workshops")));
        settle();
        assertEquals("Schedule: Workshops\nTalk s2\n", text(content().getView()));
    }

    @Test
    public void searchOpensUnfilteredListWithSearchField() throws Exception {
        menu(schedule(event()).mToolbar, R.id.menu_search);
        ScheduleFilteredListFragment list = (ScheduleFilteredListFragment) content();
        assertEquals(View.VISIBLE, list.search.getVisibility());
        assertEquals(4, list.list.getCount());
    }

    @Test
    public void nowButtonJumpsToCurrentDay() throws Exception {
        SchedulePagerFragment schedule = schedule(event(), 2);
        click(schedule.getView().findViewById(R.id.now_button));
        assertEquals(0, schedule.mViewPager.getCurrentItem());
    }

    @Test
    public void bookmarksButtonWithRegistrationOffOpensFavorites() throws Exception {
        JSONObject event = event();
        // With registration off, the filter row is gone and the floating button opens the
        // favorites and notes pager.
        feature(event).getJSONObject("registration").put("enabled", false);
        SchedulePagerFragment schedule = schedule(event);
        assertEquals(View.GONE, schedule.filterContainer.getVisibility());
        click(schedule.mFab);
        assertTrue(content() instanceof FavoritesNotesPagerFragment);
    }

    @Test
    public void listPositionIsRestoredWhenScreenComesBack() throws Exception {
        JSONObject event = event();
        JSONArray sessions = feature(event).getJSONArray("sessions");
        // Twenty copies of the first session, with ids x0 to x19, make its day long enough for
        // item 12 to exist.
        for (int i = 0; i < 20; i++) {
            // Parsing the toString() output makes a deep copy, so setting the id leaves the
            // original session untouched.
            sessions.put(new JSONObject(sessions.getJSONObject(0).toString()).put("id", "x" + i));
        }
        SchedulePagerFragment schedule = schedule(event);
        schedule.onListPositionChanged(day(schedule).dayId, new ListPosition(12, 0));
        // The new activity starts without saved state, so position 12 must come back from wherever
        // the screen stored it, not from the old fragment.
        activity = Robolectric.setupActivity(activity.getClass());
        settle();
        assertEquals(12, day((SchedulePagerFragment) content()).getListPosition().item);
    }

    @Test
    public void navigationIconOpensDrawerWithCountOrGoesBack() throws Exception {
        SchedulePagerFragment schedule = schedule(event());
        assertEquals(3, ((CounterDrawableWrapper) schedule.navigationIcon).getCounterValue());
        click(schedule.mToolbar.getChildAt(1));
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        // Opened on its own as a GuideActivity for the schedule feature, the same toolbar button
        // must finish the activity rather than open the drawer.
        Intent intent = new Intent(activity, GuideActivity.class);
        BaseAppActivity.putArgs(intent, "demo", new ScheduleFeatureParams("schedule", "Schedule"));
        activity = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        settle();
        click(((SchedulePagerFragment) content()).mToolbar.getChildAt(1));
        assertTrue(activity.isFinishing());
    }
}
