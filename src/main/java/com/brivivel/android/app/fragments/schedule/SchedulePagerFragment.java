/*
 * Shows a schedule one day per page in a ViewPager filled by ScheduleDaysAdapter.
 * SchedulePresenter drives the toolbar, the registration-mode tabs, the notification banner and
 * the empty states through the SchedulePresenter.View callbacks. onCreate reads the feature id and
 * title from the fragment params and builds the adapter and the now-button controller.
 * onViewCreated wires the pager, tab strip, filter tabs and refresh listeners; onStart attaches
 * the presenters and onStop detaches them. Day pages report loaded sessions, scrolling and list
 * positions back through DayHost and ScrollableSessions, and these are passed to the presenter
 * keyed by day id and feature id.
 */
package com.brivivel.android.app.fragments.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.core.widget.TextViewCompat;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.adapters.schedule.ScheduleDaysAdapter;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilterData;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersHelper;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.mvp.schedule.SchedulePresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ListPosition;
import com.brivivel.android.app.widget.OnPageChangeListener;
import com.brivivel.android.app.widget.SchedulePagerTabStripView;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.yheriatovych.reductor.Cursor;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.core.view.ViewCompat;

import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

import rx.functions.Action1;

/**
 *  Schedule pager fragment implementation
 */
public class SchedulePagerFragment extends BaseAppFragment implements ParametrizedFragment,
        AppStageInjectable, SchedulePresenter.View, DayFragment.DayHost, ScrollableSessions {

    /**
     * Created in onCreate with the child fragment manager and feature id; it also serves as the
     * tab strip's date title adapter, so tabs and pages come from the same day list.
     */
    public ScheduleDaysAdapter mAdapter;

    @Inject
    public SchedulePresenter presenter;

    @Inject
    public NotificationsPresenter notificationsPresenter;

    @Inject
    public Cursor<AppearanceSettings.Colors> appColorsCursor;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.subtitle)
    public TextView subtitleView;

    @BindView(R.id.tabs)
    public SchedulePagerTabStripView mTabs;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.fab)
    public FloatingActionButton mFab;
    @BindView(R.id.filter_tabs)
    public TabLayout filter;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.title_layout)
    public View titleLayout;
    @BindView(R.id.no_content_view)
    public View mNoContentView;

    @BindView(R.id.filter_container)
    public View filterContainer;

    @BindView(R.id.no_modification_card)
    public CardView noModificationCard;
    @BindView(R.id.notification_card_text)
    public TextView notificationCardTextView;
    @BindView(R.id.registration_empty_state)
    public View registrationEmptyStateView;
    @BindView(R.id.registration_empty_state_image)
    public ImageView registrationEmptyStateImageView;
    @BindView(R.id.registration_empty_state_title)
    public TextView registrationEmptyStateTitleView;
    @BindView(R.id.registration_empty_state_subtitle)
    public TextView registrationEmptyStateSubtitleView;
    @BindView(R.id.registration_empty_state_button)
    public View registrationEmptyStateButton;

    /**
     * Created in onCreate and bound to the view in onViewCreated; scroll, page and presenter
     * callbacks show or hide its buttons.
     */
    public NowButtonViewController nowButtonViewController;

    public String mFeatureId;
    public String mTitle;

    /**
     * Set in setupToolbar: a tinted back arrow inside GuideActivity, otherwise the drawer icon
     * whose counter the notifications view in onStart updates.
     */
    public Drawable navigationIcon;

    /**
     * Matched in onActivityResult to recognise the result of the filter modal that the filter menu
     * item starts.
     */
    public static final int FILTER_REQUEST_CODE = 27;

    /**
     * Delay in milliseconds given to postOnAnimationDelayed in onDayChanged, so the newly selected
     * page settles before its list position is read.
     */
    public static final int STORE_SESSION_LIST_POSITION_DELAY = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParams comes from ParametrizedFragment and is cast to ScheduleFeatureParams; feature
        // id and title are kept for the fragment's lifetime.
        mFeatureId = ((ScheduleFeatureParams) getParams()).featureID;
        mTitle = ((ScheduleFeatureParams) getParams()).title;

        // Using the child fragment manager makes the day pages children of this fragment.
        mAdapter = new ScheduleDaysAdapter(getChildFragmentManager(), mFeatureId);
        // Each time the adapter promotes a new primary page, the presenter learns whether that day
        // has sessions.
        mAdapter.addOnPrimaryItemChangedListener(dayFragment -> {
            presenter.onSelectedDayEmpty(dayFragment.isSessionsEmpty());
        });
        //restore state
        presenter.onCreate(savedInstanceState);
        // Built after presenter.onCreate so the controller receives a presenter that has already
        // restored its state.
        nowButtonViewController = new NowButtonViewController(getContext(), presenter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.schedule_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before setupToolbar, which calls applyColors on the controller.
        nowButtonViewController.bindView(view);

        // setup fab button
        mToolbar.setSubtitle(null);
        Utils.setFabColor(mFab, getResources().getColor(R.color.ocean_blue));

        //init view pager
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.normal_margin));
        // Keeps up to three days on each side of the current page alive, so nearby days keep their
        // lists and scroll positions while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        // The appearance colors are read once from the cursor here and reused for the toolbar,
        // tabs and controller.
        final AppearanceSettings.Colors colors = appColorsCursor.getState();
        setupToolbar(colors);
        mTabs.setBackgroundColor(colors.background());
        mTabs.setForegroundColor(colors.foreground());
        mTabs.setDateTitleAdapter(mAdapter);
        // The date title adapter is set before the pager is attached, so the strip can label tabs
        // as soon as it reads the pager.
        mTabs.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position, boolean fromUser) {
                // Every page selection, by code or by swipe, updates the presenter's selected day
                // and hides the now button until scrolling settles.
                presenter.onDaySelected(mAdapter.getDay(position));
                nowButtonViewController.hide();
                // For user swipes, a one-shot listener waits for the adapter's next primary-item
                // change, so the new page is current before onDayChanged stores its position. The
                // listener then removes itself so it runs only once.
                if (fromUser) {
                    mAdapter.addOnPrimaryItemChangedListener(new Action1() {
                        @Override
                        public void call(Object o) {
                            notifyDayChanged(SchedulePagerFragment.this);
                            mAdapter.removeOnPrimaryItemChangedListener(this);
                        }
                    });
                }
            }
        });

        // setup day change listener
        mTabs.setPageChangeListener((viewPager, position) -> {
            // Tab strip selections also store the newly shown day's list position after the delay.
            onDayChanged();
        });

        //setup schedule registration filter
        filter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 means the full schedule and any other tab means registered sessions only;
                // onUpdateScheduleRegistrationMode selects tabs 0 and 1 the same way, and a tab
                // change made there also reaches this listener.
                if (tab.getPosition() == 0) {
                    presenter.updateScheduleRegistrationMode(ScheduleMode.SHOW_FULL);
                    Logbook.logRegistrationSelectFullSchedule();
                } else {
                    presenter.updateScheduleRegistrationMode(ScheduleMode.SHOW_REGISTERED_ONLY);
                    Logbook.logRegistrationSelectMySchedule();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        swipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);

        // Pull-to-refresh only asks the presenter to reload; the spinner is stopped when the
        // presenter calls setLoading(false).
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.reload();
        });
    }

    @Override
    public String getScreenName() {
        return "feature-schedule";
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the filter modal is handled: its parcelable "filter" extra opens
        // a filtered session list for this feature. super runs for every result.
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ScheduleFilterData filter = data.getParcelableExtra("filter");
            getBaseActivity().switchContent(ScheduleFilteredListFragment.create(mFeatureId, filter));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onSessionListScrolled(String dayId, RecyclerView recyclerView, int dx, int dy) {
        nowButtonViewController.hide();
    }

    @Override
    public void onPositionRestored(boolean restored) {
        // The now button reappears only when a day actually restored a saved position.
        if (restored) {
            nowButtonViewController.show();
        }
    }

    @Override
    public void onScrolled(boolean isScrolling) {
        // Scrolling hides the button through onSessionListScrolled, and it returns once scrolling
        // stops.
        if (!isScrolling) {
            nowButtonViewController.show();
        }
    }

    @Override
    public ScheduleDaysAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void openTimeline() {
        getBaseActivity().switchContent(TimeLineFragment.newInstance(getBaseActivity()), true);
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        getBaseActivity().switchContent(
                FavoritesNotesPagerFragment.newInstance(getBaseActivity(), mFeatureId));
    }

    @Override
    public void setLoading(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void onShowBookmarks(boolean show) {
        if (show) {
            // The clans FloatingActionButton show and hide take an animate flag, and false
            // switches it without animation.
            mFab.show(false);
        } else {
            mFab.hide(false);
        }
    }

    @Override
    public void onUpdateScheduleRegistrationMode(ScheduleMode mode) {
        // NOT_AVAILABLE hides the whole filter container; each of the other two modes shows it and
        // selects its matching tab.
        switch (mode) {
            case NOT_AVAILABLE:
                filterContainer.setVisibility(View.GONE);
                break;
            case SHOW_FULL:
                filterContainer.setVisibility(View.VISIBLE);
                filter.getTabAt(0).select();
                break;
            case SHOW_REGISTERED_ONLY:
                filterContainer.setVisibility(View.VISIBLE);
                filter.getTabAt(1).select();
                break;
        }
    }

    @Override
    public void onShowNoTicketNotification() {
        noModificationCard.setVisibility(View.VISIBLE);
        notificationCardTextView.setText(R.string.no_ticket_notification_text);
        // Each banner method replaces the click listener, so the tap action always matches the
        // message currently shown.
        noModificationCard.setOnClickListener(v -> presenter.hideNoTicketNotification());
    }

    @Override
    public void onHideNotification() {
        noModificationCard.setVisibility(View.GONE);
    }

    @Override
    public void onShowModificationDisabledNotification() {
        noModificationCard.setVisibility(View.VISIBLE);
        notificationCardTextView.setText(R.string.modification_disabled_message);
        noModificationCard.setOnClickListener(v -> {
            presenter.hideNoModificationNotification();
            Logbook.logRegistrationCloseModifyDisabledBanner();
        });
    }

    @Override
    public void onRegistrationDidNotLaunched() {
        // Hides the pager, tabs, no-content view, banner and FAB and shows the registration empty
        // state without its button. onRegisterForSessionsState differs only in image, texts and
        // the visible button.
        mTabs.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mNoContentView.setVisibility(View.GONE);
        noModificationCard.setVisibility(View.GONE);
        mFab.hide(false);

        registrationEmptyStateImageView.setImageResource(R.drawable.ic_events_empty);
        registrationEmptyStateTitleView.setText(R.string.session_registration_is_closed);
        registrationEmptyStateSubtitleView.setText(R.string.session_registration_is_closed_subtitle);
        registrationEmptyStateView.setVisibility(View.VISIBLE);
        registrationEmptyStateButton.setVisibility(View.GONE);

        hideMenuButtons();
    }

    @Override
    public void onRegisterForSessionsState(RegistrationTicket ticket) {
        mTabs.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mNoContentView.setVisibility(View.GONE);
        noModificationCard.setVisibility(View.GONE);
        mFab.hide(false);

        registrationEmptyStateImageView.setImageResource(R.drawable.ic_no_registered_sessions);
        registrationEmptyStateTitleView.setText(R.string.no_registered_sessions);
        registrationEmptyStateSubtitleView.setText(R.string.register_for_sessions_subtitle);
        registrationEmptyStateView.setVisibility(View.VISIBLE);

        registrationEmptyStateButton.setVisibility(View.VISIBLE);
        // The ticket passed to this call is captured, so the button opens session registration for
        // that ticket.
        registrationEmptyStateButton.setOnClickListener(v -> contentSwitcher()
                .switchContent(ContentTypes.TICKET_SESSION_REGISTRATION, new TicketRegistrationParams(ticket)));

        hideMenuButtons();
    }

    /**
     * The menu items are looked up by id in the toolbar menu that setupToolbar inflates, so this
     * needs onViewCreated to have run.
     */
    private void hideMenuButtons() {
        nowButtonViewController.setButtonsVisible(false);
        mToolbar.getMenu().findItem(R.id.menu_filter_item).setVisible(false);
        mToolbar.getMenu().findItem(R.id.menu_search).setVisible(false);
    }

    @Override
    public void onShowSchedule(List<Day> days) {
        // The adapter gets the days first; the registration empty state is always cleared here,
        // and an empty list shows the no-content view in place of the pager and tabs.
        mAdapter.setDays(days);
        registrationEmptyStateView.setVisibility(View.GONE);
        if (days.isEmpty()) {
            mViewPager.setVisibility(View.GONE);
            mTabs.setVisibility(View.GONE);
            mNoContentView.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            mTabs.setVisibility(View.VISIBLE);
            mNoContentView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onShowSchedulePersonalInfo(ZoneId timezone, RegistrationTicket ticket) {
        // Decides between two subtitle modes: a zone that differs from the device's default shows
        // the zone id and offset. Otherwise the attendee name is shown, or there is no subtitle at
        // all.
        final boolean isTimezoneLocal = ZoneId.systemDefault().equals(timezone);
        if (!isTimezoneLocal) {
            // The offset is taken for the current moment in that zone, so daylight-saving changes
            // are reflected. For example, an offset of two hours has the id "+02:00".
            final ZoneOffset zoneOffset = LocalDateTime.now().atZone(timezone).getOffset();
            // When getTotalSeconds() yields 0 the offset text is empty, so only the zone id fills the string.
            final String timeZoneOffset = zoneOffset.getTotalSeconds() == 0 ? "" : zoneOffset.getId();
            showSubtitle(getString(R.string.timzeone_s, timezone.getId(), timeZoneOffset));
        } else {
            // With a local zone, a ticket puts the attendee name in the subtitle; without one the
            // subtitle is hidden and the title uses the larger 20 style, undoing showSubtitle's 14
            // style.
            if (ticket != null) {
                showSubtitle(ticket.getAttendeeName());
            } else {
                TextViewCompat.setTextAppearance(titleView, R.style.Text_20_Medium);
                subtitleView.setVisibility(View.GONE);
            }
        }

        final AppearanceSettings.Colors colors = appColorsCursor.getState();
        // When the subtitle holds the timezone text, the attendee name moves into the title as
        // "Title: Name", so the name stays visible.
        if (!isTimezoneLocal && ticket != null) {
            titleView.setText(String.format("%s: %s", mTitle, ticket.getAttendeeName()));
        } else {
            titleView.setText(mTitle);
        }
        titleView.setTextColor(colors.text());
        // Without a ticket the title loses its chevron and click listener; with one, a chevron
        // tinted in the foreground color marks the title as tappable and opens the user's tickets
        // sheet.
        if (ticket == null) {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            titleLayout.setOnClickListener(null);
        } else {
            Drawable arrow = Utils.tintedDrawable(getContext(), R.drawable.ic_chevron_down,
                    colors.foreground());
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null);
            titleLayout.setOnClickListener(v -> {
                UserTicketsBottomSheetFragment.show(mFeatureId, getFragmentManager());
                Logbook.logRegistrationShowTickets();
            });
        }
    }

    private void showSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(View.VISIBLE);
        // A visible subtitle shrinks the title to the 14 style so both lines fit in the toolbar.
        TextViewCompat.setTextAppearance(titleView, R.style.Text_14_Medium);
    }

    @Override
    public void onUpdateNowButton(boolean visible) {
        nowButtonViewController.setButtonsVisible(visible);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is attached on every start with the feature id and detached in onStop, so
        // view callbacks arrive only while the fragment is started.
        presenter.attachView(this, mFeatureId);

        // Outside GuideActivity the navigation icon is the drawer icon from setupToolbar, and its
        // counter shows the count of new notifications or messages.
        if (!(getBaseActivity() instanceof GuideActivity)) {
            notificationsPresenter.attachView(new NotificationsPresenter.SimpleView() {
                @Override
                public void hasNewNotificationsOrMessages(int count) {
                    ((CounterDrawableWrapper) navigationIcon).setCounterValue(count);
                }
            });
        }
        nowButtonViewController.startUpdates();
    }

    @Override
    public void onStop() {
        presenter.detachView();
        notificationsPresenter.detachView();
        super.onStop();
    }

    private void onDayChanged() {
        // Runs on an animation frame after STORE_SESSION_LIST_POSITION_DELAY and saves the current
        // page's item and offset; a null position saves nothing.
        ViewCompat.postOnAnimationDelayed(mViewPager, () -> {
            final DayFragment selectedFragment = mAdapter.getCurrentItem();
            final String dayId = selectedFragment.dayId;
            final ListPosition position = selectedFragment.getListPosition();
            if (position != null) {
                presenter.onSaveSessionListPosition(dayId, mFeatureId, position.item, position.offset);
            }
        }, STORE_SESSION_LIST_POSITION_DELAY);
    }

    /**
     * Lets the one-shot Action1 listener in onViewCreated trigger the delayed position save.
     */
    public static void notifyDayChanged(SchedulePagerFragment fragment) {
        fragment.onDayChanged();
    }

    private void setupToolbar(AppearanceSettings.Colors colors) {
        mToolbar.setBackgroundColor(colors.background());
        titleView.setText(mTitle);
        titleView.setTextColor(colors.text());
        subtitleView.setTextColor(colors.subtitle());
        // Inside GuideActivity the navigation button closes this fragment. Elsewhere it opens the
        // left menu of the hosting BaseNavigationDrawerActivity.
        if (getBaseActivity() instanceof GuideActivity) {
            navigationIcon = Utils.tintedDrawable(getActivity(), R.drawable.ic_arrow_back,
                    colors.foreground());
            mToolbar.setNavigationOnClickListener((v) -> closeFragment());
        } else {
            navigationIcon = Utils.getNavigationDrawerIcon(getActivity());
            navigationIcon.setTint(colors.foreground());
            mToolbar.setNavigationOnClickListener((v) -> {
                final BaseNavigationDrawerActivity activity =
                        (BaseNavigationDrawerActivity) getBaseActivity();
                activity.openLeftMenu();
            });
        }
        mToolbar.setNavigationIcon(navigationIcon);
        // Inflating the menu here is what makes the menu_filter_item and menu_search lookups later
        // in the fragment work; tinting runs after inflation so the new icons are colored.
        mToolbar.inflateMenu(R.menu.menu_schedule);
        nowButtonViewController.applyColors(colors);
        MenuTint.colorIcons(mToolbar, colors.foreground());
    }

    @Override
    public void onSessionsLoaded(String dayId, List<Session> sessions) {
        final DayFragment selectedDay = mAdapter.getCurrentItem();
        // Only the currently selected day reports emptiness, so loads from neighbouring pages kept
        // alive by the offscreen limit do not change the presenter's state.
        if (selectedDay != null && selectedDay.dayId.equals(dayId)) {
            presenter.onSelectedDayEmpty(sessions.isEmpty());
        }
    }

    @Override
    public void onListPositionChanged(String dayId, ListPosition listPosition) {
        // Positions reported by a day page are saved at once, unlike the delayed save after a day
        // change.
        presenter.onSaveSessionListPosition(dayId, mFeatureId, listPosition.item, listPosition.offset);
    }

    @Override
    public void updateFilterMenuItem(List<Session> sessions, ScheduleFeature feature) {
        // The filter item is shown only when the helper finds filters for these sessions. Its
        // click listener captures this call's sessions and feature, and each later call replaces
        // it.
        final boolean hasFilters = ScheduleFiltersHelper
                .hasFilters(sessions, feature, getActivity());
        final MenuItem filter = mToolbar.getMenu().findItem(R.id.menu_filter_item);
        filter.setVisible(hasFilters);
        filter.setOnMenuItemClickListener(menuItem -> {
            final ScheduleFiltersFragment filtersFragment =
                    ScheduleFilteredListFragment.createFiltersFragment(sessions, feature, getActivity());
            final Intent modal = ModalActivity.intent(getBaseActivity(), filtersFragment);
            // The modal's result returns to onActivityResult under FILTER_REQUEST_CODE.
            startActivityForResult(modal, FILTER_REQUEST_CODE);
            return true;
        });
    }

    @Override
    public void updateSearchMenuItem(boolean hasSessions) {
        final MenuItem menuItem = mToolbar.getMenu().findItem(R.id.menu_search);
        // Search is offered only when there are sessions; it opens the filtered list for this
        // feature with no filter applied.
        menuItem.setVisible(hasSessions);
        menuItem.setOnMenuItemClickListener(item -> {
            getBaseActivity().switchContent(
                    ScheduleFilteredListFragment.create(mFeatureId));
            return true;
        });
    }
}
