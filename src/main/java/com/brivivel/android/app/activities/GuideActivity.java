/*
 * Shows the schedule pager as the root content, handing it whatever serializable params the
 * launching intent carried under PARAMS.
 */
package com.brivivel.android.app.activities;

import android.os.Bundle;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;

public class GuideActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, because after recreation the fragment manager restores the
        // existing pager and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            switchContent(BaseAppFragment.withParams(new SchedulePagerFragment(),
                    getIntent().getSerializableExtra(PARAMS)), true);
        }
    }
}
