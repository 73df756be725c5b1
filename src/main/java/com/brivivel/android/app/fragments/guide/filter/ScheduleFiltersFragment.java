/*
 * Lists the distinct tracks of one schedule feature. A tap returns the chosen track to the host
 * activity as a ScheduleFilterData under the "filter" extra and finishes the activity.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFiltersFragment extends BaseListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copying the sorted set into a list gives index access, so the tapped position maps to
        // the track shown in that row.
        List<String> tracks = new ArrayList<>(ScheduleFiltersHelper.tracks(
                store().schedules.feature((String) getParams()).sessions));
        showRows(getString(R.string.filter), tracks, position -> {
            requireActivity().setResult(Activity.RESULT_OK,
                    new Intent().putExtra("filter", new ScheduleFilterData(tracks.get(position))));
            requireActivity().finish();
        });
    }
}
