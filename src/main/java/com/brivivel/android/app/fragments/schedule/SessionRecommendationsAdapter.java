package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.schedule.BaseSessionsAdapter;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SessionRecommendationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final SessionReminderController reminderController;
    private final Action1<Session> clickListener;
    private final int leftRightPadding;
    private List<Session> sessions = new ArrayList<>();

    public SessionRecommendationsAdapter(Context context, SessionReminderController reminderController,
                                         Action1<Session> clickListener, int leftRightPadding) {
        this.context = context;
        this.reminderController = reminderController;
        this.clickListener = clickListener;
        this.leftRightPadding = leftRightPadding;
    }

    public void setData(List<Session> sessions) {
        this.sessions = sessions;
        notifyDataSetChanged();
    }

    public Session getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommendation, parent, false);
        view.getLayoutParams().width = parent.getResources().getDisplayMetrics().widthPixels - 2 * leftRightPadding;
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Session session = sessions.get(position);
        boolean registered = ((RegistrationSession) session).isRegistered();
        ((TextView) holder.itemView.findViewById(R.id.session_title)).setText(session.title);
        ((TextView) holder.itemView.findViewById(R.id.session_details)).setText(session.start.toLocalDate() + " "
                + session.start.format(BaseSessionsAdapter.TIME) + " · " + session.location);
        TextView reminder = holder.itemView.findViewById(R.id.session_reminder);
        reminder.setVisibility(registered ? View.VISIBLE : View.GONE);
        reminder.setText(reminderController.get(session.id).titleId);
        holder.itemView.setOnClickListener(v -> clickListener.call(session));
    }
}
