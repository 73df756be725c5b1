/*
 * Ties a menu item to a session's bookmark flag in BriefcaseHelper: the title shows the stored
 * state, and a click flips it.
 */
package com.brivivel.android.app.widget.controller;

import android.view.MenuItem;

import com.brivivel.android.app.R;
import com.brivivel.android.app.persistance.BriefcaseHelper;

import javax.inject.Inject;

public class FollowBookmarkController {
    private final BriefcaseHelper briefcaseHelper;

    @Inject
    public FollowBookmarkController(BriefcaseHelper briefcaseHelper) {
        this.briefcaseHelper = briefcaseHelper;
    }

    public void bind(MenuItem item, String sessionId) {
        item.setTitle(briefcaseHelper.isBookmarked(sessionId) ? R.string.bookmarked : R.string.bookmark);
        item.setOnMenuItemClickListener(menuItem -> {
            // The flag is read again at click time rather than captured at bind. bind then reruns
            // to refresh the title, and returning true marks the click handled.
            briefcaseHelper.setBookmarked(sessionId, !briefcaseHelper.isBookmarked(sessionId));
            bind(item, sessionId);
            return true;
        });
    }
}
