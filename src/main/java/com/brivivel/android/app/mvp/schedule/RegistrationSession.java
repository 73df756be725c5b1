/*
 * Session with registration state: whether registration is open, seat capacity and seats taken,
 * and the ticket id it is registered under.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.items.Session;

public class RegistrationSession extends Session {
    public boolean registrationOpen;
    public int capacity;
    public int taken;
    public String ticketId;

    public boolean isRegistered() {
        // Registered simply means a ticket id is set.
        return ticketId != null;
    }

    public boolean isFull() {
        // A capacity of zero or less is never full, so capacity 0 with 50 taken is not full, while
        // capacity 30 with 30 taken is.
        return capacity > 0 && taken >= capacity;
    }
}
