/*
 * Shows every ticket in the store's schedules state as a plain text list inside a bottom sheet.
 * onCreateView reads the current SchedulesState once, builds one two-line string per ticket, and
 * asks row for the second line, which subclasses override. Here the fragment's params, attached in
 * show, are a feature id that row reads back.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.brivivel.android.app.App;
import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class UserTicketsBottomSheetFragment extends BottomSheetDialogFragment {

    public static void show(String featureId, FragmentManager fragmentManager) {
        BaseAppFragment.withParams(new UserTicketsBottomSheetFragment(), featureId).show(fragmentManager, "tickets");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The state is read once at creation, so later store changes do not refresh the list until
        // the view is created again.
        SchedulesState schedules = App.component(requireContext()).store().schedules;
        List<String> rows = new ArrayList<>();
        for (RegistrationTicket ticket : schedules.tickets) {
            // First line is ticket name and attendee; the second comes from row.
            rows.add(ticket.name + " · " + ticket.attendeeName + "\n" + row(schedules, ticket));
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        return list;
    }

    /**
     * Counts how many of the feature's sessions appear in this ticket's sessionIds, so a feature
     * with sessions a, b, c and a ticket holding b, c, x gives the registered label followed by ":
     * 2". Ids outside the feature are not counted.
     */
    protected String row(SchedulesState schedules, RegistrationTicket ticket) {
        int count = 0;
        for (Session session : schedules.feature((String) BaseAppFragment.getParams(this)).sessions) {
            count += ticket.sessionIds.contains(session.id) ? 1 : 0;
        }
        return getString(R.string.registered) + ": " + count;
    }
}
