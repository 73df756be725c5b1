/*
 * The androidx DefaultItemAnimator with change animations off, so an item updated in place is
 * rebound without a crossfade.
 */
package com.brivivel.android.app.widget;

public class DefaultItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {

    public DefaultItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
