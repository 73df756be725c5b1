/*
 * Flattens sessions into one RecyclerView list in which a time header row comes before each run of
 * sessions sharing a start time. It binds header text and row clicks itself and leaves session
 * content to subclasses through bindSession. Every position-based method tells rows apart by type:
 * a String is a header, anything else a Session. Headers only merge for adjacent sessions, so
 * callers pass sessions sorted by start.
 */
package com.brivivel.android.app.adapters.guide.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.widget.StickyHeaderLayout;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public abstract class BaseSessionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_SESSION = 0;
    public static final int TYPE_HEADER = 1;
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * Mixed list: String entries are headers, every other entry is a Session.
     */
    protected final List<Object> rows = new ArrayList<>();
    protected Action1<Session> sessionClickListener;
    protected Action1<RegistrationSession> modificationClickListener;
    protected boolean indicatePastSessions;

    public void setSessionClickListener(Action1<Session> listener) {
        sessionClickListener = listener;
    }

    public void setModificationClickListener(Action1<RegistrationSession> listener) {
        modificationClickListener = listener;
    }

    /**
     * Example: sessions s1 and s2 at 09:00 and s3 at 10:30 give rows [09:00, s1, s2, 10:30, s3];
     * an empty list leaves no rows. Only the HH:mm text is compared, so adjacent sessions on
     * different days at the same time share one header.
     */
    public void setItems(List<Session> sessions) {
        rows.clear();
        String header = null;
        for (Session session : sessions) {
            String time = session.start.format(TIME);
            if (!time.equals(header)) {
                header = time;
                rows.add(header);
            }
            rows.add(session);
        }
        notifyDataSetChanged();
    }

    public void indicatePastSessions(boolean indicate) {
        indicatePastSessions = indicate;
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the last header seen before the row with a matching session id, e.g. 3
     * for s3 in the example above; -1 when no row matches.
     */
    public int getHeaderPositionFor(Session session) {
        int header = -1;
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof String) {
                header = i;
            } else if (((Session) row).id.equals(session.id)) {
                return header;
            }
        }
        return -1;
    }

    /**
     * Walks back from position, which must be inside rows, to the nearest header; "" only when no
     * header precedes it.
     */
    public String getHeaderTitle(int position) {
        for (int i = position; i >= 0; i--) {
            if (rows.get(i) instanceof String) {
                return (String) rows.get(i);
            }
        }
        return "";
    }

    public void prepareStickyHeaderView(StickyHeaderLayout layout) {
        layout.setHeaderView(LayoutInflater.from(layout.getContext())
                .inflate(R.layout.item_session_header, layout, false));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_SESSION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType == TYPE_HEADER ? R.layout.item_session_header
                : R.layout.item_session, parent, false);
        // A plain holder is enough, since binding looks its views up on itemView directly.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            ((TextView) holder.itemView).setText((String) row);
        } else {
            Session session = (Session) row;
            // Set on every bind because holders are recycled across sessions; sessionClickListener
            // must be set before any session row can be clicked.
            holder.itemView.setOnClickListener(v -> sessionClickListener.call(session));
            bindSession(holder.itemView, session);
        }
    }

    protected abstract void bindSession(View view, Session session);
}
