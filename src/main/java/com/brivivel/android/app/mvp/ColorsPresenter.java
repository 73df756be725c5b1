/*
 * Injectable presenter with no state or behaviour; the annotated constructor lets the injector
 * build it.
 */
package com.brivivel.android.app.mvp;

import javax.inject.Inject;

public class ColorsPresenter {

    @Inject
    public ColorsPresenter() {
    }
}
