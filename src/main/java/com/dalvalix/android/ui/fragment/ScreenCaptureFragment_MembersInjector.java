/*
 * Fills the injected fields of a ScreenCaptureFragment for Dagger. It holds one Provider per field
 * and calls get() on each when a fragment is injected. injectMembers sets all seven fields,
 * including bus and sessionEventBuilder, which are not declared in ScreenCaptureFragment's own
 * body. The static inject methods each set only one of the fragment's five own fields.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenCaptureFragment_MembersInjector implements MembersInjector<ScreenCaptureFragment> {
  /**
   * Each provider's get() is called once per injectMembers call, so whether fragments share an
   * instance depends on how that binding is scoped.
   */
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IScreenSharingDelegate> screenSharingDelegateProvider;

  private final Provider<IScreenSharingModel> screenCaptureModelProvider;

  private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;

  private final Provider<IParticipantDelegate> participantDelegateProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  /**
   * The providers are stored as given; get() is deferred until a fragment is injected.
   */
  public ScreenCaptureFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider,
      Provider<IScreenSharingModel> screenCaptureModelProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IParticipantModel> participantModelProvider) {
    // These asserts are checked only when Java assertions are enabled; otherwise a null provider
    // is stored and fails later at get().
    assert busProvider != null;
    this.busProvider = busProvider;
    assert sessionEventBuilderProvider != null;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    assert screenSharingDelegateProvider != null;
    this.screenSharingDelegateProvider = screenSharingDelegateProvider;
    assert screenCaptureModelProvider != null;
    this.screenCaptureModelProvider = screenCaptureModelProvider;
    assert screenViewingDelegateProvider != null;
    this.screenViewingDelegateProvider = screenViewingDelegateProvider;
    assert participantDelegateProvider != null;
    this.participantDelegateProvider = participantDelegateProvider;
    assert participantModelProvider != null;
    this.participantModelProvider = participantModelProvider;
  }

  /**
   * Static factory that forwards all seven providers, in the same order, to the constructor.
   */
  public static MembersInjector<ScreenCaptureFragment> create(
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider,
      Provider<IScreenSharingModel> screenCaptureModelProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IParticipantModel> participantModelProvider) {
    return new ScreenCaptureFragment_MembersInjector(busProvider, sessionEventBuilderProvider, screenSharingDelegateProvider, screenCaptureModelProvider, screenViewingDelegateProvider, participantDelegateProvider, participantModelProvider);
  }

  /**
   * Fails fast on a null fragment with a clear message instead of the first field write throwing.
   */
  @Override
  public void injectMembers(ScreenCaptureFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // bus and sessionEventBuilder are assigned before the fragment's own fields, in the order the
    // constructor received the providers.
    instance.bus = busProvider.get();
    instance.sessionEventBuilder = sessionEventBuilderProvider.get();
    instance.screenSharingDelegate = screenSharingDelegateProvider.get();
    instance.screenCaptureModel = screenCaptureModelProvider.get();
    instance.screenViewingDelegate = screenViewingDelegateProvider.get();
    instance.participantDelegate = participantDelegateProvider.get();
    instance.participantModel = participantModelProvider.get();
  }

  /**
   * Sets only screenSharingDelegate and has no null check, so a null instance throws a
   * NullPointerException when the field is written.
   */
  public static void injectScreenSharingDelegate(ScreenCaptureFragment instance,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider) {
    instance.screenSharingDelegate = screenSharingDelegateProvider.get();
  }

  /**
   * Sets only screenCaptureModel, from a fresh get() on the given provider.
   */
  public static void injectScreenCaptureModel(ScreenCaptureFragment instance,
      Provider<IScreenSharingModel> screenCaptureModelProvider) {
    instance.screenCaptureModel = screenCaptureModelProvider.get();
  }

  /**
   * Sets only screenViewingDelegate, from a fresh get() on the given provider.
   */
  public static void injectScreenViewingDelegate(ScreenCaptureFragment instance,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider) {
    instance.screenViewingDelegate = screenViewingDelegateProvider.get();
  }

  /**
   * Sets only participantDelegate, from a fresh get() on the given provider.
   */
  public static void injectParticipantDelegate(ScreenCaptureFragment instance,
      Provider<IParticipantDelegate> participantDelegateProvider) {
    instance.participantDelegate = participantDelegateProvider.get();
  }

  /**
   * Sets only participantModel, from a fresh get() on the given provider.
   */
  public static void injectParticipantModel(ScreenCaptureFragment instance,
      Provider<IParticipantModel> participantModelProvider) {
    instance.participantModel = participantModelProvider.get();
  }
}
