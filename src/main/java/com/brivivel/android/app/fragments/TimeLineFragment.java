/*
 * Builds one chronological timeline of sessions from every schedule feature in the store and shows
 * it as a clickable list titled with the event name.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.adapters.guide.schedule.BaseSessionsAdapter;
import com.brivivel.android.app.fragments.base.BaseListFragment;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;

import java.util.ArrayList;
import java.util.List;

public class TimeLineFragment extends BaseListFragment {

    public static TimeLineFragment newInstance(Context context) {
        return new TimeLineFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Session> sessions = new ArrayList<>();
        for (ScheduleFeature feature : store().schedules.features) {
            sessions.addAll(feature.sessions);
        }
        // The session list itself is sorted before rows are built, so row n and session n match
        // and a click in showSessions opens the right session.
        sessions.sort((first, second) -> first.start.compareTo(second.start));
        List<String> rows = new ArrayList<>();
        for (Session session : sessions) {
            // Each row is the start date, the start time in the shared TIME pattern, a middle dot,
            // then the title.
            rows.add(session.start.toLocalDate() + " " + session.start.format(BaseSessionsAdapter.TIME) + " · " + session.title);
        }
        showSessions(store().schedules.eventName, sessions, rows);
    }
}
