/*
 * Fills an AudioFragment's injected fields from ten providers, under Dagger's MembersInjector
 * contract. The constructor or the static create factory captures the providers. injectMembers
 * then calls get() on each one and passes the result to a static setter that writes straight into
 * the fragment's field. The two fields declared on BaseSessionFeatureFragment, the bus and the
 * session event builder, are set first through that class's injector. The eight fields
 * AudioFragment declares itself follow.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The only state is the providers it was built with, so one injector can fill any number of
 * AudioFragment instances, and each fill asks every provider again.
 */
public final class AudioFragment_MembersInjector implements MembersInjector<AudioFragment> {
  /**
   * Each provider field is final and set once by the constructor; none is checked for null, so a
   * null provider fails only when injectMembers calls get() on it.
   */
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<IAudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<MeetingDetails> meetingDetailsProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider;

  public AudioFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<IAudioDeviceManager> audioDeviceManagerProvider,
      Provider<MeetingDetails> meetingDetailsProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.audioModelProvider = audioModelProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.meetingDetailsProvider = meetingDetailsProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.featureUsePolarisEventBuilderProvider = featureUsePolarisEventBuilderProvider;
  }

  /**
   * The return type is the MembersInjector interface, so callers depend only on injectMembers; the
   * arguments pass through in the same order as the constructor's parameters.
   */
  public static MembersInjector<AudioFragment> create(
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<IAudioDeviceManager> audioDeviceManagerProvider,
      Provider<MeetingDetails> meetingDetailsProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {
    return new AudioFragment_MembersInjector(
        busProvider,
        sessionEventBuilderProvider,
        audioDelegateProvider,
        audioModelProvider,
        audioDeviceManagerProvider,
        meetingDetailsProvider,
        networkUtilsProvider,
        permissionHelperProvider,
        sessionModelProvider,
        featureUsePolarisEventBuilderProvider);
  }

  /**
   * Sets the ten fields one after another with whatever each provider returns at that moment, null
   * included, since the setters do no checks; if a provider throws, the run stops and the later
   * fields keep their old values.
   */
  @Override
  public void injectMembers(AudioFragment instance) {
    // The base-class fields go through BaseSessionFeatureFragment_MembersInjector's static
    // setters, which write the bus and sessionEventBuilder fields that class declares, rather than
    // through a separate injector instance.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectAudioModel(instance, audioModelProvider.get());
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectMeetingDetails(instance, meetingDetailsProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
    injectFeatureUsePolarisEventBuilder(instance, featureUsePolarisEventBuilderProvider.get());
  }

  /**
   * Each static setter assigns straight to the fragment's field, which therefore cannot be private
   * in AudioFragment; the new value replaces whatever was there before.
   */
  public static void injectAudioDelegate(AudioFragment instance, IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  public static void injectAudioModel(AudioFragment instance, IAudioModel audioModel) {
    instance.audioModel = audioModel;
  }

  public static void injectAudioDeviceManager(AudioFragment instance,
      IAudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  public static void injectMeetingDetails(AudioFragment instance, MeetingDetails meetingDetails) {
    instance.meetingDetails = meetingDetails;
  }

  public static void injectNetworkUtils(AudioFragment instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectPermissionHelper(AudioFragment instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectSessionModel(AudioFragment instance, ISessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectFeatureUsePolarisEventBuilder(AudioFragment instance,
      FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
    instance.featureUsePolarisEventBuilder = featureUsePolarisEventBuilder;
  }
}
