/*
 * Shows the sessions of one schedule feature, optionally restricted to one track and narrowed by a
 * case-insensitive title search. create packs the feature id and the track into a two-element
 * String array as params. onViewCreated unpacks it, and show rebuilds the rows on first display
 * and again on each search submit.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseListFragment;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScheduleFilteredListFragment extends BaseListFragment {

    public static ScheduleFilteredListFragment create(String featureId, ScheduleFilterData filter) {
        return BaseAppFragment.withParams(new ScheduleFilteredListFragment(),
                new String[]{featureId, filter == null ? null : filter.track});
    }

    public static ScheduleFilteredListFragment create(String featureId) {
        return create(featureId, null);
    }

    public static ScheduleFiltersFragment createFiltersFragment(List<Session> sessions, ScheduleFeature feature,
                                                                Context context) {
        // Only the feature id is passed on; the filters screen works out the tracks from the store
        // again.
        return BaseAppFragment.withParams(new ScheduleFiltersFragment(), feature.id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] params = (String[]) getParams();
        ScheduleFeature feature = store().schedules.feature(params[0]);
        String track = params[1];
        // Search is offered only when no track filter applies.
        search.setVisibility(track == null ? View.VISIBLE : View.GONE);
        // Fires on the keyboard's editor action, not on every keystroke; returning true marks the
        // action as handled.
        search.setOnEditorActionListener((v, actionId, event) -> {
            show(feature, track, v.getText().toString());
            return true;
        });
        show(feature, track, "");
    }

    private void show(ScheduleFeature feature, String track, String query) {
        List<Session> sessions = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (Session session : feature.sessions) {
            // Both sides are lower-cased with Locale.ROOT so matching does not depend on device
            // locale; an empty query matches every title, and query "AI" matches "Intro to ai".
            if ((track == null || track.equals(session.track))
                    && session.title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                sessions.add(session);
                rows.add(session.title);
            }
        }
        // With a track the header reads, for example, "Schedule: Mobile".
        showSessions(track == null ? feature.title : feature.title + ": " + track, sessions, rows);
    }
}
