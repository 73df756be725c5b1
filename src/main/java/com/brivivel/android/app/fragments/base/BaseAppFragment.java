/*
 * Base fragment that carries one Serializable parameter in its arguments bundle and gives
 * subclasses navigation helpers. Factories call withParams before the fragment is shown, and
 * getParams reads back the same key later. Subclasses call super.onViewCreated first so that views
 * are bound before they are used.
 */
package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivivel.android.app.App;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.ui.navigation.ContentSwitcher;
import com.brivivel.android.app.utils.AppStageInjectable;

import java.io.Serializable;

import butterknife.ButterKnife;

/**
 * Injects, inflates and binds before the subclass's onViewCreated body; params come in arguments.
 */
public abstract class BaseAppFragment extends Fragment {
    private static final String PARAMS = "params";

    public abstract int getLayoutResource();

    /**
     * Generic so factories get back their own subtype; any earlier arguments are replaced by a
     * fresh bundle holding only params.
     */
    public static <F extends Fragment> F withParams(F fragment, Serializable params) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(PARAMS, params);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static Serializable getParams(Fragment fragment) {
        // Requires that withParams was called, because getArguments returns null on a fragment
        // created without arguments and this line would then throw NullPointerException.
        return fragment.getArguments().getSerializable(PARAMS);
    }

    public Serializable getParams() {
        return getParams(this);
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    public boolean hideSystemToolbar() {
        return false;
    }

    public boolean hasCustomToolbar() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection in onAttach runs before onCreateView and onViewCreated, so injected fields are
        // set by the time subclasses use them.
        if (this instanceof AppStageInjectable) {
            ((AppStageInjectable) this).injectMembers(App.component(context));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public BaseAppActivity getBaseActivity() {
        // Throws ClassCastException if the host activity is not a BaseAppActivity.
        return (BaseAppActivity) getActivity();
    }

    public ContentSwitcher contentSwitcher() {
        // A new switcher is built on every call; none is kept.
        return new ContentSwitcher(this);
    }

    public void closeFragment() {
        // Closing is routed through the activity's back handling, not removed directly.
        getBaseActivity().onBackPressed();
    }
}
