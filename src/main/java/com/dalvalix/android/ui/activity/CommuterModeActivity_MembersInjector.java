/*
 * Dagger members injector for the three delegate fields CommuterModeActivity declares. It holds
 * one provider per field. injectMembers takes one value from each, in field order, and writes it
 * through the matching static setter straight into the package-private field. The constructor and
 * create take the providers in that same order, and the static setters can also be called alone
 * with a value already at hand.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.delegate.api.ICommuterModeDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a CommuterModeActivity (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class CommuterModeActivity_MembersInjector implements MembersInjector<CommuterModeActivity> {
  /**
   * Providers are kept rather than values, so every injectMembers call asks again. Whether each
   * call gives a new delegate or a shared one depends on the binding's scope.
   */
  private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;

  private final Provider<IVideoDelegate> videoDelegateProvider;

  private final Provider<ICommuterModeDelegate> commuterModeDelegateProvider;

  public CommuterModeActivity_MembersInjector(Provider<IScreenViewingDelegate> screenViewingDelegateProvider,
      Provider<IVideoDelegate> videoDelegateProvider,
      Provider<ICommuterModeDelegate> commuterModeDelegateProvider) {
    this.screenViewingDelegateProvider = screenViewingDelegateProvider;
    this.videoDelegateProvider = videoDelegateProvider;
    this.commuterModeDelegateProvider = commuterModeDelegateProvider;
  }

  public static MembersInjector<CommuterModeActivity> create(Provider<IScreenViewingDelegate> screenViewingDelegateProvider,
      Provider<IVideoDelegate> videoDelegateProvider,
      Provider<ICommuterModeDelegate> commuterModeDelegateProvider) {
    return new CommuterModeActivity_MembersInjector(screenViewingDelegateProvider, videoDelegateProvider, commuterModeDelegateProvider);
  }

  @Override
  public void injectMembers(CommuterModeActivity instance) {
    // Each provider is asked once per call, top to bottom. If the video delegate's provider
    // throws, the screen viewing delegate is already set and the commuter mode delegate stays as
    // it was.
    injectScreenViewingDelegate(instance, screenViewingDelegateProvider.get());
    injectVideoDelegate(instance, videoDelegateProvider.get());
    injectCommuterModeDelegate(instance, commuterModeDelegateProvider.get());
  }

  public static void injectScreenViewingDelegate(CommuterModeActivity instance, IScreenViewingDelegate screenViewingDelegate) {
    // A bare assignment with no null check. It compiles only because this class shares the
    // activity's package and the field is not private.
    instance.screenViewingDelegate = screenViewingDelegate;
  }

  public static void injectVideoDelegate(CommuterModeActivity instance, IVideoDelegate videoDelegate) {
    instance.videoDelegate = videoDelegate;
  }

  public static void injectCommuterModeDelegate(CommuterModeActivity instance, ICommuterModeDelegate commuterModeDelegate) {
    instance.commuterModeDelegate = commuterModeDelegate;
  }
}
