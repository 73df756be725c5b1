/*
 * Mutable, Serializable model of one ticket: its id, name, attendee, the ids of sessions it is
 * registered for, and a boxed flag.
 */
package com.brivivel.android.app.model.registration;

import java.io.Serializable;
import java.util.List;

public class RegistrationTicket implements Serializable {
    public String id;
    public String name;
    public String attendeeName;
    /**
     * Boxed so it can be null; SessionRegistrationModificationPresenter only takes its
     * ticket-registration path on an explicit false, not on null.
     */
    public Boolean registeredForSessions;
    public List<String> sessionIds;

    public String getAttendeeName() {
        return attendeeName;
    }

    public Boolean isRegisteredForSessions() {
        return registeredForSessions;
    }
}
