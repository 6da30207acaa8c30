/*
 * Fills CameraViewingFragment's injected fields from five Providers supplied at construction or
 * through create. injectMembers first sets the bus and session event builder through
 * BaseSessionFeatureFragment_MembersInjector, then the video delegate, video model and session
 * view model. Each call to injectMembers asks every provider for a value, so scoping decides
 * whether instances are shared. The static inject methods assign fields directly, which requires
 * those fields to be visible within the package.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.ui.model.api.ISessionViewModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class CameraViewingFragment_MembersInjector implements MembersInjector<CameraViewingFragment> {
  /**
   * One provider per injected field, covering both the base-class fields and this fragment's own
   * fields.
   */
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IVideoDelegate> videoDelegateProvider;

  private final Provider<IVideoModel> videoModelProvider;

  private final Provider<ISessionViewModel> sessionViewModelProvider;

  public CameraViewingFragment_MembersInjector(Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<IVideoDelegate> videoDelegateProvider, Provider<IVideoModel> videoModelProvider, Provider<ISessionViewModel> sessionViewModelProvider) {
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.videoDelegateProvider = videoDelegateProvider;
    this.videoModelProvider = videoModelProvider;
    this.sessionViewModelProvider = sessionViewModelProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<CameraViewingFragment> create(Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<IVideoDelegate> videoDelegateProvider, Provider<IVideoModel> videoModelProvider, Provider<ISessionViewModel> sessionViewModelProvider) {
    return new CameraViewingFragment_MembersInjector(busProvider, sessionEventBuilderProvider, videoDelegateProvider, videoModelProvider, sessionViewModelProvider);
  }

  @Override
  public void injectMembers(CameraViewingFragment instance) {
    // Base-class fields are set before this fragment's fields, using the base class's own injector
    // methods.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
    injectVideoDelegate(instance, videoDelegateProvider.get());
    injectVideoModel(instance, videoModelProvider.get());
    injectSessionViewModel(instance, sessionViewModelProvider.get());
  }

  /**
   * Plain field assignment with no null check, so whatever the provider returns is stored as is.
   */
  public static void injectVideoDelegate(CameraViewingFragment instance, IVideoDelegate videoDelegate) {
    instance.videoDelegate = videoDelegate;
  }

  public static void injectVideoModel(CameraViewingFragment instance, IVideoModel videoModel) {
    instance.videoModel = videoModel;
  }

  public static void injectSessionViewModel(CameraViewingFragment instance, ISessionViewModel sessionViewModel) {
    instance.sessionViewModel = sessionViewModel;
  }
}
