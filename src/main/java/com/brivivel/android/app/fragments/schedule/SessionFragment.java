/*
 * Shows one session's detail screen on top of BaseSessionFragment, adding registration status, a
 * reminder action and a paged strip of recommended sessions. Four injected presenters are attached
 * in onStart and detached in onStop, and they call back through the View methods here to update
 * the toolbar menu, the bottom status bar and the recommendations pager. When
 * isRegisteringTicket() is true, the bookmark, reminder and notes actions stay hidden and the base
 * location and speaker rendering is skipped. onRegistrationEnabled picks the mode: enabled builds
 * the bottom status bar and clears recommendations, disabled asks for recommendations for
 * sessionId. A recommendation opened for result can come back through onActivityResult with a
 * discarded session id, which is forwarded to the recommendations presenter.
 */
package com.brivivel.android.app.fragments.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RecommendedSessionListPesenter;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.DefaultItemAnimator;
import com.brivivel.android.app.widget.RecyclerViewDotsIndicator;
import com.brivivel.android.app.widget.behavior.BottomBarBehavior;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration;
import com.brivivel.android.app.widget.listeners.SnapHelperPageChangeListener;
import com.yheriatovych.reductor.Cursor;

import butterknife.BindDimen;
import butterknife.BindView;

import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.threeten.bp.ZoneId;

/**
 * Acts as the view for all four presenters at once, so each presenter's callbacks land on the same
 * toolbar, status bar and pager.
 */
public class SessionFragment extends BaseSessionFragment implements RecommendedSessionListPesenter.View,
                                                                    RegistrationSessionPresenter.View,
                                                                    SessionRegistrationModificationPresenter.View,
                                                                    TicketRegistrationModificationPresenter.View {

    /**
     * Sent by showRecommendedSession and matched again in onActivityResult, so both places must
     * use this same value or discarded recommendations are never reported.
     */
    public static final int RECOMMENDED_SESSION_REQUEST_CODE = 101;

    /**
     * Filled by component.inject(this) in injectMembers; attached in onStart with sessionId and
     * the params' registering ticket id.
     */
    @Inject
    public RegistrationSessionPresenter registrationSessionPresenter;
    @Inject
    public RecommendedSessionListPesenter recommendedSessionsPresenter;
    @Inject
    public SessionRegistrationModificationPresenter modificationPresenter;
    /**
     * Used only when the params carry a registering ticket id: the status view click sends
     * modifications here instead of to modificationPresenter.
     */
    @Inject
    public TicketRegistrationModificationPresenter ticketRegistrationModificationPresenter;
    /**
     * Refreshed with update() on every onStart and also handed to the recommendations adapter, so
     * both share one controller.
     */
    @Inject
    public SessionReminderController reminderController;
    /**
     * Read once per onReminderUpdated call to tint the reminder icon with the current foreground
     * color.
     */
    @Inject
    public Cursor<AppearanceSettings.Colors> colorsCursor;

    /**
     * Gap in pixels given to BetweenItemsDecoration between recommendation pages.
     */
    @BindDimen(R.dimen.between_recommendations_margin)
    public int dBetweenRecommendationsMargin;
    /**
     * Side padding in pixels passed to SessionRecommendationsAdapter for each page.
     */
    @BindDimen(R.dimen.recommendations_pager_padding)
    public int recommendationsPagerLeftRightPadding;

    /**
     * Parent that getStatusLayout searches and that setupRegistrationBottomBar inflates the status
     * bar into.
     */
    @BindView(R.id.coordinator_layout)
    public CoordinatorLayout coordinatorLayout;
    /**
     * Receives bottom padding equal to the status bar height once that bar has been laid out.
     */
    @BindView(R.id.session_content_layout)
    public LinearLayout sessionContentLayout;
    /**
     * Its scroll events are watched only until the recommendations pager first becomes visible.
     */
    @BindView(R.id.scroll_view)
    public NestedScrollView vScrollView;
    @BindView(R.id.recommendations_pager)
    public RecyclerView vSessionRecommendationsPager;
    @BindView(R.id.recommendations_container)
    public LinearLayout vSessionRecommendationsContainer;
    @BindView(R.id.recommendations_indicator)
    public RecyclerViewDotsIndicator vIndicator;

    /**
     * Null until onViewCreated runs setupSessionRecommendations; onRecommendationsUpdated and both
     * page listeners dereference it.
     */
    public SessionRecommendationsAdapter sessionRecommendationsAdapter;

    /**
     * These three defer to isRegisteringTicket(): the base behaviour runs only while it is false.
     */
    @Override
    public boolean showsBookmarkAndNotes() {
        return !isRegisteringTicket();
    }

    @Override
    public void injectMembers(@NonNull AppStageComponent component) {
        // Assigns every @Inject field, including those declared in the base fragments, through
        // SessionFragment_MembersInjector.
        component.inject(this);
    }

    @Override
    public void showLocations(@NonNull AppStageConfig config,
                              @NonNull List<Pair<Booth, InteractiveMap>> maps,
                              @NonNull Session session) {
        if (!isRegisteringTicket()) {
            super.showLocations(config, maps, session);
        }
    }

    @Override
    public void addSpeaker(@NonNull Speaker speaker) {
        if (!isRegisteringTicket()) {
            super.addSpeaker(speaker);
        }
    }

    //----------------------------------------------------------------------------------------------
    // View callbacks
    //----------------------------------------------------------------------------------------------

    @Override
    public void onStart() {
        super.onStart();
        // Presenters are attached here and detached in onStop, so their view callbacks are tied to
        // the started state.
        recommendedSessionsPresenter.attachView(this);
        // The registering ticket id from the params may be null; onShowRegistrationInfo checks the
        // same value to choose its modification path.
        registrationSessionPresenter.attachView(this, sessionId, getParams().registeringTicketID);
        // session may be null, and then the presenter gets a null feature id.
        modificationPresenter.attachView(this, session != null ? session.settings().featureId() : null);
        ticketRegistrationModificationPresenter.attachView(this);
        // Recomputes reminder state on each start so the menu icon reflects changes made while the
        // fragment was stopped.
        reminderController.update();
    }

    @Override
    public void onStop() {
        // All four presenters are detached before super.onStop(), the reverse of onStart, which
        // calls super first.
        registrationSessionPresenter.detachView();
        recommendedSessionsPresenter.detachView();
        modificationPresenter.detachView();
        ticketRegistrationModificationPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This adds the reminder item, so it must run before the isRegisteringTicket() block below
        // looks up menu_reminder.
        setupRegistrationSessionMenu();
        // Must run before any onRecommendationsUpdated call, since that method uses the adapter
        // created here.
        setupSessionRecommendations();

        // When isRegisteringTicket() is true these actions stay hidden. onReminderUpdated also
        // returns early in that case, so the reminder item is not shown again.
        if (isRegisteringTicket()) {
            toolbar.getMenu().findItem(R.id.menu_bookmark).setVisible(false);
            toolbar.getMenu().findItem(R.id.menu_reminder).setVisible(false);
            toolbar.getMenu().findItem(R.id.menu_notes).setVisible(false);
        }
    }

    //----------------------------------------------------------------------------------------------
    // Presenters view callbacks
    //----------------------------------------------------------------------------------------------

    @Override
    public void onShowRegistrationInfo(@NonNull RegistrationSession session,
                                       @Nullable RegistrationTicket ticket,
                                       boolean sectionRegistrationEnabled) {
        // Looked up by id inside the coordinator; setupRegistrationBottomBar inflates it when it
        // is absent.
        View statusLayout = getStatusLayout();

        // The second argument is the click handler for the tickets action: it opens the tickets
        // bottom sheet for sessionId and logs the tap.
        SessionStatusViewHolder holder = new SessionStatusViewHolder(statusLayout,
                v -> {
                    SessionTicketsBottomSheetFragment.show(sessionId, getChildFragmentManager());
                    Logbook.logRegistrationDetailsShowTickets();
                });

        // Chooses the modification route at click time: with a registering ticket id the ticket
        // presenter modifies that ticket using the params' timezone, otherwise the session
        // presenter modifies the registration with the current ticket, which may be null.
        holder.getSessionRegistrationStatusView().setOnClickListener(v -> {
            String id = getParams().registeringTicketID;
            if (id != null) {
                ticketRegistrationModificationPresenter.modifyRegisteringTicket(session, id, getParams().timezone);
            } else {
                modificationPresenter.modifyRegistration(session, ticket);
            }
        });
        // The last argument lets the holder render the ticket-registration variant of the status.
        holder.bindData(session, sectionRegistrationEnabled, ticket, isRegisteringTicket());
    }

    @Override
    public void onRecommendationsUpdated(List<Session> sessions) {
        sessionRecommendationsAdapter.setData(sessions);
        // Visibility by count: with 0 sessions the container is gone; with 1 the container shows
        // but the dots indicator hides, since there is nothing to page; with 3 both show.
        vSessionRecommendationsContainer.setVisibility(sessions.isEmpty() ? View.GONE : View.VISIBLE);
        vIndicator.setVisibility(sessions.size() == 1 ? View.GONE : View.VISIBLE);
        // Called after visibility changes so the surrounding content is laid out again for the new
        // size.
        relayoutContent();
    }

    @Override
    public void showRecommendedSession(Session session) {
        // Opened for result so a discard made on that screen returns through onActivityResult.
        contentSwitcher().switchContentForResult(ContentTypes.RECOMMENDED_SESSION, SessionParams.create(session), RECOMMENDED_SESSION_REQUEST_CODE);
    }

    @Override
    public void onReminderUpdated(Reminder reminder) {
        // Early return keeps the reminder item hidden while a ticket is registered, matching
        // onViewCreated.
        if (isRegisteringTicket()) {
            return;
        }

        MenuItem reminderMenuItem = getReminderMenuItem();
        if (reminder == Reminder.HIDDEN) {
            reminderMenuItem.setVisible(false);
        } else {
            // The tint is computed once here; a later color change does not retint the icon until
            // the next reminder update.
            int foregroundColor = colorsCursor.getState().foreground();
            reminderMenuItem.setVisible(true);
            reminderMenuItem.setIcon(Utils.tintedDrawable(getContext(), reminder.getIconId(), foregroundColor));
        }
    }

    @Override
    public void onRegistrationEnabled(boolean enabled) {
        // The bookmark item is shown only while registration is disabled and no ticket is being
        // registered.
        toolbar.getMenu().findItem(R.id.menu_bookmark).setVisible(!enabled && !isRegisteringTicket());
        if (enabled) {
            // With registration on, the bottom bar is set up and an empty list hides the
            // recommendations. With it off, recommendations for sessionId are requested instead.
            setupRegistrationBottomBar();
            // An empty list hides the recommendations container through onRecommendationsUpdated.
            onRecommendationsUpdated(Collections.emptyList());
        } else {
            recommendedSessionsPresenter.updateRecommendedSessions(sessionId);
        }
    }

    @Override
    public void onShowTicketRegistrationConfirmation(@NonNull RegistrationSession session,
                                                     @Nullable RegistrationTicket registeringTicket,
                                                     @NonNull Function0<Unit> onConfirm) {
        // onConfirm::invoke adapts the Kotlin Function0 to the callback type the dialog takes.
        TicketRegistrationDialogsKt.showOpenConfirmation(requireContext(), session, onConfirm::invoke);
    }

    @Override
    public void onShowTicketRegistrationModifyConfirmation(@NonNull RegistrationSession session,
                                                           @NonNull RegistrationTicket registeringTicket,
                                                           @NonNull List<? extends Session> sessionsOtherTickets,
                                                           @Nullable ZoneId timezone,
                                                           @NonNull Function0<Unit> onConfirm) {
        // A null timezone falls back to the session's own zone, so the dialog always receives a
        // zone.
        if (timezone == null) {
            timezone = session.settings().zoneId();
        }

        TicketRegistrationDialogsKt.showModifyConfirmation(
                requireContext(),
                requireFragmentManager(),
                session,
                sessionsOtherTickets,
                timezone,
                onConfirm::invoke
        );
    }

    @Override
    public void onShowModificationConfirmation(@NonNull RegistrationSession session,
                                               @Nullable RegistrationTicket ticket,
                                               @NonNull List<? extends Session> sessionsOtherTickets,
                                               @NonNull Function0<Unit> onConfirm) {
        // Confirming runs onConfirm, which hands control back to the presenter that asked.
        SessionRegistrationDialogs.showModificationDialog(getContext(), getFragmentManager(),
                session, sessionsOtherTickets, onConfirm::invoke);
    }

    @Override
    public void onModificationDisabled(@NonNull RegistrationSession session) {
        SessionRegistrationDialogs.showModificationDisabledDialog(getContext(), session);
    }

    @Override
    public void onModificationError(SchedulesState.ErrorType errorType) {
        // Shows the same general alert for every errorType value.
        Utils.showGeneralErrorAlert(requireContext());
    }

    @Override
    public void openTicketRegistration(RegistrationTicket ticket) {
        // Switches to the ticket registration screen for the given ticket without waiting for a
        // result.
        contentSwitcher().switchContent(ContentTypes.TICKET_SESSION_REGISTRATION, new TicketRegistrationParams(ticket));
    }

    //----------------------------------------------------------------------------------------------
    // View logic
    //----------------------------------------------------------------------------------------------

    /**
     * @return status layout view from bottom bar
     * */
    private View getStatusLayout() {
        // Returns null while the status layout has not been inflated into the coordinator.
        return coordinatorLayout.findViewById(R.id.session_registration_status_layout);
    }

    /**
     * @return reminder menu item
     * */
    private MenuItem getReminderMenuItem() {
        // Exists only after setupRegistrationSessionMenu has inflated menu_session_reminder.
        return toolbar.getMenu().findItem(R.id.menu_reminder);
    }

    private void setupRegistrationBottomBar() {
        View layout = this.getStatusLayout();
        // Inflates only when absent, so repeated enabled callbacks reuse one status bar instead of
        // stacking more in the coordinator.
        if (layout == null) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_session_registration_status, coordinatorLayout);
            layout = view.findViewById(R.id.session_registration_status_layout);

            CoordinatorLayout.LayoutParams layoutParams  = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
            // The behavior is set only on a freshly inflated layout; an existing one keeps
            // whatever behavior it already has.
            layoutParams.setBehavior(new BottomBarBehavior());
        }

        // A new listener is added on every call; each removes itself after its first layout pass.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // keep the content clear of the bottom bar once its height is known
                int bottomPadding = getStatusLayout().getMeasuredHeight();
                sessionContentLayout.setPadding(0, 0, 0, bottomPadding);
                // Removing itself means the padding is set once per call; for example a bar
                // measured at 56 pixels gives the content 56 pixels of bottom padding.
                getStatusLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void setupRegistrationSessionMenu() {
        // Adds the reminder item that getReminderMenuItem and the hiding in onViewCreated look up.
        toolbar.inflateMenu(R.menu.menu_session_reminder);
        // The click logs the tap and opens the reminder picker; returning true marks the click
        // handled.
        getReminderMenuItem()
            .setOnMenuItemClickListener(item -> {
                Logbook.logRegistrationTapReminder();
                showReminderPickerDialog();
                return true;
            });
    }

    private void setupSessionRecommendations() {
        vSessionRecommendationsPager.addItemDecoration(new BetweenItemsDecoration(dBetweenRecommendationsMargin));
        // PagerSnapHelper snaps to one page per fling; the listener below reports each newly
        // selected page to the presenter.
        final SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(vSessionRecommendationsPager);
        vSessionRecommendationsPager.addOnScrollListener(new SnapHelperPageChangeListener(snapHelper, vSessionRecommendationsPager.getLayoutManager()) {
            @Override
            public void onPageSelected(int position) {
                recommendedSessionsPresenter.onRecommendedSessionShown(sessionRecommendationsAdapter.getItem(position));
            }
        });

        // Clicks on a page are forwarded to the presenter, which may call showRecommendedSession.
        sessionRecommendationsAdapter = new SessionRecommendationsAdapter(getContext(), reminderController,
                item -> recommendedSessionsPresenter.onRecommendedSessionClicked(item), recommendationsPagerLeftRightPadding);
        vSessionRecommendationsPager.setAdapter(sessionRecommendationsAdapter);
        // The dots indicator follows the same snap helper and adapter, so its position matches the
        // snapped page.
        vIndicator.attachToSnapHelper(snapHelper, vSessionRecommendationsPager, sessionRecommendationsAdapter);
        vSessionRecommendationsPager.setItemAnimator(new DefaultItemAnimator());
        // onPageSelected fires only on paging, so the first page is reported here once the pager
        // scrolls into view.
        vScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // getLocalVisibleRect returns true when any part of the pager is visible; the
                // listener then reports page 0 and removes itself so it fires only once.
                Rect bounds = new Rect();
                vScrollView.getHitRect(bounds);

                // report the first recommendation once the pager scrolls into view
                if (vSessionRecommendationsPager.getLocalVisibleRect(bounds) ) {
                    recommendedSessionsPresenter.onRecommendedSessionShown(sessionRecommendationsAdapter.getItem(0));
                    vScrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                }
            }
        });
    }

    private void showReminderPickerDialog() {
        // The reminder picked in the first dialog is passed on to the second dialog.
        SessionRegistrationDialogs.showReminderDialog(getContext(),
                reminder -> showSetReminderForAllRegisteredSessionsDialog(reminder));
    }

    private void showSetReminderForAllRegisteredSessionsDialog(Reminder reminder) {
        // The dialog's two actions call updateReminder with the same reminder, passing true for
        // one and false for the other.
        SessionRegistrationDialogs.showSetReminderForAllRegisteredSessionsDialog(
                getContext(),
                reminder.getMinutes(),
                () -> registrationSessionPresenter.updateReminder(reminder, true),
                () -> registrationSessionPresenter.updateReminder(reminder, false)
        );
    }

    //----------------------------------------------------------------------------------------------
    // Result callback for recommendation
    //----------------------------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so base-class request codes are handled there.
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code with RESULT_OK is handled here; cancelled or other results are
        // left alone.
        if (requestCode == RECOMMENDED_SESSION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The discarded id is read from the "discarded_session" extra of the returned intent.
            String discardedSessionId = data.getExtras().getString("discarded_session");
            recommendedSessionsPresenter.onRecommendedSessionDiscarded(discardedSessionId);
        }
    }
}
