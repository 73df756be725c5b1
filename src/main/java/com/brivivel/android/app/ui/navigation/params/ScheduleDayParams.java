/*
 * Immutable Serializable holder of a feature id and a day id, the kind of value ContentSwitcher
 * accepts as params.
 */
package com.brivivel.android.app.ui.navigation.params;

import java.io.Serializable;

public class ScheduleDayParams implements Serializable {
    public final String featureId;
    public final String dayId;

    public ScheduleDayParams(String featureId, String dayId) {
        this.featureId = featureId;
        this.dayId = dayId;
    }
}
