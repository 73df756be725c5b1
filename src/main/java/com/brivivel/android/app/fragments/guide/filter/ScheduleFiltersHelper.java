/*
 * Gathers the distinct track names of sessions in natural string order and tells whether filtering
 * by track is worthwhile.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.content.Context;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;

import java.util.List;
import java.util.TreeSet;

public class ScheduleFiltersHelper {

    public static TreeSet<String> tracks(List<Session> sessions) {
        TreeSet<String> tracks = new TreeSet<>();
        for (Session session : sessions) {
            // The TreeSet drops duplicates, and a null track throws NullPointerException under
            // natural ordering.
            tracks.add(session.track);
        }
        return tracks;
    }

    public static boolean hasFilters(List<Session> sessions, ScheduleFeature feature, Context context) {
        // True only with two or more distinct tracks, since a single track leaves nothing to
        // choose.
        return tracks(sessions).size() > 1;
    }
}
