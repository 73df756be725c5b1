/*
 * Removes the saved email as soon as the screen is created, then shows a logged-out message naming
 * the app id in the content frame.
 */
package com.brivivel.android.app.activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.data.reductor.AppConfigs;

public class LogoutActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If an email was saved, the next App.component call sees a changed key and builds a fresh
        // component and store.
        AppConfigs.logout(this);
        TextView message = new TextView(this);
        message.setText(getString(R.string.logged_out, appId));
        ((FrameLayout) findViewById(R.id.content_frame)).addView(message);
    }
}
