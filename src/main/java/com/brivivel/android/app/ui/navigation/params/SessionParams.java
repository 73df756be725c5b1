/*
 * Mutable Serializable params naming a session, with an optional registering ticket id and time
 * zone. create fills only the session and leaves the other two null. ContentSwitcher reads
 * session.id from these params for recommended sessions.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.Session;

import org.threeten.bp.ZoneId;

import java.io.Serializable;

public class SessionParams implements Serializable {
    public Session session;
    public String registeringTicketID;
    public ZoneId timezone;

    public static SessionParams create(Session session) {
        SessionParams params = new SessionParams();
        params.session = session;
        return params;
    }
}
