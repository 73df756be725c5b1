/*
 * Builds a content fragment for a ContentTypes value and shows it in one of two ways.
 * switchContent hands it to the owning fragment's activity to replace the current screen.
 * switchContentForResult opens it inside ModalActivity and waits for a result. Both share create,
 * which picks the fragment class and attaches the Serializable params through
 * BaseAppFragment.withParams.
 */
package com.brivivel.android.app.ui.navigation;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.registration.TicketSessionRegistrationFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.ui.navigation.params.SessionParams;

import java.io.Serializable;

public class ContentSwitcher {
    private final BaseAppFragment fragment;

    public ContentSwitcher(BaseAppFragment fragment) {
        this.fragment = fragment;
    }

    public void switchContent(ContentTypes type, Serializable params) {
        fragment.getBaseActivity().switchContent(create(type, params));
    }

    public void switchContentForResult(ContentTypes type, Serializable params, int requestCode) {
        Intent intent = ModalActivity.intent(fragment.getBaseActivity(), create(type, params));
        // For RECOMMENDED_SESSION the params must be a SessionParams with a non-null session, or
        // the cast or the id read throws. The session id travels under
        // ModalActivity.DISCARDABLE_SESSION.
        if (type == ContentTypes.RECOMMENDED_SESSION) {
            intent.putExtra(ModalActivity.DISCARDABLE_SESSION, ((SessionParams) params).session.id);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    private static Fragment create(ContentTypes type, Serializable params) {
        // Only TICKET_SESSION_REGISTRATION gets its own fragment; SESSION and RECOMMENDED_SESSION
        // both open a SessionFragment.
        Fragment content = type == ContentTypes.TICKET_SESSION_REGISTRATION
                ? new TicketSessionRegistrationFragment() : new SessionFragment();
        return BaseAppFragment.withParams(content, params);
    }
}
