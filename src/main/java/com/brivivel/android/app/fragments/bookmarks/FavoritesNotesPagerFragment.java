/*
 * Lists the sessions of one schedule feature that the user has bookmarked or annotated, reading
 * both from BriefcaseHelper. The feature id arrives as the String params set by newInstance.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseListFragment;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.persistance.BriefcaseHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoritesNotesPagerFragment extends BaseListFragment {

    public static FavoritesNotesPagerFragment newInstance(Context context, String featureId) {
        return BaseAppFragment.withParams(new FavoritesNotesPagerFragment(), featureId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BriefcaseHelper briefcase = new BriefcaseHelper(requireContext());
        List<Session> sessions = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (Session session : store().schedules.feature((String) getParams()).sessions) {
            String note = briefcase.getNote(session.id);
            // note must be non-null here; an empty note counts as no note, so a session is kept if
            // it is bookmarked, noted, or both.
            if (briefcase.isBookmarked(session.id) || !note.isEmpty()) {
                sessions.add(session);
                // A bookmark wins the prefix even when a note exists; any note is appended after a
                // colon, e.g. "★ Keynote: bring laptop".
                rows.add((briefcase.isBookmarked(session.id) ? "★ " : "✎ ") + session.title + (note.isEmpty() ? "" : ": " + note));
            }
        }
        showSessions(getString(R.string.bookmarks_and_notes), sessions, rows);
    }
}
