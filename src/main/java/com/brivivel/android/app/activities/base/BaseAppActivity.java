/*
 * Base for the app's screens. onCreate settles appId, preferring the intent extra and otherwise
 * the saved config, and inflates whatever layout a subclass returns from getContentLayout.
 * switchContent then places fragments in content_frame, which that layout must contain. Subclasses
 * call super.onCreate before touching appId or views.
 */
package com.brivivel.android.app.activities.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.AppConfigs;

import java.io.Serializable;

public abstract class BaseAppActivity extends AppCompatActivity {
    public static final String APP_ID = "app_id";
    public static final String PARAMS = "params";

    public String appId;

    public static void putArgs(Intent intent, String appId, Serializable params) {
        intent.putExtra(APP_ID, appId);
        intent.putExtra(PARAMS, params);
    }

    protected int getContentLayout() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra(APP_ID);
        if (appId == null) {
            appId = AppConfigs.read(this).appId;
        }
        setContentView(getContentLayout());
    }

    public void switchContent(Fragment fragment) {
        switchContent(fragment, false);
    }

    /**
     * As root, the whole back stack is popped and the new fragment is not pushed, so Back leaves
     * the activity; otherwise the replacement is pushed so Back restores the previous fragment.
     */
    public void switchContent(Fragment fragment, boolean asRoot) {
        FragmentManager manager = getSupportFragmentManager();
        if (asRoot) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = manager.beginTransaction().replace(R.id.content_frame, fragment);
        if (!asRoot) {
            transaction.addToBackStack(null);
        }
        // commit() schedules the change instead of applying it at once, and throws if the
        // activity's state has already been saved.
        transaction.commit();
    }
}
