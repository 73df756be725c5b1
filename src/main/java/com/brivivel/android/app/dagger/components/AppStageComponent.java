/*
 * Dagger component built once per configuration. The factory binds the context and the config
 * State, and the component hands out the store and fills injected fields of the pager, day and
 * session fragments. Being @Singleton, each component holds one AppStore, so rebuilding it also
 * starts a fresh store.
 */
package com.brivivel.android.app.dagger.components;

import android.content.Context;

import com.brivivel.android.app.dagger.modules.AppStageModule;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragment;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

@Singleton
@Component(modules = AppStageModule.class)
public interface AppStageComponent {
    AppStore store();

    void inject(SchedulePagerFragment fragment);

    void inject(DayFragment fragment);

    void inject(SessionFragment fragment);

    @Component.Factory
    interface Factory {
        AppStageComponent create(@BindsInstance Context context, @BindsInstance AppConfigs.State config);
    }
}
