/*
 * The kinds of screen ContentSwitcher opens; RECOMMENDED_SESSION also adds a discardable-session
 * extra.
 */
package com.brivivel.android.app.ui.navigation;

public enum ContentTypes {
    SESSION,
    TICKET_SESSION_REGISTRATION,
    RECOMMENDED_SESSION
}
