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

    public String g;

    public Session h;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_session;
    }

    @Override
    public SessionParams getParams() {
        return (SessionParams) super.getParams();
    }

    public boolean n() {
        return getParams().registeringTicketID != null;
    }

    public boolean l() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        h = getParams().session;
        g = h.id;
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> closeFragment());
        toolbar.inflateMenu(R.menu.menu_session);
        if (l()) {
            mBookmarkController.bind(toolbar.getMenu().findItem(R.id.menu_bookmark), g);
            menuController.bindNotes(toolbar.getMenu().findItem(R.id.menu_notes), getContext(), g);
        }
        titleView.setText(h.title);
        timeView.setText(h.start.toLocalDate() + " " + h.start.format(BaseSessionsAdapter.TIME) + "–"
                + h.end.format(BaseSessionsAdapter.TIME) + " (" + h.settings().zoneId().getId() + ")");
        descriptionView.setText(h.description);
        for (Speaker speaker : h.speakers) {
            b(speaker);
        }
        String eventName = App.component(requireContext()).store().schedules.eventName;
        a(new AppStageConfig(configCursor.getState().appId, eventName),
                Collections.singletonList(Pair.create(new Booth(h.location), new InteractiveMap(eventName))), h);
    }

    public void a(AppStageConfig config, List<Pair<Booth, InteractiveMap>> maps, Session session) {
        for (Pair<Booth, InteractiveMap> map : maps) {
            addLine(locationsLayout, map.first.name + " · " + map.second.name);
        }
    }

    public void b(Speaker speaker) {
        addLine(speakersLayout, speaker.name);
    }

    public void k() {
        getView().findViewById(R.id.session_content_layout).requestLayout();
    }

    private void addLine(LinearLayout layout, String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        layout.addView(line);
    }
}
