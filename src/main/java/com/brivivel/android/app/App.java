/*
 * Keeps one dependency component on the application object. component() reads the saved settings
 * each time and rebuilds the component only when base URL, app id or email differ from the last
 * build, so callers share one store per configuration.
 */
package com.brivivel.android.app;

import android.app.Application;
import android.content.Context;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.dagger.components.DaggerAppStageComponent;
import com.brivivel.android.app.data.reductor.AppConfigs;

public class App extends Application {
    private AppStageComponent component;
    private String componentKey;

    public static AppStageComponent component(Context context) {
        App app = (App) context.getApplicationContext();
        AppConfigs.State config = AppConfigs.read(app);
        // A null email joins as the text "null", so logged-out states still produce a steady key.
        String key = config.baseUrl + ' ' + config.appId + ' ' + config.email;
        if (!key.equals(app.componentKey)) {
            app.component = DaggerAppStageComponent.factory().create(app, config);
            app.componentKey = key;
        }
        return app.component;
    }
}
