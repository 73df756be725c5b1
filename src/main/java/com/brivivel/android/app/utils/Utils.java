/*
 * Static helpers, none keeping state. They color a floating action button or a drawable, build the
 * navigation icon that can carry a counter badge, color one piece of a TextView's text, convert dp
 * to pixels and show the general error dialog.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;
import com.github.clans.fab.FloatingActionButton;

public class Utils {

    public static void setFabColor(FloatingActionButton fab, int color) {
        fab.setColorNormal(color);
        // The pressed color is the normal color moved 20% toward black on every channel, alpha
        // included: 0xFF808080 becomes 0xFF666666, since 128 × 0.8 = 102.4 and the fraction is
        // dropped.
        fab.setColorPressed(ColorUtils.blendARGB(color, Color.BLACK, 0.2f));
    }

    public static Drawable tintedDrawable(Context context, int drawableRes, int color) {
        // mutate keeps the tint off other drawables loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static Drawable getNavigationDrawerIcon(Context context) {
        // Wraps a private copy of the menu icon in CounterDrawableWrapper, which adds a badge once
        // its counter is set above zero.
        return new CounterDrawableWrapper(context, ContextCompat.getDrawable(context, R.drawable.ic_menu).mutate());
    }

    public static void textSpan(TextView view, String target, Object span) {
        SpannableString text = new SpannableString(view.getText());
        // Only the first occurrence of target is spanned; if target is absent the text is left
        // untouched.
        int start = text.toString().indexOf(target);
        if (start >= 0) {
            text.setSpan(span, start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(text);
        }
    }

    public static int dipToPixels(Context context, int dp) {
        // applyDimension multiplies by the display density and the result is rounded, so 8 dp at
        // density 2.625 gives 21 pixels.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static void showGeneralErrorAlert(Context context) {
        // The OK button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.general_error)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
