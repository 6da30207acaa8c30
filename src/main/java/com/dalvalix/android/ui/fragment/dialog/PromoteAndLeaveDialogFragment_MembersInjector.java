/*
 * Implements Dagger's MembersInjector for PromoteAndLeaveDialogFragment. It holds one Provider per
 * injected field, and on injectMembers it asks each provider for a value and writes that value
 * straight into the fragment's package-private field. The static inject methods let a caller set
 * one field at a time without an injector instance.
 */
package com.dalvalix.android.ui.fragment.dialog;

import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.model.api.IParticipantModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoteAndLeaveDialogFragment_MembersInjector
        implements MembersInjector<PromoteAndLeaveDialogFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<IParticipantDelegate> participantDelegateProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  public PromoteAndLeaveDialogFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IParticipantModel> participantModelProvider) {
    this.busProvider = busProvider;
    this.participantDelegateProvider = participantDelegateProvider;
    this.participantModelProvider = participantModelProvider;
  }

  public static MembersInjector<PromoteAndLeaveDialogFragment> create(
      Provider<Bus> busProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IParticipantModel> participantModelProvider) {
    return new PromoteAndLeaveDialogFragment_MembersInjector(busProvider, participantDelegateProvider, participantModelProvider);
  }

  /**
   * Each call asks every provider afresh, in the order bus, participant delegate, participant
   * model. Whether the same objects come back depends on each provider's scope.
   */
  @Override
  public void injectMembers(PromoteAndLeaveDialogFragment instance) {
    injectBus(instance, busProvider.get());
    injectParticipantDelegate(instance, participantDelegateProvider.get());
    injectParticipantModel(instance, participantModelProvider.get());
  }

  /**
   * Direct field writes work because the fragment's fields are package-private and this class
   * shares their package.
   */
  public static void injectBus(PromoteAndLeaveDialogFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectParticipantDelegate(PromoteAndLeaveDialogFragment instance,
      IParticipantDelegate participantDelegate) {
    instance.participantDelegate = participantDelegate;
  }

  public static void injectParticipantModel(PromoteAndLeaveDialogFragment instance,
      IParticipantModel participantModel) {
    instance.participantModel = participantModel;
  }
}
