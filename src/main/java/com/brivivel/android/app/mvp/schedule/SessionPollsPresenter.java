/*
 * Injectable presenter with no fields or methods beyond its annotated constructor, which lets the
 * injector build it.
 */
package com.brivivel.android.app.mvp.schedule;

import javax.inject.Inject;

public class SessionPollsPresenter {

    @Inject
    public SessionPollsPresenter() {
    }
}
