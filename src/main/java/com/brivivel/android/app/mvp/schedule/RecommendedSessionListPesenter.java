/*
 * Loads recommended sessions for one base session and reports their display and clicks to
 * analytics. updateRecommendedSessions remembers the base id, asks the store for recommended ids,
 * resolves each to a Session from the schedules state and hands the list to the attached view.
 * Discarding asks the store to drop a recommendation and then reloads with the remembered id,
 * which is also sent with every analytics event.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.model.features.items.Session;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecommendedSessionListPesenter {

    public interface View {
        void onRecommendationsUpdated(List<Session> sessions);

        void showRecommendedSession(Session session);
    }

    private final AppStore store;
    private final KeenHelper keenHelper;
    private View view;
    private String sessionId;

    @Inject
    public RecommendedSessionListPesenter(AppStore store, KeenHelper keenHelper) {
        this.store = store;
        this.keenHelper = keenHelper;
    }

    public void attachView(View view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void updateRecommendedSessions(String sessionId) {
        this.sessionId = sessionId;
        store.recommendations(sessionId, ids -> {
            List<Session> sessions = new ArrayList<>();
            // Each id is read by position and resolved through schedules.session, so the list
            // keeps the order the store returned.
            for (int i = 0; i < ids.length(); i++) {
                sessions.add(store.schedules.session(ids.optString(i)));
            }
            // The callback can arrive after detachView, so its result is dropped when no view is
            // attached.
            if (view != null) {
                view.onRecommendationsUpdated(sessions);
            }
        });
    }

    public void onRecommendedSessionShown(Session session) {
        report(session, "recommendation_shown");
    }

    public void onRecommendedSessionClicked(Session session) {
        report(session, "recommendation_clicked");
        view.showRecommendedSession(session);
    }

    public void onRecommendedSessionDiscarded(String discardedSessionId) {
        // The reload uses the remembered base id, not the discarded one, so recommendations for
        // the same base session are fetched again.
        store.discard(discardedSessionId, () -> updateRecommendedSessions(sessionId));
    }

    private void report(Session session, String event) {
        // Each event carries the session's feature id from its settings, its type and id, the base
        // session id and the event name.
        keenHelper.reportObjectDetails(session.settings().featureId(), session.type(), session.id(), sessionId, event);
    }
}
