package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        SchedulesState schedules = App.component(requireContext()).store().schedules;
        List<String> rows = new ArrayList<>();
        for (RegistrationTicket ticket : schedules.tickets) {
            rows.add(ticket.name + " · " + ticket.attendeeName + "\n" + row(schedules, ticket));
        }
        ((TextView) view.findViewById(R.id.list_header)).setText(R.string.your_tickets);
        ((ListView) view.findViewById(R.id.list)).setAdapter(
                new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        return view;
    }

    protected String row(SchedulesState schedules, RegistrationTicket ticket) {
        StringBuilder row = new StringBuilder();
        for (Session session : schedules.feature((String) BaseAppFragment.getParams(this)).sessions) {
            if (ticket.sessionIds.contains(session.id)) {
                row.append(row.length() > 0 ? ", " : "").append(session.title);
            }
        }
        return row.length() > 0 ? row.toString() : getString(R.string.no_registered_sessions);
    }
}
