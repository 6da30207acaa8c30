/*
 * Fills the six injected fields of PhoneNumbersDialogFragment from Dagger providers. The
 * constructor, or the equivalent static create, stores one provider per field. Each injectMembers
 * call asks every provider for a value and assigns it through the matching static setter. Those
 * setters write the fields directly, which is why the fragment keeps them non-private and in this
 * package.
 */
package com.dalvalix.android.ui.fragment.dialog;

import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumbersDialogFragment_MembersInjector
    implements MembersInjector<PhoneNumbersDialogFragment> {
  /**
   * One provider per injected field; each is asked for a value on every injectMembers call.
   */
  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<MeetingDetails> meetingDetailsProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  public PhoneNumbersDialogFragment_MembersInjector(
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<MeetingDetails> meetingDetailsProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    this.audioDelegateProvider = audioDelegateProvider;
    this.audioModelProvider = audioModelProvider;
    this.meetingDetailsProvider = meetingDetailsProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<PhoneNumbersDialogFragment> create(
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<MeetingDetails> meetingDetailsProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    return new PhoneNumbersDialogFragment_MembersInjector(
        audioDelegateProvider,
        audioModelProvider,
        meetingDetailsProvider,
        networkUtilsProvider,
        permissionHelperProvider,
        sessionEventBuilderProvider);
  }

  /**
   * Assigns the six fields in a fixed order, calling get() once on each provider per call; whether
   * repeated injections share objects depends on how each binding is scoped.
   */
  @Override
  public void injectMembers(PhoneNumbersDialogFragment instance) {
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectAudioModel(instance, audioModelProvider.get());
    injectMeetingDetails(instance, meetingDetailsProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
  }

  /**
   * Each static setter assigns one field directly and can be called on its own, for example to set
   * a single dependency in a test.
   */
  public static void injectAudioDelegate(
      PhoneNumbersDialogFragment instance, IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  public static void injectAudioModel(
      PhoneNumbersDialogFragment instance, IAudioModel audioModel) {
    instance.audioModel = audioModel;
  }

  public static void injectMeetingDetails(
      PhoneNumbersDialogFragment instance, MeetingDetails meetingDetails) {
    instance.meetingDetails = meetingDetails;
  }

  public static void injectNetworkUtils(
      PhoneNumbersDialogFragment instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectPermissionHelper(
      PhoneNumbersDialogFragment instance, PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectSessionEventBuilder(
      PhoneNumbersDialogFragment instance, SessionEventBuilder sessionEventBuilder) {
    instance.sessionEventBuilder = sessionEventBuilder;
  }
}
