package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import com.brivivel.android.app.AppTest;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class SchedulePagerFragmentTest extends AppTest {

    private SchedulePagerFragment start() throws Exception {
        ActivityController<BaseNavigationDrawerActivity> controller =
                Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup();
        await(() -> controller.get().getSupportFragmentManager().findFragmentById(com.brivivel.android.app.R.id.content_frame) != null);
        SchedulePagerFragment fragment = (SchedulePagerFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(com.brivivel.android.app.R.id.content_frame);
        await(() -> fragment.mAdapter.getCount() > 0);
        return fragment;
    }

    @Test
    public void showsDaysAsPages() throws Exception {
        serve(event(), EMAIL);
        SchedulePagerFragment fragment = start();
        assertEquals(3, fragment.mAdapter.getCount());
        assertEquals(View.VISIBLE, fragment.mViewPager.getVisibility());
        assertEquals("Schedule: Ann Lee", fragment.titleView.getText().toString());
    }
}
