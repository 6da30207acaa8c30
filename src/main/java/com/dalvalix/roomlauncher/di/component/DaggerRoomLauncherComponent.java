/*
 * Builds the room launcher's screens by hand from a RoomLauncherModule and a CoreComponent, which
 * the Builder requires before build() succeeds. Each inject method hands an activity or fragment
 * its fields, and the private getters assemble presenters from module provider methods and core
 * services. Only the module and core component are stored. Every getter call runs the providers
 * again, so each injection gets new presenter, service and event builder objects. Core services
 * that return null stop injection with a NullPointerException carrying the message shown.
 */
package com.dalvalix.roomlauncher.di.component;

import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.presentation.meeting.BaseMeetingsContract;
import com.dalvalix.roomlauncher.di.module.RoomLauncherModule;
import com.dalvalix.roomlauncher.di.module.RoomLauncherModule_ProvideAuthApiFactory;
import com.dalvalix.roomlauncher.di.module.RoomLauncherModule_ProvideDeviceSupportServiceFactory;
import com.dalvalix.roomlauncher.di.module.RoomLauncherModule_ProvideRoomLauncherEnvironmentsFactory;
import com.dalvalix.roomlauncher.di.module.RoomLauncherModule_ProvideRoomLauncherEventBuilderFactory;
import com.dalvalix.roomlauncher.di.module.RoomLauncherModule_ProvideRoomLauncherMeetingsPresenterFactory;
import com.dalvalix.roomlauncher.di.module.RoomLauncherModule_ProvideRoomsPresenterFactory;
import com.dalvalix.roomlauncher.di.module.RoomLauncherModule_ProvidesRoomDetailsPresenterFactory;
import com.dalvalix.roomlauncher.features.home.RoomLauncherHomeActivity;
import com.dalvalix.roomlauncher.features.home.RoomLauncherHomeActivity_MembersInjector;
import com.dalvalix.roomlauncher.features.roomdetails.RoomDetailsContract;
import com.dalvalix.roomlauncher.features.roomdetails.RoomDetailsFragment;
import com.dalvalix.roomlauncher.features.roomdetails.RoomDetailsFragment_MembersInjector;
import com.dalvalix.roomlauncher.features.roomdetails.meetings.RoomLauncherMeetingsFragment;
import com.dalvalix.roomlauncher.features.roomdetails.meetings.RoomLauncherMeetingsFragment_MembersInjector;
import com.dalvalix.roomlauncher.features.rooms.RoomsContract;
import com.dalvalix.roomlauncher.features.rooms.RoomsFragment;
import com.dalvalix.roomlauncher.features.rooms.RoomsFragment_MembersInjector;
import com.dalvalix.roomlauncher.network.rest.api.IDeviceSupportService;
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

/**
 * Implements RoomLauncherComponent, and the only way to create one is through builder().
 */
public final class DaggerRoomLauncherComponent implements RoomLauncherComponent {
  /**
   * Supplies environments, the auth API, the device support service, event builders and presenters
   * through static proxy calls.
   */
  private final RoomLauncherModule roomLauncherModule;

  /**
   * Source of the shared services: logger, telemetry manager, meeting repository and profile state
   * manager.
   */
  private final CoreComponent coreComponent;

  private DaggerRoomLauncherComponent(RoomLauncherModule roomLauncherModuleParam, CoreComponent coreComponentParam) {
    this.roomLauncherModule = roomLauncherModuleParam;
    this.coreComponent = coreComponentParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  private IDeviceSupportService getIDeviceSupportService() {
    // The environments value is produced first and passed into the device support service, so the
    // service is built from the same module state as other consumers of the environments.
    return RoomLauncherModule_ProvideDeviceSupportServiceFactory.proxyProvideDeviceSupportService(roomLauncherModule, RoomLauncherModule_ProvideRoomLauncherEnvironmentsFactory.proxyProvideRoomLauncherEnvironments(roomLauncherModule));
  }

  private RoomLauncherEventBuilder getRoomLauncherEventBuilder() {
    // The telemetry manager from the core component is wrapped in an event builder specific to the
    // room launcher.
    return RoomLauncherModule_ProvideRoomLauncherEventBuilderFactory.proxyProvideRoomLauncherEventBuilder(roomLauncherModule, checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private RoomsContract.Presenter getPresenter() {
    // Because each argument is built on the spot, the rooms presenter does not share its device
    // support service or event builder with the room details presenter.
    return RoomLauncherModule_ProvideRoomsPresenterFactory.proxyProvideRoomsPresenter(roomLauncherModule, RoomLauncherModule_ProvideRoomLauncherEnvironmentsFactory.proxyProvideRoomLauncherEnvironments(roomLauncherModule), RoomLauncherModule_ProvideAuthApiFactory.proxyProvideAuthApi(roomLauncherModule), getIDeviceSupportService(), getRoomLauncherEventBuilder());
  }

  private RoomDetailsContract.Presenter getRoomDetailsPresenter() {
    // The details presenter takes the core logger in place of the environments the rooms presenter
    // receives.
    return RoomLauncherModule_ProvidesRoomDetailsPresenterFactory.proxyProvidesRoomDetailsPresenter(roomLauncherModule, RoomLauncherModule_ProvideAuthApiFactory.proxyProvideAuthApi(roomLauncherModule), getIDeviceSupportService(), checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"), getRoomLauncherEventBuilder());
  }

  private BaseMeetingsContract.Presenter getRoomLauncherMeetingsPresenter() {
    // Only core services are used here, apart from the module that supplies the presenter.
    return RoomLauncherModule_ProvideRoomLauncherMeetingsPresenterFactory.proxyProvideRoomLauncherMeetingsPresenter(roomLauncherModule, checkNotNull(coreComponent.provideMeetingRepository(), "Cannot return null from a non-@Nullable component method"), checkNotNull(coreComponent.provideProfileStateManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectRoomLauncherHomeActivity(RoomLauncherHomeActivity mainActivity) {
    // Public inject methods delegate to private helpers that return the instance, which keeps each
    // member-injection step in one place.
    injectRoomLauncherHomeActivityMembers(mainActivity);
  }

  @Override
  public void injectRoomsFragment(RoomsFragment roomsFragment) {
    injectRoomsFragmentMembers(roomsFragment);
  }

  @Override
  public void injectRoomDetailsFragment(RoomDetailsFragment roomDetailsFragment) {
    injectRoomDetailsFragmentMembers(roomDetailsFragment);
  }

  @Override
  public void injectRoomLauncherMeetingsFragment(
      RoomLauncherMeetingsFragment roomLauncherMeetingsFragment) {
    injectRoomLauncherMeetingsFragmentMembers(roomLauncherMeetingsFragment);
  }

  private RoomLauncherHomeActivity injectRoomLauncherHomeActivityMembers(
      RoomLauncherHomeActivity instance) {
    // The environment is set before the logger; both come straight from providers, with no
    // presenter involved.
    RoomLauncherHomeActivity_MembersInjector.injectEnvironment(instance, RoomLauncherModule_ProvideRoomLauncherEnvironmentsFactory.proxyProvideRoomLauncherEnvironments(roomLauncherModule));
    RoomLauncherHomeActivity_MembersInjector.injectLogger(instance, checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private RoomsFragment injectRoomsFragmentMembers(RoomsFragment instance) {
    RoomsFragment_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  private RoomDetailsFragment injectRoomDetailsFragmentMembers(RoomDetailsFragment instance) {
    RoomDetailsFragment_MembersInjector.injectPresenter(instance, getRoomDetailsPresenter());
    return instance;
  }

  private RoomLauncherMeetingsFragment injectRoomLauncherMeetingsFragmentMembers(
      RoomLauncherMeetingsFragment instance) {
    RoomLauncherMeetingsFragment_MembersInjector.injectBasePresenter(instance, getRoomLauncherMeetingsPresenter());
    return instance;
  }

  public static final class Builder {
    private RoomLauncherModule roomLauncherModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder roomLauncherModule(RoomLauncherModule roomLauncherModule) {
      // Passing null throws at once, rather than failing later in build().
      this.roomLauncherModule = checkNotNull(roomLauncherModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = checkNotNull(coreComponent);
      return this;
    }

    public RoomLauncherComponent build() {
      // Both inputs are required, and setter order does not matter; a missing one causes build()
      // to throw before any component exists.
      checkBuilderRequirement(roomLauncherModule,RoomLauncherModule.class);
      checkBuilderRequirement(coreComponent,CoreComponent.class);
      return new DaggerRoomLauncherComponent(roomLauncherModule,coreComponent);
    }
  }
}
