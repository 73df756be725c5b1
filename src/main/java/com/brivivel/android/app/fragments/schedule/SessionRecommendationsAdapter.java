/*
 * RecyclerView adapter that shows recommended sessions as cards with a title and a line of start
 * time and location, each card sized to the screen width minus side padding. setData replaces the
 * list as a whole and redraws, and a tap passes the bound session to the click action.
 */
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
import com.brivivel.android.app.widget.controller.SessionReminderController;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SessionRecommendationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Action1<Session> clickListener;
    private final int leftRightPadding;
    /**
     * Starts empty, so the item count is 0 until setData is called.
     */
    private List<Session> sessions = new ArrayList<>();

    public SessionRecommendationsAdapter(Context context, SessionReminderController reminderController,
                                         Action1<Session> clickListener, int leftRightPadding) {
        this.clickListener = clickListener;
        this.leftRightPadding = leftRightPadding;
    }

    public void setData(List<Session> sessions) {
        // The list is kept by reference, so changing it later without calling setData leaves the
        // view out of date.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation, parent, false);
        // For example, on a 1080 px wide screen with 48 px padding, each card is 1080 − 96 = 984
        // px wide.
        view.getLayoutParams().width = parent.getResources().getDisplayMetrics().widthPixels - 2 * leftRightPadding;
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The session taken here is captured by the click listener below, and rebinding the holder
        // replaces that listener with one for the new session.
        Session session = sessions.get(position);
        ((TextView) holder.itemView.findViewById(R.id.session_title)).setText(session.title);
        ((TextView) holder.itemView.findViewById(R.id.session_details)).setText(session.start.toLocalDate() + " "
                + session.start.format(BaseSessionsAdapter.TIME) + " · " + session.location);
        holder.itemView.setOnClickListener(v -> clickListener.call(session));
    }
}
