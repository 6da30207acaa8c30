/*
 * Fills the dependency fields of a ProfileService that has already been constructed. create wraps
 * eight javax.inject providers in an injector. injectMembers then takes one value from each
 * provider and passes it to a matching static setter, which writes it straight into the service's
 * field. The injector keeps no state besides the providers, so one instance can serve many
 * services, but injectMembers must run before the service uses any of those fields.
 */
package com.dalvalix.android.service;

import com.dalvalix.android.auth.AuthenticationManager;
import com.dalvalix.android.networking.task.api.ICreateMeetingTask;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.task.api.IGetAccountSettingsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IGetMyProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetPlanDetailsTask;
import com.dalvalix.android.networking.task.api.IUpdateMeetingTask;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The providers are kept rather than their values, so each injectMembers call asks them again.
 * Whether that yields a new object or a shared one is decided by how the binding is scoped in the
 * Dagger component, not by this class.
 */
public final class ProfileService_MembersInjector implements MembersInjector<ProfileService> {
  /**
   * Fields, constructor parameters, create parameters and injectMembers calls all list the
   * dependencies in the same order. Adding one means updating all four places and writing a new
   * static setter.
   */
  private final Provider<ICreateMeetingTask> createMeetingTaskProvider;

  private final Provider<IUpdateMeetingTask> updateMeetingTaskProvider;

  private final Provider<IGetMyProfileDetailsTask> getMyProfileTaskProvider;

  private final Provider<IGetAccountSettingsTask> getAccountSettingsTaskProvider;

  private final Provider<IGetMeetingInviteTask> getMeetingInviteTaskProvider;

  private final Provider<IEndMeetingTask> endMeetingTaskProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<IGetPlanDetailsTask> getPlanDetailsTaskProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is built when the injector is
   * created. A null provider is not rejected here; it fails with NullPointerException only when
   * injectMembers calls get on it.
   */
  public ProfileService_MembersInjector(
      Provider<ICreateMeetingTask> createMeetingTaskProvider,
      Provider<IUpdateMeetingTask> updateMeetingTaskProvider,
      Provider<IGetMyProfileDetailsTask> getMyProfileTaskProvider,
      Provider<IGetAccountSettingsTask> getAccountSettingsTaskProvider,
      Provider<IGetMeetingInviteTask> getMeetingInviteTaskProvider,
      Provider<IEndMeetingTask> endMeetingTaskProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<IGetPlanDetailsTask> getPlanDetailsTaskProvider) {
    this.createMeetingTaskProvider = createMeetingTaskProvider;
    this.updateMeetingTaskProvider = updateMeetingTaskProvider;
    this.getMyProfileTaskProvider = getMyProfileTaskProvider;
    this.getAccountSettingsTaskProvider = getAccountSettingsTaskProvider;
    this.getMeetingInviteTaskProvider = getMeetingInviteTaskProvider;
    this.endMeetingTaskProvider = endMeetingTaskProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.getPlanDetailsTaskProvider = getPlanDetailsTaskProvider;
  }

  /**
   * Static entry point that adds no checks. It forwards the eight providers, in their declared
   * order, to the constructor.
   */
  public static MembersInjector<ProfileService> create(
      Provider<ICreateMeetingTask> createMeetingTaskProvider,
      Provider<IUpdateMeetingTask> updateMeetingTaskProvider,
      Provider<IGetMyProfileDetailsTask> getMyProfileTaskProvider,
      Provider<IGetAccountSettingsTask> getAccountSettingsTaskProvider,
      Provider<IGetMeetingInviteTask> getMeetingInviteTaskProvider,
      Provider<IEndMeetingTask> endMeetingTaskProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<IGetPlanDetailsTask> getPlanDetailsTaskProvider) {
    return new ProfileService_MembersInjector(
        createMeetingTaskProvider,
        updateMeetingTaskProvider,
        getMyProfileTaskProvider,
        getAccountSettingsTaskProvider,
        getMeetingInviteTaskProvider,
        endMeetingTaskProvider,
        authenticationManagerProvider,
        getPlanDetailsTaskProvider);
  }

  /**
   * Assigns the fields one by one in a fixed order. If a get call throws, the fields above it
   * already hold their new values and the rest keep their old ones, so the service can be left
   * partly filled. Calling this twice on the same instance overwrites every field again.
   */
  @Override
  public void injectMembers(ProfileService instance) {
    injectCreateMeetingTask(instance, createMeetingTaskProvider.get());
    injectUpdateMeetingTask(instance, updateMeetingTaskProvider.get());
    injectGetMyProfileTask(instance, getMyProfileTaskProvider.get());
    injectGetAccountSettingsTask(instance, getAccountSettingsTaskProvider.get());
    injectGetMeetingInviteTask(instance, getMeetingInviteTaskProvider.get());
    injectEndMeetingTask(instance, endMeetingTaskProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectGetPlanDetailsTask(instance, getPlanDetailsTaskProvider.get());
  }

  /**
   * Each static setter writes one ProfileService field directly, which needs that field to be
   * non-private and visible from this package. The argument is stored as given, including null.
   */
  public static void injectCreateMeetingTask(
      ProfileService instance, ICreateMeetingTask createMeetingTask) {
    instance.createMeetingTask = createMeetingTask;
  }

  public static void injectUpdateMeetingTask(
      ProfileService instance, IUpdateMeetingTask updateMeetingTask) {
    instance.updateMeetingTask = updateMeetingTask;
  }

  public static void injectGetMyProfileTask(
      ProfileService instance, IGetMyProfileDetailsTask getMyProfileTask) {
    instance.getMyProfileTask = getMyProfileTask;
  }

  public static void injectGetAccountSettingsTask(
      ProfileService instance, IGetAccountSettingsTask getAccountSettingsTask) {
    instance.getAccountSettingsTask = getAccountSettingsTask;
  }

  public static void injectGetMeetingInviteTask(
      ProfileService instance, IGetMeetingInviteTask getMeetingInviteTask) {
    instance.getMeetingInviteTask = getMeetingInviteTask;
  }

  public static void injectEndMeetingTask(
      ProfileService instance, IEndMeetingTask endMeetingTask) {
    instance.endMeetingTask = endMeetingTask;
  }

  /**
   * This dependency is a concrete AuthenticationManager rather than an interface, but it is stored
   * the same way: the reference is assigned with no copy and no extra setup.
   */
  public static void injectAuthenticationManager(
      ProfileService instance, AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectGetPlanDetailsTask(
      ProfileService instance, IGetPlanDetailsTask getPlanDetailsTask) {
    instance.getPlanDetailsTask = getPlanDetailsTask;
  }
}
