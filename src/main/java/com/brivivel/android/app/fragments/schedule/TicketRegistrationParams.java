/*
 * Holds one registration ticket in a Serializable wrapper so the ticket can travel as a single
 * serialized parameter object.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.model.registration.RegistrationTicket;

import java.io.Serializable;

public class TicketRegistrationParams implements Serializable {
    public final RegistrationTicket ticket;

    public TicketRegistrationParams(RegistrationTicket ticket) {
        this.ticket = ticket;
    }
}
