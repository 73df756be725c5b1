/*
 * Mutable, Serializable model of one schedule: id, title, session list and three flags that the
 * presenters check to gate registration and its modification.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.items.Session;

import java.io.Serializable;
import java.util.List;

public class ScheduleFeature implements Serializable {
    public String id;
    public String title;
    public boolean registrationEnabled;
    public boolean registrationLaunched;
    public boolean modificationDisabled;
    public List<Session> sessions;
}
