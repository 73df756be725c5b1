/*
 * Drawer screen that, on first creation, loads the event through the current component's store and
 * shows its name in the drawer title. It then picks the start content: the timeline when the event
 * has no schedule features, otherwise the pager for the first feature with its id and title. A
 * failed load shows a general error alert.
 */
package com.brivivel.android.app.activities.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brivivel.android.app.App;
import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.AppStore;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.schedule.ScheduleFeatureParams;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.utils.Utils;

public class BaseNavigationDrawerActivity extends BaseAppActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_drawer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the restored fragments stay as they are and no reload runs.
        if (savedInstanceState != null) {
            return;
        }
        AppStore store = App.component(this).store();
        // The store posts both callbacks to the main thread, so views and fragments can be changed
        // directly inside them.
        store.load(() -> {
            ((TextView) findViewById(R.id.drawer_title)).setText(store.schedules.eventName);
            if (store.schedules.features.isEmpty()) {
                switchContent(TimeLineFragment.newInstance(this), true);
                return;
            }
            ScheduleFeature feature = store.schedules.features.get(0);
            switchContent(BaseAppFragment.withParams(new SchedulePagerFragment(),
                    new ScheduleFeatureParams(feature.id, feature.title)), true);
        }, error -> Utils.showGeneralErrorAlert(this));
    }

    /**
     * Opens the start-side drawer at once, without the slide animation.
     */
    public void openLeftMenu() {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    }
}
