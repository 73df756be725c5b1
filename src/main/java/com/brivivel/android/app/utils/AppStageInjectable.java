/*
 * Interface with one method, which receives an AppStageComponent for the implementer to inject its
 * members from.
 */
package com.brivivel.android.app.utils;

import com.brivivel.android.app.dagger.components.AppStageComponent;

public interface AppStageInjectable {
    void injectMembers(AppStageComponent component);
}
