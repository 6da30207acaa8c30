/*
 * Supplies the IJoinController on request by gathering four task objects from their providers and
 * passing them to JoinModule.provideJoinController. Those tasks come from bindings such as the
 * meeting-invite, profile-details and room-details factories, which in turn pull APIs and a Bus.
 * Requesting a controller can therefore trigger a chain of provider calls before the module method
 * runs, and any null along that chain fails with a NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.controller.api.IJoinController;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IGetProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetRoomDetailsTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinModule_ProvideJoinControllerFactory implements Factory<IJoinController> {
  private final JoinModule module;

  private final Provider<IGetMeetingDetailsTask> getMeetingDetailsTaskProvider;

  private final Provider<IGetProfileDetailsTask> getProfileDetailsTaskProvider;

  private final Provider<IGetRoomDetailsTask> getRoomDetailsTaskProvider;

  private final Provider<IGetMeetingInviteTask> getMeetingInviteTaskProvider;

  /**
   * Holds providers rather than tasks, so the tasks are not created when this factory is built.
   * They are only created when get() is called, and again on each later call.
   */
  public JoinModule_ProvideJoinControllerFactory(JoinModule module,
      Provider<IGetMeetingDetailsTask> getMeetingDetailsTaskProvider,
      Provider<IGetProfileDetailsTask> getProfileDetailsTaskProvider,
      Provider<IGetRoomDetailsTask> getRoomDetailsTaskProvider,
      Provider<IGetMeetingInviteTask> getMeetingInviteTaskProvider) {
    this.module = module;
    this.getMeetingDetailsTaskProvider = getMeetingDetailsTaskProvider;
    this.getProfileDetailsTaskProvider = getProfileDetailsTaskProvider;
    this.getRoomDetailsTaskProvider = getRoomDetailsTaskProvider;
    this.getMeetingInviteTaskProvider = getMeetingInviteTaskProvider;
  }

  @Override
  public IJoinController get() {
    // Arguments are evaluated left to right: meeting details first, then profile details, then
    // room details, then the invite task. If an earlier provider throws, the later providers are
    // never called and no controller is built.
    return proxyProvideJoinController(module, getMeetingDetailsTaskProvider.get(), getProfileDetailsTaskProvider.get(), getRoomDetailsTaskProvider.get(), getMeetingInviteTaskProvider.get());
  }

  public static JoinModule_ProvideJoinControllerFactory create(JoinModule module,
      Provider<IGetMeetingDetailsTask> getMeetingDetailsTaskProvider,
      Provider<IGetProfileDetailsTask> getProfileDetailsTaskProvider,
      Provider<IGetRoomDetailsTask> getRoomDetailsTaskProvider,
      Provider<IGetMeetingInviteTask> getMeetingInviteTaskProvider) {
    return new JoinModule_ProvideJoinControllerFactory(module, getMeetingDetailsTaskProvider, getProfileDetailsTaskProvider, getRoomDetailsTaskProvider, getMeetingInviteTaskProvider);
  }

  /**
   * Parameter order must match provideJoinController. The four tasks are distinct interface types,
   * so a swap would not compile, but a reorder here without a matching change in get() would also
   * not compile.
   */
  public static IJoinController proxyProvideJoinController(JoinModule instance,
      IGetMeetingDetailsTask getMeetingDetailsTask, IGetProfileDetailsTask getProfileDetailsTask,
      IGetRoomDetailsTask getRoomDetailsTask, IGetMeetingInviteTask getMeetingInviteTask) {
    // A null controller from the module becomes a NullPointerException with this message, so
    // injected controllers are never null.
    return Preconditions.checkNotNull(instance.provideJoinController(getMeetingDetailsTask, getProfileDetailsTask, getRoomDetailsTask, getMeetingInviteTask), "Cannot return null from a non-@Nullable @Provides method");
  }
}
