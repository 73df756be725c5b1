/*
 * Fills the four @Inject fields of DayFragment from Dagger Providers. Each injectMembers call asks
 * every provider for a value with get() and assigns it straight to the fragment's field, which
 * requires those fields to be accessible from this class. The static create method builds the same
 * injector as the constructor. The static inject methods let each field be set on its own, apart
 * from injectMembers.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayFragment_MembersInjector implements MembersInjector<DayFragment> {
  public final Provider<SessionReminderController> mSessionReminderControllerProvider;

  public final Provider<KeenHelper> mKeenHelperProvider;

  public final Provider<ScheduleDayPresenter> presenterProvider;

  public final Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider;

  public DayFragment_MembersInjector(
      Provider<SessionReminderController> mSessionReminderControllerProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<ScheduleDayPresenter> presenterProvider,
      Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider) {
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
    this.mKeenHelperProvider = mKeenHelperProvider;
    this.presenterProvider = presenterProvider;
    this.modificationPresenterProvider = modificationPresenterProvider;
  }

  public static MembersInjector<DayFragment> create(
      Provider<SessionReminderController> mSessionReminderControllerProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<ScheduleDayPresenter> presenterProvider,
      Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider) {
    return new DayFragment_MembersInjector(mSessionReminderControllerProvider, mKeenHelperProvider, presenterProvider, modificationPresenterProvider);
  }

  /**
   * Fields are filled in a fixed order: reminder controller, KeenHelper, day presenter, then
   * modification presenter. Whether get() returns a new or shared instance depends on how each
   * provider is bound.
   */
  @Override
  public void injectMembers(DayFragment instance) {
    injectMSessionReminderController(instance, mSessionReminderControllerProvider.get());
    injectMKeenHelper(instance, mKeenHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectModificationPresenter(instance, modificationPresenterProvider.get());
  }

  /**
   * Each of these setters overwrites the field with no null check, so a provider returning null
   * leaves that field null.
   */
  public static void injectMSessionReminderController(DayFragment instance,
      SessionReminderController mSessionReminderController) {
    instance.mSessionReminderController = mSessionReminderController;
  }

  public static void injectMKeenHelper(DayFragment instance, KeenHelper mKeenHelper) {
    instance.mKeenHelper = mKeenHelper;
  }

  public static void injectPresenter(DayFragment instance, ScheduleDayPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectModificationPresenter(DayFragment instance,
      SessionRegistrationModificationPresenter modificationPresenter) {
    instance.modificationPresenter = modificationPresenter;
  }
}
