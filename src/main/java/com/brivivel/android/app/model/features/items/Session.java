/*
 * Mutable, Serializable model of a schedule session with its times, text fields, speakers and
 * settings. Plain accessors mirror some public fields, and the nested Settings links the session
 * to its owning feature id and a time zone; presenters call settings().featureId() to find that
 * feature.
 */
package com.brivivel.android.app.model.features.items;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import java.io.Serializable;
import java.util.List;

public class Session implements Serializable {
    public String id;
    public String type;
    public String title;
    public String description;
    public String track;
    public String location;
    /**
     * Presenters compare start and end as instants but read start's local date to place a session
     * on a day, so the zone of start decides its day.
     */
    public ZonedDateTime start;
    public ZonedDateTime end;
    public List<Speaker> speakers;
    public Settings settings;

    public String id() {
        return id;
    }

    public String type() {
        return type;
    }

    public Settings settings() {
        return settings;
    }

    /**
     * Declared Serializable so a Session holding it can itself be serialized.
     */
    public static class Settings implements Serializable {
        public String featureId;
        public ZoneId zoneId;

        public String featureId() {
            return featureId;
        }

        public ZoneId zoneId() {
            return zoneId;
        }
    }
}
