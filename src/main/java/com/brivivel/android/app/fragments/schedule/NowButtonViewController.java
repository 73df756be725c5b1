/*
 * Controls the schedule's "now" button: a click asks the presenter to scroll to the current time.
 * A runnable on the main looper asks the presenter to refresh the button, then posts itself again
 * a minute later. bindView must run before applyColors, hide, show or setButtonsVisible, since
 * they all use the bound button.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.schedule.SchedulePresenter;

public class NowButtonViewController {
    /**
     * In milliseconds, so one minute.
     */
    private static final long UPDATE_INTERVAL = 60_000;

    private final SchedulePresenter presenter;
    private final Handler handler;
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            presenter.updateNowButton();
            // Reposting keeps the loop alive; in this class only startUpdates removes it, and it
            // posts it again at once.
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };
    private TextView button;
    /**
     * False by default, so show keeps the button hidden until setButtonsVisible(true).
     */
    private boolean buttonsVisible;

    public NowButtonViewController(Context context, SchedulePresenter presenter) {
        this.presenter = presenter;
        this.handler = new Handler(context.getMainLooper());
    }

    public void bindView(View root) {
        button = root.findViewById(R.id.now_button);
        button.setOnClickListener(v -> presenter.scrollToNow());
    }

    public void applyColors(AppearanceSettings.Colors colors) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(colors.background()));
        button.setTextColor(colors.foreground());
    }

    public void hide() {
        button.setVisibility(View.GONE);
    }

    public void show() {
        // Hiding is unconditional, but showing honors the visibility flag.
        button.setVisibility(buttonsVisible ? View.VISIBLE : View.GONE);
    }

    public void setButtonsVisible(boolean visible) {
        buttonsVisible = visible;
        show();
    }

    public void startUpdates() {
        // Removing first keeps repeated calls from starting parallel loops; the first update runs
        // on the next looper turn, not synchronously.
        handler.removeCallbacks(update);
        handler.post(update);
    }
}
