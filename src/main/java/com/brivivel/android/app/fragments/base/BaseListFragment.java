/*
 * Shared list screen that binds a header, a list and a search field from fragment_list and renders
 * text rows whose tapped position goes to a caller's action. showSessions pairs each row with the
 * session at the same index and opens that session's detail screen.
 */
package com.brivivel.android.app.fragments.base;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.App;
import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SessionParams;

import java.util.List;

import butterknife.BindView;
import rx.functions.Action1;

public abstract class BaseListFragment extends BaseAppFragment {

    @BindView(R.id.list_header)
    public TextView header;

    @BindView(R.id.list)
    public ListView list;

    @BindView(R.id.search)
    public EditText search;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_list;
    }

    protected AppStore store() {
        // Looked up from the app component on each call, so it needs an attached context.
        return App.component(requireContext()).store();
    }

    protected void showRows(CharSequence title, List<? extends CharSequence> rows, Action1<Integer> onClick) {
        header.setText(title);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        // The adapter index is passed on, so any list kept parallel to rows must be in the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> onClick.call(position));
    }

    protected void showSessions(CharSequence title, List<Session> sessions, List<String> rows) {
        // sessions and rows must have equal length and order; a tap on row n opens
        // sessions.get(n).
        showRows(title, rows, position -> contentSwitcher()
                .switchContent(ContentTypes.SESSION, SessionParams.create(sessions.get(position))));
    }
}
