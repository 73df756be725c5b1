/*
 * Tints every icon in a toolbar's menu with one color, skipping items that have no icon.
 */
package com.brivivel.android.app.utils;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

public class MenuTint {

    public static void colorIcons(Toolbar toolbar, int color) {
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                // mutate gives the icon its own drawable state, so the tint does not spread to
                // other users of the same resource. The wrapper is set back on the item and read
                // again, so the tint lands on it.
                item.setIcon(DrawableCompat.wrap(item.getIcon().mutate()));
                DrawableCompat.setTint(item.getIcon(), color);
            }
        }
    }
}
