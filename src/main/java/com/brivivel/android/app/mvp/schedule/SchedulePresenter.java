/*
 * Drives a feature's schedule screen: loading state, registration mode, notifications, the day
 * pager, the now button and saved list positions. attachView subscribes update to the store,
 * renders at once if schedules already exist, and always starts a reload whose callbacks switch
 * loading off after success or error. update runs a fixed order of checks, several of which end
 * rendering early. days, currentSession and the position methods share featureId and the store,
 * while restoredDays records days whose position was already restored.
 */
package com.brivivel.android.app.mvp.schedule;

import android.os.Bundle;

import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.ScrollableSessions;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.widget.ListPosition;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class SchedulePresenter {
    /**
     * Keys put into store.hiddenNotifications when a notification is dismissed; update checks them
     * so a dismissed one stays hidden.
     */
    private static final String NO_TICKET = "no_ticket";
    private static final String NO_MODIFICATION = "no_modification";

    public interface View extends ScrollableSessions {
        void setLoading(boolean loading);

        void onShowBookmarks(boolean show);

        void onUpdateScheduleRegistrationMode(ScheduleMode mode);

        void onShowNoTicketNotification();

        void onHideNotification();

        void onShowModificationDisabledNotification();

        void onRegistrationDidNotLaunched();

        void onRegisterForSessionsState(RegistrationTicket ticket);

        void onShowSchedule(List<Day> days);

        void onShowSchedulePersonalInfo(ZoneId timezone, RegistrationTicket ticket);

        void onUpdateNowButton(boolean visible);

        void updateFilterMenuItem(List<Session> sessions, ScheduleFeature feature);

        void updateSearchMenuItem(boolean hasSessions);

        void openTimeline();
    }

    private final AppStore store;
    private final Runnable update = this::update;
    /**
     * Day ids whose saved position has been applied since the last onCreate or since the day was
     * selected again.
     */
    private final Set<String> restoredDays = new HashSet<>();
    private View view;
    private String featureId;

    @Inject
    public SchedulePresenter(AppStore store) {
        this.store = store;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Cleared so a new screen instance restores positions afresh; savedInstanceState itself is
        // not read.
        restoredDays.clear();
    }

    public void attachView(View view, String featureId) {
        this.view = view;
        this.featureId = featureId;
        store.subscribe(update);
        // update reads store.schedules directly, so it only runs here once state exists.
        if (store.schedules != null) {
            update();
        }
        reload();
    }

    public void detachView() {
        store.unsubscribe(update);
        view = null;
    }

    public void reload() {
        // Loading is switched on first; loaded switches it off for success and error alike, and
        // only while a view is attached.
        view.setLoading(true);
        store.load(this::loaded, error -> loaded());
    }

    private void loaded() {
        if (view != null) {
            view.setLoading(false);
        }
    }

    public void updateScheduleRegistrationMode(ScheduleMode mode) {
        // Writes only when the mode differs from the stored one.
        if (store.mode(featureId) != mode) {
            store.setMode(featureId, mode);
        }
    }

    public void hideNoTicketNotification() {
        // Re-rendering right away makes update pass over the dismissed notice to the next branch.
        store.hiddenNotifications.add(NO_TICKET);
        update();
    }

    public void hideNoModificationNotification() {
        store.hiddenNotifications.add(NO_MODIFICATION);
        update();
    }

    private void update() {
        SchedulesState schedules = store.schedules;
        ScheduleFeature feature = schedules.feature(featureId);
        // A missing feature sends the view to the timeline instead of rendering a schedule.
        if (feature == null) {
            view.openTimeline();
            return;
        }
        // The first ticket stands for the user; null when there are none.
        RegistrationTicket ticket = schedules.tickets.isEmpty() ? null : schedules.tickets.get(0);
        view.onShowSchedulePersonalInfo(schedules.zoneId, ticket);
        // Bookmarks are shown only when registration is off.
        view.onShowBookmarks(!feature.registrationEnabled);
        // Without registration the mode is NOT_AVAILABLE whatever the store holds.
        ScheduleMode mode = feature.registrationEnabled ? store.mode(featureId) : ScheduleMode.NOT_AVAILABLE;
        view.onUpdateScheduleRegistrationMode(mode);
        // Registration enabled but not launched stops here, before notifications, pager and menus.
        if (feature.registrationEnabled && !feature.registrationLaunched) {
            view.onRegistrationDidNotLaunched();
            return;
        }
        // The missing-ticket notice wins over the modification-disabled one, each unless
        // dismissed; with no ticket and modification disabled, dismissing the first makes the next
        // update show the second.
        if (feature.registrationEnabled && ticket == null && !store.hiddenNotifications.contains(NO_TICKET)) {
            view.onShowNoTicketNotification();
        } else if (feature.registrationEnabled && feature.modificationDisabled
                && !store.hiddenNotifications.contains(NO_MODIFICATION)) {
            view.onShowModificationDisabledNotification();
        } else {
            view.onHideNotification();
        }
        // Registered-only mode with a ticket but no registered session in the feature shows the
        // register-for-sessions state instead of the pager.
        if (mode == ScheduleMode.SHOW_REGISTERED_ONLY && ticket != null && !hasRegisteredSessions(feature)) {
            view.onRegisterForSessionsState(ticket);
            return;
        }
        // Reached only when every early exit above was passed.
        view.onShowSchedule(days(feature.sessions));
        view.updateFilterMenuItem(feature.sessions, feature);
        view.updateSearchMenuItem(!feature.sessions.isEmpty());
        updateNowButton();
    }

    /**
     * Casts each session to RegistrationSession, so the feature's list must hold only that
     * subtype.
     */
    private static boolean hasRegisteredSessions(ScheduleFeature feature) {
        for (Session session : feature.sessions) {
            if (((RegistrationSession) session).isRegistered()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one Day per calendar date from the first listed session's start date to the last
     * one's, inclusive, filling gaps: sessions starting on the 3rd and the 6th give four days, 3rd
     * to 6th. An empty list gives no days.
     */
    public static List<Day> days(List<Session> sessions) {
        List<Day> days = new ArrayList<>();
        if (!sessions.isEmpty()) {
            LocalDate last = sessions.get(sessions.size() - 1).start.toLocalDate();
            for (LocalDate date = sessions.get(0).start.toLocalDate(); !date.isAfter(last); date = date.plusDays(1)) {
                days.add(new Day(date));
            }
        }
        return days;
    }

    /**
     * Null before the first session starts; otherwise the first session in list order whose end is
     * still ahead. With sessions 9–10 and 11–12 at 10:30, the first has ended, so the 11–12
     * session is returned; when all have ended, null.
     */
    private Session currentSession() {
        ScheduleFeature feature = store.schedules == null ? null : store.schedules.feature(featureId);
        ZonedDateTime now = ZonedDateTime.now();
        if (feature == null || feature.sessions.isEmpty() || now.isBefore(feature.sessions.get(0).start)) {
            return null;
        }
        for (Session session : feature.sessions) {
            if (session.end.isAfter(now)) {
                return session;
            }
        }
        return null;
    }

    public void updateNowButton() {
        // Skipped while no view is attached or before the first load.
        if (view != null && store.schedules != null) {
            view.onUpdateNowButton(currentSession() != null);
        }
    }

    public void scrollToNow() {
        Session session = currentSession();
        if (view == null || session == null) {
            return;
        }
        // The page index counts days from the first session's date, matching days(), so a first
        // session on the 3rd and a current one on the 5th select page 2.
        LocalDate first = store.schedules.feature(featureId).sessions.get(0).start.toLocalDate();
        view.getViewPager().setCurrentItem((int) ChronoUnit.DAYS.between(first, session.start.toLocalDate()), false);
        DayFragment day = view.getAdapter().getCurrentItem();
        // The current page's fragment may not exist yet, in which case no scroll happens.
        if (day == null) {
            return;
        }
        // Scrolling is reported as started here and as finished in the completion callback, the
        // latter only while a view is still attached.
        view.onScrolled(true);
        day.scrollToSession(session, () -> {
            if (view != null) {
                view.onScrolled(false);
            }
        }, true);
    }

    /**
     * A day the user turns to gets its saved list position back again.
     */
    public void onDaySelected(Day day) {
        restoredDays.remove(day.id);
    }

    public void onSelectedDayEmpty(boolean empty) {
        DayFragment day = view == null ? null : view.getAdapter().getCurrentItem();
        // Returns when the day is empty, no fragment is current, or the day was already restored;
        // add both tests and marks the day.
        if (empty || day == null || !restoredDays.add(day.dayId)) {
            return;
        }
        // Keys have the form featureId/dayId, the same form onSaveSessionListPosition writes.
        ListPosition position = store.positions.get(featureId + '/' + day.dayId);
        if (position != null) {
            day.scrollTo(position.item, position.offset);
        }
        // The view is told whether a saved position existed, even when nothing was scrolled.
        view.onPositionRestored(position != null);
    }

    public void onSaveSessionListPosition(String dayId, String featureId, int item, int offset) {
        // Uses the featureId argument, not the field, so the caller's value decides the key.
        store.positions.put(featureId + '/' + dayId, new ListPosition(item, offset));
    }
}
