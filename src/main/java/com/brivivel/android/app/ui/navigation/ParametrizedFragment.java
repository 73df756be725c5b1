/*
 * Marker interface with no members; implementing it adds no behavior of its own.
 */
package com.brivivel.android.app.ui.navigation;

public interface ParametrizedFragment {
}
