/*
 * Exposes colors and config as cursors. The colors cursor calls store.colors() on each read, so it
 * follows later loads; the config cursor always returns the State bound at creation.
 */
package com.brivivel.android.app.dagger.modules;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.yheriatovych.reductor.Cursor;

import dagger.Module;
import dagger.Provides;

@Module
public class AppStageModule {

    @Provides
    static Cursor<AppearanceSettings.Colors> colorsCursor(AppStore store) {
        return store::colors;
    }

    @Provides
    static Cursor<AppConfigs.State> configCursor(AppConfigs.State config) {
        return () -> config;
    }
}
