/*
 * One calendar date whose id is the date's ISO-8601 text, the same form ScheduleDayPresenter
 * compares session start dates against.
 */
package com.brivivel.android.app.model.features.items;

import org.threeten.bp.LocalDate;

public class Day {
    public final String id;
    public final LocalDate date;

    public Day(LocalDate date) {
        this.id = date.toString();
        this.date = date;
    }
}
