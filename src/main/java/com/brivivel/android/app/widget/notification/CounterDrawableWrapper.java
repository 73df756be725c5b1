/*
 * Drawable wrapper that paints a round numbered badge over the top-right corner of the wrapped
 * icon while its counter is above zero. Setting the counter invalidates the drawable so it
 * redraws.
 */
package com.brivivel.android.app.widget.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;
import androidx.core.content.ContextCompat;

import com.brivivel.android.app.R;

public class CounterDrawableWrapper extends DrawableWrapper {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int counterValue;

    public CounterDrawableWrapper(Context context, Drawable drawable) {
        super(drawable);
        // The badge color comes from a color resource; the number is white and centered
        // horizontally on the badge.
        badgePaint.setColor(ContextCompat.getColor(context, R.color.appearance_red));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCounterValue() {
        return counterValue;
    }

    public void setCounterValue(int counterValue) {
        this.counterValue = counterValue;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (counterValue <= 0) {
            return;
        }
        Rect bounds = getBounds();
        // The radius is a quarter of the width, so the circle touches the top and right edges. For
        // 96-wide bounds at the origin, the badge has radius 24 and center (72, 24), with text
        // size 33.6 and baseline 36, which puts the digits near mid-circle.
        float radius = bounds.width() / 4f;
        float x = bounds.right - radius;
        float y = bounds.top + radius;
        canvas.drawCircle(x, y, radius, badgePaint);
        textPaint.setTextSize(radius * 1.4f);
        canvas.drawText(String.valueOf(counterValue), x, y + radius / 2, textPaint);
    }
}
