/*
 * Hosts any fragment in a modal screen. intent() records the fragment's class name and arguments,
 * and onCreate rebuilds the fragment from them as root content. When the launcher adds a
 * DISCARDABLE_SESSION extra, a discard button returns that value as "discarded_session" with
 * RESULT_OK and closes the screen.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;

public class ModalActivity extends BaseAppActivity {
    public static final String FRAGMENT = "fragment";
    public static final String ARGUMENTS = "arguments";
    public static final String DISCARDABLE_SESSION = "discardable_session";

    /**
     * Only the class name and arguments travel, so the fragment must be rebuildable from its
     * arguments alone; fields set on the instance are lost.
     */
    public static Intent intent(Context context, Fragment fragment) {
        return new Intent(context, ModalActivity.class)
                .putExtra(FRAGMENT, fragment.getClass().getName())
                .putExtra(ARGUMENTS, fragment.getArguments());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_modal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            switchContent(Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT),
                    getIntent().getBundleExtra(ARGUMENTS)), true);
        }
        // Checked on every creation, unlike the fragment, because the button's visibility and
        // listener are set up again each time the view is built.
        String discardable = getIntent().getStringExtra(DISCARDABLE_SESSION);
        if (discardable != null) {
            View discard = findViewById(R.id.discard_button);
            discard.setVisibility(View.VISIBLE);
            discard.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("discarded_session", discardable));
                finish();
            });
        }
    }
}
