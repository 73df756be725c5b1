/*
 * Serializable pair of a schedule feature id and its title, usable as fragment params.
 */
package com.brivivel.android.app.fragments.schedule;

import java.io.Serializable;

public class ScheduleFeatureParams implements Serializable {
    public final String featureID;
    public final String title;

    public ScheduleFeatureParams(String featureID, String title) {
        this.featureID = featureID;
        this.title = title;
    }
}
