/*
 * Hooks a menu item to a notes dialog for one session, reading and writing the note through
 * BriefcaseHelper.
 */
package com.brivivel.android.app.widget.controller;

import android.content.Context;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brivivel.android.app.R;
import com.brivivel.android.app.persistance.BriefcaseHelper;

import javax.inject.Inject;

public class SessionMenuController {
    private final BriefcaseHelper briefcaseHelper;

    @Inject
    public SessionMenuController(BriefcaseHelper briefcaseHelper) {
        this.briefcaseHelper = briefcaseHelper;
    }

    public void bindNotes(MenuItem item, Context context, String sessionId) {
        // Each click builds a new EditText filled with the saved note, which is empty when none is
        // saved, so the dialog always starts from the stored text. Save passes the text to
        // saveNote, which trims it. Cancel closes without writing. Returning true marks the click
        // handled.
        item.setOnMenuItemClickListener(menuItem -> {
            EditText note = new EditText(context);
            note.setText(briefcaseHelper.getNote(sessionId));
            new AlertDialog.Builder(context)
                    .setTitle(R.string.notes)
                    .setView(note)
                    .setPositiveButton(R.string.save, (dialog, which) ->
                            briefcaseHelper.saveNote(sessionId, note.getText().toString()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        });
    }
}
