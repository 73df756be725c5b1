/*
 * Injects SessionFragment's dependencies as a Dagger MembersInjector, holding one javax.inject
 * Provider for each injected field across the fragment and its base classes. injectMembers takes a
 * value from each provider and assigns it: fields inherited from GuideItemFragment,
 * BaseDetailsFragment and BaseSessionFragment go through those classes' injector helpers, and
 * SessionFragment's own six fields go through the static helpers here. The base-class fields are
 * assigned first, in that order, then the fragment's own fields. create is a static factory that
 * builds the same object as the constructor. Nothing is taken from a provider before injectMembers
 * runs.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.GuideItemFragment_MembersInjector;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.mvp.schedule.RecommendedSessionListPesenter;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenter;
import com.brivivel.android.app.mvp.schedule.SessionPollsPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.android.app.widget.controller.SessionMenuController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.yheriatovych.reductor.Cursor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * All provider fields are final and set only in the constructor, so one injector keeps the same
 * providers for every injection.
 */
public final class SessionFragment_MembersInjector
        implements MembersInjector<SessionFragment> {
    /**
     * One provider per injected field, listed in the same order as the constructor and create
     * parameters.
     */
    public final Provider<KeenHelper> mKeenHelperProvider;
    public final Provider<Cursor<AppConfigs.State>> configCursorProvider;
    public final Provider<ColorsPresenter> colorsPresenterProvider;
    public final Provider<BriefcaseHelper> briefcaseHelperProvider;
    public final Provider<RatingPanelController> mRatingPanelControllerProvider;
    public final Provider<SessionPollsPresenter> pollsPresenterProvider;
    public final Provider<FollowBookmarkController> mBookmarkControllerProvider;
    public final Provider<SessionMenuController> menuControllerProvider;
    /**
     * The providers from here down feed SessionFragment's own fields; those above feed inherited
     * fields.
     */
    public final Provider<SessionReminderController> reminderControllerProvider;
    public final Provider<RecommendedSessionListPesenter> recommendedSessionsPresenterProvider;
    public final Provider<RegistrationSessionPresenter> registrationSessionPresenterProvider;
    public final Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider;
    public final Provider<TicketRegistrationModificationPresenter> ticketRegistrationModificationPresenterProvider;
    public final Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider;

    /**
     * Only stores the providers; no provider's get() is called here, so no dependency is created
     * at construction.
     */
    public SessionFragment_MembersInjector(
            Provider<KeenHelper> mKeenHelperProvider,
            Provider<Cursor<AppConfigs.State>> configCursorProvider,
            Provider<ColorsPresenter> colorsPresenterProvider,
            Provider<BriefcaseHelper> briefcaseHelperProvider,
            Provider<RatingPanelController> mRatingPanelControllerProvider,
            Provider<SessionPollsPresenter> pollsPresenterProvider,
            Provider<FollowBookmarkController> mBookmarkControllerProvider,
            Provider<SessionMenuController> menuControllerProvider,
            Provider<SessionReminderController> reminderControllerProvider,
            Provider<RecommendedSessionListPesenter> recommendedSessionsPresenterProvider,
            Provider<RegistrationSessionPresenter> registrationSessionPresenterProvider,
            Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider,
            Provider<TicketRegistrationModificationPresenter> ticketRegistrationModificationPresenterProvider,
            Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider) {
        this.mKeenHelperProvider = mKeenHelperProvider;
        this.configCursorProvider = configCursorProvider;
        this.colorsPresenterProvider = colorsPresenterProvider;
        this.briefcaseHelperProvider = briefcaseHelperProvider;
        this.mRatingPanelControllerProvider = mRatingPanelControllerProvider;
        this.pollsPresenterProvider = pollsPresenterProvider;
        this.mBookmarkControllerProvider = mBookmarkControllerProvider;
        this.menuControllerProvider = menuControllerProvider;
        this.reminderControllerProvider = reminderControllerProvider;
        this.recommendedSessionsPresenterProvider = recommendedSessionsPresenterProvider;
        this.registrationSessionPresenterProvider = registrationSessionPresenterProvider;
        this.modificationPresenterProvider = modificationPresenterProvider;
        this.ticketRegistrationModificationPresenterProvider = ticketRegistrationModificationPresenterProvider;
        this.colorsCursorProvider = colorsCursorProvider;
    }

    /**
     * Same parameters in the same order as the constructor; every parameter has a distinct type,
     * so a misordered argument fails to compile.
     */
    public static MembersInjector<SessionFragment> create(
            Provider<KeenHelper> mKeenHelperProvider,
            Provider<Cursor<AppConfigs.State>> configCursorProvider,
            Provider<ColorsPresenter> colorsPresenterProvider,
            Provider<BriefcaseHelper> briefcaseHelperProvider,
            Provider<RatingPanelController> mRatingPanelControllerProvider,
            Provider<SessionPollsPresenter> pollsPresenterProvider,
            Provider<FollowBookmarkController> mBookmarkControllerProvider,
            Provider<SessionMenuController> menuControllerProvider,
            Provider<SessionReminderController> reminderControllerProvider,
            Provider<RecommendedSessionListPesenter> recommendedSessionsPresenterProvider,
            Provider<RegistrationSessionPresenter> registrationSessionPresenterProvider,
            Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider,
            Provider<TicketRegistrationModificationPresenter> ticketRegistrationModificationPresenterProvider,
            Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider) {
        return new SessionFragment_MembersInjector(mKeenHelperProvider, configCursorProvider, colorsPresenterProvider, briefcaseHelperProvider, mRatingPanelControllerProvider, pollsPresenterProvider, mBookmarkControllerProvider, menuControllerProvider, reminderControllerProvider, recommendedSessionsPresenterProvider, registrationSessionPresenterProvider, modificationPresenterProvider, ticketRegistrationModificationPresenterProvider, colorsCursorProvider);
    }

    /**
     * Calls get() on every provider at each injection, so whether two fragments share an instance
     * depends on how each provider is scoped.
     */
    @Override
    public void injectMembers(SessionFragment instance) {
        // Inherited fields go through the injector helpers of the class that declares them,
        // starting with GuideItemFragment.
        GuideItemFragment_MembersInjector.injectMKeenHelper(instance, mKeenHelperProvider.get());
        GuideItemFragment_MembersInjector.injectConfigCursor(instance, configCursorProvider.get());
        GuideItemFragment_MembersInjector.injectColorsPresenter(instance, colorsPresenterProvider.get());
        GuideItemFragment_MembersInjector.injectBriefcaseHelper(instance, briefcaseHelperProvider.get());
        // BaseDetailsFragment's field comes after GuideItemFragment's fields and before
        // BaseSessionFragment's three fields.
        BaseDetailsFragment_MembersInjector.injectMRatingPanelController(instance, mRatingPanelControllerProvider.get());
        BaseSessionFragment_MembersInjector.injectPollsPresenter(instance, pollsPresenterProvider.get());
        BaseSessionFragment_MembersInjector.injectMBookmarkController(instance, mBookmarkControllerProvider.get());
        BaseSessionFragment_MembersInjector.injectMenuController(instance, menuControllerProvider.get());
        // The fragment's own fields are assigned last, after every inherited field.
        injectReminderController(instance, reminderControllerProvider.get());
        injectRecommendedSessionsPresenter(instance, recommendedSessionsPresenterProvider.get());
        injectRegistrationSessionPresenter(instance, registrationSessionPresenterProvider.get());
        injectModificationPresenter(instance, modificationPresenterProvider.get());
        injectTicketRegistrationModificationPresenter(instance, ticketRegistrationModificationPresenterProvider.get());
        injectColorsCursor(instance, colorsCursorProvider.get());
    }

    /**
     * Plain field assignment, which works only because SessionFragment declares reminderController
     * public; making that field private would break this helper.
     */
    public static void injectReminderController(SessionFragment instance, SessionReminderController reminderController) {
        instance.reminderController = reminderController;
    }

    /**
     * Assigns the presenter that SessionFragment attaches in onStart and that drives the
     * recommendations pager.
     */
    public static void injectRecommendedSessionsPresenter(SessionFragment instance,
                                                           RecommendedSessionListPesenter recommendedSessionsPresenter) {
        instance.recommendedSessionsPresenter = recommendedSessionsPresenter;
    }

    /**
     * Assigns the presenter that receives the reminder choices and the registering ticket id.
     */
    public static void injectRegistrationSessionPresenter(SessionFragment instance,
                                                           RegistrationSessionPresenter registrationSessionPresenter) {
        instance.registrationSessionPresenter = registrationSessionPresenter;
    }

    /**
     * Assigns the presenter used when no registering ticket id is present in the params.
     */
    public static void injectModificationPresenter(SessionFragment instance,
                                                    SessionRegistrationModificationPresenter modificationPresenter) {
        instance.modificationPresenter = modificationPresenter;
    }

    /**
     * Assigns the presenter used when the params carry a registering ticket id.
     */
    public static void injectTicketRegistrationModificationPresenter(SessionFragment instance,
                                                                      TicketRegistrationModificationPresenter ticketRegistrationModificationPresenter) {
        instance.ticketRegistrationModificationPresenter = ticketRegistrationModificationPresenter;
    }

    /**
     * Assigns the colors cursor that SessionFragment reads when tinting the reminder icon.
     */
    public static void injectColorsCursor(SessionFragment instance, Cursor<AppearanceSettings.Colors>
            colorsCursor) {
        instance.colorsCursor = colorsCursor;
    }
}
