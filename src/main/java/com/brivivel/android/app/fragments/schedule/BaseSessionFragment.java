/*
 * Detail screen for one session. It reads the session from SessionParams, sets up a toolbar with
 * back navigation and a session menu, and fills in title, time, description, speakers and
 * locations. When showsBookmarkAndNotes allows it, injected controllers bind the bookmark and
 * notes menu items to the session id. Subclasses can override showLocations, addSpeaker and
 * showsBookmarkAndNotes to change how those parts render.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.brivivel.android.app.App;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.schedule.BaseSessionsAdapter;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.mvp.schedule.SessionPollsPresenter;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.SessionMenuController;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;

public abstract class BaseSessionFragment extends BaseDetailsFragment {

    @Inject
    public SessionPollsPresenter pollsPresenter;

    @Inject
    public FollowBookmarkController mBookmarkController;

    @Inject
    public SessionMenuController menuController;

    @BindView(R.id.session_toolbar)
    public Toolbar toolbar;

    @BindView(R.id.session_title)
    public TextView titleView;

    @BindView(R.id.session_time)
    public TextView timeView;

    @BindView(R.id.session_description)
    public TextView descriptionView;

    @BindView(R.id.session_speakers)
    public LinearLayout speakersLayout;

    @BindView(R.id.session_locations)
    public LinearLayout locationsLayout;

    /**
     * Copied from session in onViewCreated and null before then.
     */
    public String sessionId;

    public Session session;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_session;
    }

    @Override
    public SessionParams getParams() {
        return (SessionParams) super.getParams();
    }

    public boolean isRegisteringTicket() {
        // True only when the caller set a ticket id, as the ticket registration list does.
        return getParams().registeringTicketID != null;
    }

    public boolean showsBookmarkAndNotes() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must come first, because views are bound and the injected controllers are set only after
        // this call.
        super.onViewCreated(view, savedInstanceState);
        session = getParams().session;
        sessionId = session.id;
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> closeFragment());
        // The menu must be inflated before the bookmark and notes items are looked up by id.
        toolbar.inflateMenu(R.menu.menu_session);
        if (showsBookmarkAndNotes()) {
            mBookmarkController.bind(toolbar.getMenu().findItem(R.id.menu_bookmark), sessionId);
            menuController.bindNotes(toolbar.getMenu().findItem(R.id.menu_notes), getContext(), sessionId);
        }
        titleView.setText(session.title);
        // Shows the start date, the start and end times in the TIME pattern joined by a dash, and
        // the zone id from the session's settings in parentheses.
        timeView.setText(session.start.toLocalDate() + " " + session.start.format(BaseSessionsAdapter.TIME) + "–"
                + session.end.format(BaseSessionsAdapter.TIME) + " (" + session.settings().zoneId().getId() + ")");
        descriptionView.setText(session.description);
        for (Speaker speaker : session.speakers) {
            addSpeaker(speaker);
        }
        // The event name serves both as part of the stage config and as the map's name.
        String eventName = App.component(requireContext()).store().schedules.eventName;
        // Builds exactly one location pair: a booth named after session.location and a map named
        // after the event.
        showLocations(new AppStageConfig(configCursor.getState().appId, eventName),
                Collections.singletonList(Pair.create(new Booth(session.location), new InteractiveMap(eventName))), session);
    }

    public void showLocations(AppStageConfig config, List<Pair<Booth, InteractiveMap>> maps, Session session) {
        for (Pair<Booth, InteractiveMap> map : maps) {
            // One line per pair, booth name then map name, joined by a middle dot.
            addLine(locationsLayout, map.first.name + " · " + map.second.name);
        }
    }

    public void addSpeaker(Speaker speaker) {
        addLine(speakersLayout, speaker.name);
    }

    public void relayoutContent() {
        // getView is null before the view is created or after it is destroyed, so this must be
        // called while the view exists.
        getView().findViewById(R.id.session_content_layout).requestLayout();
    }

    private void addLine(LinearLayout layout, String text) {
        // Each line is a plain TextView with default styling, added in call order.
        TextView line = new TextView(getContext());
        line.setText(text);
        layout.addView(line);
    }
}
