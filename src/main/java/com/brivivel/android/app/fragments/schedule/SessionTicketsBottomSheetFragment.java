/*
 * Lists the user's tickets in a bottom sheet like its parent, but labels each ticket by whether it
 * includes one particular session instead of counting sessions in a feature. The session id
 * travels as the fragment's params, set in show and read back in row.
 */
package com.brivivel.android.app.fragments.schedule;

import androidx.fragment.app.FragmentManager;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.registration.RegistrationTicket;

public class SessionTicketsBottomSheetFragment extends UserTicketsBottomSheetFragment {

    public static void show(String sessionId, FragmentManager fragmentManager) {
        BaseAppFragment.withParams(new SessionTicketsBottomSheetFragment(), sessionId).show(fragmentManager, "tickets");
    }

    @Override
    protected String row(SchedulesState schedules, RegistrationTicket ticket) {
        // The params hold the session id given to show, so the check is against that one session;
        // a ticket whose sessionIds lacks it gets the not-registered label.
        return getString(ticket.sessionIds.contains(BaseAppFragment.getParams(this))
                ? R.string.registered : R.string.not_registered);
    }
}
