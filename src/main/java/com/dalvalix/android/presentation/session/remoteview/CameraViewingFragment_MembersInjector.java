/*
 * Fills the dependency fields of a CameraViewingFragment from five providers. The constructor and
 * create only store the providers. injectMembers later takes one value from each provider and
 * hands it to a setter. The bus and the session event builder go through the static setters of
 * BaseSessionFeatureFragment_MembersInjector, because those fields belong to the parent fragment
 * type. The video delegate, video model and session view model are assigned by the static setters
 * declared here. Any of these setters can also be called alone to set one field on an existing
 * fragment.
 */
package com.dalvalix.android.presentation.session.remoteview;

import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.ui.fragment.BaseSessionFeatureFragment_MembersInjector;
import com.dalvalix.android.ui.model.api.ISessionViewModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraViewingFragment_MembersInjector implements MembersInjector<CameraViewingFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IVideoDelegate> videoDelegateProvider;

  private final Provider<IVideoModel> videoModelProvider;

  private final Provider<ISessionViewModel> sessionViewModelProvider;

  public CameraViewingFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IVideoDelegate> videoDelegateProvider, Provider<IVideoModel> videoModelProvider,
      Provider<ISessionViewModel> sessionViewModelProvider) {
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.videoDelegateProvider = videoDelegateProvider;
    this.videoModelProvider = videoModelProvider;
    this.sessionViewModelProvider = sessionViewModelProvider;
  }

  /**
   * Static factory that takes the same arguments in the same order as the constructor and only
   * forwards them to it.
   */
  public static MembersInjector<CameraViewingFragment> create(Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IVideoDelegate> videoDelegateProvider, Provider<IVideoModel> videoModelProvider,
      Provider<ISessionViewModel> sessionViewModelProvider) {
    return new CameraViewingFragment_MembersInjector(
        busProvider,
        sessionEventBuilderProvider,
        videoDelegateProvider,
        videoModelProvider,
        sessionViewModelProvider);
  }

  @Override
  public void injectMembers(CameraViewingFragment instance) {
    // Parent-class fields are set before the fields declared on CameraViewingFragment. Each
    // provider's get runs once per injectMembers call, so whatever instance the provider returns
    // is what the fragment receives.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
    injectVideoDelegate(instance, videoDelegateProvider.get());
    injectVideoModel(instance, videoModelProvider.get());
    injectSessionViewModel(instance, sessionViewModelProvider.get());
  }

  /**
   * Assigns the fragment's field directly with no null check, so the field must be visible to this
   * package.
   */
  public static void injectVideoDelegate(CameraViewingFragment instance,
      IVideoDelegate videoDelegate) {
    instance.videoDelegate = videoDelegate;
  }

  public static void injectVideoModel(CameraViewingFragment instance, IVideoModel videoModel) {
    instance.videoModel = videoModel;
  }

  public static void injectSessionViewModel(CameraViewingFragment instance,
      ISessionViewModel sessionViewModel) {
    instance.sessionViewModel = sessionViewModel;
  }
}
