/*
 * Shows one day's sessions of a schedule feature in a list with a sticky section header. When the
 * list is empty, it fills an empty-state panel whose icon, text and button depend on the reason.
 * onCreate reads the feature and day ids from the navigation params and builds the adapter, and
 * onViewCreated wires click listeners, decorations and, when a DayHost parent exists, scroll
 * callbacks. Two presenters are attached in onStart and detached in onStop, and they call back
 * into the View methods below to push sessions, empty-state reasons, dialogs and logout. A DayHost
 * parent receives scroll deltas, settled list positions and each loaded session list, all keyed by
 * dayId.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.guide.schedule.BaseSessionsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.DaySessionsAdapter;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.ScheduleDayParams;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.ScrollUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ListPosition;
import com.brivivel.android.app.widget.RecyclerViewExtensionsKt;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.decorators.BottomItemSpaceDecoration;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;

import butterknife.BindColor;
import butterknife.BindView;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rx.functions.Action0;

/**
 * Fragment containing list of sessions
 */
public class DayFragment extends BaseAppFragment implements
        ParametrizedFragment,
        AppStageInjectable,
        ScheduleDayPresenter.View,
        SessionRegistrationModificationPresenter.View {

    /**
     * Callbacks a parent fragment can implement to follow this list; every call carries dayId so
     * the host can tell which day reported it.
     */
    public interface DayHost {
        void onSessionListScrolled(String dayId, RecyclerView recyclerView, int dx, int dy);

        void onListPositionChanged(String dayId, ListPosition listPosition);

        void onSessionsLoaded(String dayId, List<Session> sessions);
    }

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.no_content_container)
    public View mNoContentContainer;

    @BindView(R.id.no_content)
    public TextView mNoContent;

    @BindView(R.id.no_content_description)
    public TextView noContentDescription;

    @BindView(R.id.no_content_button)
    public TextView noContentButton;

    @BindView(R.id.sticky_header_layout)
    public StickyHeaderLayout mStickyHeaderLayout;

    @Inject
    public SessionReminderController mSessionReminderController;

    @Inject
    public KeenHelper mKeenHelper;

    @Inject public ScheduleDayPresenter presenter;
    @Inject public SessionRegistrationModificationPresenter modificationPresenter;

    /**
     * Set in onCreate only when the parent fragment implements DayHost, otherwise it stays null,
     * so each use below is either null-checked or registered only when it is non-null.
     */
    @Nullable
    public DayHost parent;

    /**
     * Created in onCreate rather than onViewCreated, so the same adapter and its items are reused
     * if the fragment's view is recreated.
     */
    public BaseSessionsAdapter mSessionsAdapter;
    public String dayId;

    @BindColor(R.color.email_color)
    public int emailColor;

    public String featureId;

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_day;
    }

    @Override
    public boolean hasCustomToolbar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids come from the navigation params, and the cast assumes this fragment was opened
        // with a ScheduleDayParams.
        featureId = ((ScheduleDayParams) getParams(this)).featureId;
        dayId = ((ScheduleDayParams) getParams(this)).dayId;
        mSessionsAdapter = new DaySessionsAdapter(requireContext(), mSessionReminderController);
        if (getParentFragment() instanceof  DayHost) {
            parent = (DayHost) getParentFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A session tap is first reported through KeenHelper with featureId, then navigates to
        // that session's detail content.
        mSessionsAdapter.setSessionClickListener(session -> {
            mKeenHelper.reportObjectDetails(featureId, session.type(), session.id(), featureId, "feature");
            contentSwitcher().switchContent(ContentTypes.SESSION, SessionParams.create(session));
        });
        mSessionsAdapter.setModificationClickListener(session -> {
                    modificationPresenter.modifyRegistration(session, null);
                }
        );

        mRecyclerView.setAdapter(mSessionsAdapter);
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getActivity(),
                R.drawable.divider_guide_section_header,
                BaseSessionsAdapter.TYPE_HEADER,
                R.drawable.divider_guide_list));
        // The adapter prepares the sticky header view before the layout is attached to the list,
        // so the layout is bound to the same adapter that supplies the rows.
        mSessionsAdapter.prepareStickyHeaderView(mStickyHeaderLayout);
        mStickyHeaderLayout.attachToRecyclerView(mRecyclerView, mSessionsAdapter);

        // The scroll listener is added only when a host exists, which is why the calls on parent
        // inside it need no null check.
        if (parent != null) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // A position is reported only once scrolling has settled, and only when one
                    // can be computed, so the host never receives a null ListPosition.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ListPosition listPosition = RecyclerViewExtensionsKt.getListPosition(recyclerView);
                        if (listPosition != null) {
                            parent.onListPositionChanged(dayId, listPosition);
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Raw deltas are forwarded on every scroll event, not only when scrolling
                    // stops.
                    parent.onSessionListScrolled(dayId, recyclerView, dx, dy);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching in onStart and detaching in onStop means presenter callbacks only reach this
        // fragment while it is started, after onViewCreated has bound the views they touch.
        presenter.attachView(this, dayId, featureId);
        modificationPresenter.attachView(this, featureId);
    }

    @Override
    public void onStop() {
        // The presenters are detached before super.onStop, mirroring the attach that happens after
        // super.onStart.
        presenter.detachView();
        modificationPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On each resume the reminder controller is refreshed and every row is redrawn, so the
        // rows pick up its current state.
        mSessionReminderController.update();
        if (mSessionsAdapter != null) {
            mSessionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSessionListUpdated(List<Session> sessions) {
        // An empty list hides both the list and the sticky header. The panel's message is filled
        // separately by onSessionsEmpty, onTicketsEmpty or onRegisteredSessionsEmpty.
        if (sessions.isEmpty()) {
            mNoContentContainer.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mStickyHeaderLayout.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mStickyHeaderLayout.setVisibility(View.VISIBLE);
            mNoContentContainer.setVisibility(View.GONE);
        }
        // Items are replaced even when the list is empty, so stale rows are dropped, and the host
        // is told of every update, including empty ones.
        mSessionsAdapter.setItems(sessions);
        if (parent != null) {
            parent.onSessionsLoaded(dayId, sessions);
        }
    }

    @Override
    public void onSessionsEmpty() {
        // Plain empty state: an icon and a message, with the description and button hidden.
        mNoContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_content_empty, 0, 0);
        mNoContent.setText(R.string.no_content);
        noContentButton.setVisibility(View.GONE);
        noContentDescription.setVisibility(View.GONE);
    }

    @Override
    public void onTicketsEmpty(String registeredEmail) {
        Logbook.logRegistrationViewNoTickets();

        mNoContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_no_registered_sessions, 0, 0);
        mNoContent.setText(R.string.registration_not_found);
        noContentDescription.setText(getString(R.string.no_registered_sessions_message, registeredEmail));

        // Two separate spans are applied to the same email text, so it appears both bold and in
        // emailColor.
        Utils.textSpan(noContentDescription, registeredEmail, new StyleSpan(Typeface.BOLD));
        Utils.textSpan(noContentDescription, registeredEmail, new ForegroundColorSpan(emailColor));

        noContentButton.setText(R.string.switch_account);
        // The panel views are shared by all the empty-state methods, so the button's text,
        // listener and visibility are all set again here.
        noContentButton.setOnClickListener(v -> {
            Logbook.logRegistrationTapSwitchAccount();
            showLogoutDialog();
        });

        noContentButton.setVisibility(View.VISIBLE);
        noContentDescription.setVisibility(View.VISIBLE);
    }

    /**
     * Logout only starts after the user confirms; cancel just closes the dialog.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.are_you_sure_you_want_to_log_out_on_this_device)
                .setPositiveButton(R.string.log_out, (dialog, which) -> presenter.logout())
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    /**
     * There are three outcomes. If modification is disabled, only a message is shown. If the
     * ticket is not registered for sessions, a button opens ticket registration. Otherwise a
     * message points to the full schedule and no button is shown.
     */
    @Override
    public void onRegisteredSessionsEmpty(boolean isModificationDisabled, RegistrationTicket ticket) {
        mNoContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_no_registered_sessions, 0, 0);
        mNoContent.setText(R.string.no_registered_sessions);
        noContentDescription.setVisibility(View.VISIBLE);

        if (isModificationDisabled) {
            Logbook.logRegistrationViewNoSessionsDisabled();
            noContentDescription.setText(R.string.modification_disabled_message);
            noContentButton.setVisibility(View.GONE);
        } else {
            // The comparison is by reference with Boolean.FALSE, the instance that autoboxing of
            // false yields; a null or true result falls to the else branch.
            if (ticket.isRegisteredForSessions() == Boolean.FALSE) {
                noContentDescription.setText(R.string.modification_enabled_message);
                noContentButton.setText(R.string.modify_registration);
                noContentButton.setVisibility(View.VISIBLE);
                noContentButton.setOnClickListener(v -> {
                    Logbook.logRegistrationTapNoSessionsModify();
                    openTicketRegistration(ticket);
                });
            } else {
                Logbook.logRegistrationViewNoSessions();
                noContentDescription.setText(R.string.modification_by_exploring_full_schedule_message);
                noContentButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onIndicatePastSessions(boolean shouldIndicate) {
        mSessionsAdapter.indicatePastSessions(shouldIndicate);
    }

    @Override
    public void onShowModificationConfirmation(RegistrationSession session, RegistrationTicket ticket, List<? extends Session> modifiedSessionList, Function0<Unit> action) {
        // The presenter's action is passed as a method reference, so the dialog invokes it when
        // the user confirms.
        SessionRegistrationDialogs.showModificationDialog(
                getContext(),
                getFragmentManager(),
                session,
                modifiedSessionList,
                action::invoke
        );

    }

    @Override
    public void onShowTicketRegistrationConfirmation(RegistrationSession session, RegistrationTicket ticket, Function0<Unit> action) {
        TicketRegistrationDialogsKt.showOpenConfirmation(getContext(), session, action::invoke);
    }

    @Override
    public void onRegistrationEnabled(boolean enabled) {
        // The bottom-space decoration is always inserted at index 0, and a count above one is
        // taken to mean one is already there. For example, with only the divider installed (count
        // 1), disabling adds space at 0 (count 2); enabling later removes index 0 (back to 1). A
        // repeated disable swaps the old one out rather than stacking a second.
        if (mRecyclerView.getItemDecorationCount() > 1) {
            mRecyclerView.removeItemDecorationAt(0);
        }

        if (!enabled) {
            // 90dp of bottom space is added only when registration is disabled, converted to
            // pixels for the screen density.
            mRecyclerView.addItemDecoration(new BottomItemSpaceDecoration(Utils.dipToPixels(getActivity(), 90)), 0);
        }
    }

    @Override
    public void openTicketRegistration(RegistrationTicket ticket) {
        contentSwitcher().switchContent(ContentTypes.TICKET_SESSION_REGISTRATION, new TicketRegistrationParams(ticket));
    }

    @Override
    public void onModificationDisabled(RegistrationSession session) {
        SessionRegistrationDialogs.showModificationDisabledDialog(getContext(), session);
    }

    @Override
    public void onModificationError(SchedulesState.ErrorType errorType) {
        Utils.showGeneralErrorAlert(requireContext());
    }

    @Override
    public void onLogout() {
        Intent intent = new Intent(getActivity(), LogoutActivity.class);
        // With these flags, an existing LogoutActivity in the task has the activities above it
        // cleared and receives this intent instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The app id is taken from the hosting activity, and the cast assumes it is a
        // BaseAppActivity.
        BaseAppActivity.putArgs(intent, ((BaseAppActivity) getBaseActivity()).appId, null);
        startActivity(intent);
    }

    /**
     * A missing adapter counts as empty; otherwise the result depends on the adapter's item count.
     */
    public boolean isSessionsEmpty() {
        if (mSessionsAdapter == null) {
            return true;
        }
        return mSessionsAdapter.getItemCount() == 0;
    }


    /**
     * Scrolls to the header position the adapter reports for the session. When there is none (-1),
     * onScroll runs immediately with no scrolling, so callers get the callback either way.
     */
    public void scrollToSession(Session session, Action0 onScroll, boolean opensView) {
        int position = mSessionsAdapter.getHeaderPositionFor(session);
        if (position == -1) {
            onScroll.call();
        } else {
            ScrollUtils.scrollToPosition(mRecyclerView, position, onScroll, opensView);
        }
    }

    /**
     * Does nothing before the view is bound, and the cast assumes the list uses a
     * LinearLayoutManager.
     */
    public void scrollTo(int position, int offset) {
        if (mRecyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * Returns null before the view is bound; the computed position can also be null, as the
     * idle-scroll handler above allows.
     */
    public ListPosition getListPosition() {
        if (mRecyclerView == null) {
            return null;
        }
        return RecyclerViewExtensionsKt.getListPosition(mRecyclerView);
    }
}
