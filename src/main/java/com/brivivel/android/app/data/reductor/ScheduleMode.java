/*
 * Per-feature choice of which sessions a schedule shows; AppStore treats a feature with no choice
 * as SHOW_FULL.
 */
package com.brivivel.android.app.data.reductor;

public enum ScheduleMode {
    NOT_AVAILABLE,
    SHOW_FULL,
    SHOW_REGISTERED_ONLY
}
