/*
 * Relays the store's notifications count to an attached view. attachView registers a callback with
 * the store, and the callback forwards counts only while a view is attached, so detachView
 * silences it without unregistering anything.
 */
package com.brivivel.android.app.mvp.notifications;

import com.brivivel.android.app.data.reductor.AppStore;

import javax.inject.Inject;

public class NotificationsPresenter {

    public interface SimpleView {
        void hasNewNotificationsOrMessages(int count);
    }

    private final AppStore store;
    private SimpleView view;

    @Inject
    public NotificationsPresenter(AppStore store) {
        this.store = store;
    }

    public void attachView(SimpleView view) {
        this.view = view;
        store.notificationsCount(count -> {
            // Reads the field rather than the parameter, so counts arriving after detachView are
            // dropped.
            if (this.view != null) {
                this.view.hasNewNotificationsOrMessages(count);
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
