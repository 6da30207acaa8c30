package com.dalvalix.android.di.component;

import com.dalvalix.android.di.AnalyticsModule;
import com.dalvalix.android.di.AppModule;
import com.dalvalix.android.di.AuthModule;
import com.dalvalix.android.di.BackendModule;
import com.dalvalix.android.di.CalendarModule;
import com.dalvalix.android.di.DataModule;
import com.dalvalix.android.di.EventsModule;
import com.dalvalix.android.di.PolarisModule;
import com.dalvalix.android.di.ReleaseBackEndModule;
import com.dalvalix.android.di.ReleaseDataModule;
import com.dalvalix.android.di.TelemetryEventModule;
import com.dalvalix.android.di.UiModule;
import com.dalvalix.android.di.UserModule;
import com.dalvalix.core.di.component.CoreComponent;
import dagger.internal.Preconditions;

/**
 * Only these five inputs are kept as fields; the other modules passed in at build time are not
 * stored.
 */
public final class DaggerAppComponent implements AppComponent {
  private final CalendarModule calendarModule;

  private final DataModule dataModule;

  private final ReleaseBackEndModule releaseBackEndModule;

  private final BackendModule backendModule;

  private final CoreComponent coreComponent;

  /**
   * Collects the component's modules, creates defaults for the ones left unset,
   * and builds the component. AppModule and CoreComponent are required.
   */
  public static final class Builder {
    private ReleaseDataModule releaseDataModule;

    private DataModule dataModule;

    private AuthModule authModule;

    private CalendarModule calendarModule;

    private EventsModule eventsModule;

    private ReleaseBackEndModule releaseBackEndModule;

    private BackendModule backendModule;

    private UserModule userModule;

    private PolarisModule polarisModule;

    private AnalyticsModule analyticsModule;

    private AppModule appModule;

    private TelemetryEventModule telemetryEventModule;

    private UiModule uiModule;

    private CoreComponent coreComponent;

    /**
     * Null is rejected here with a NullPointerException, not left for build() to replace with a
     * default. Calling a setter again replaces the earlier module.
     */
    public Builder releaseDataModule(ReleaseDataModule releaseDataModule) {
      this.releaseDataModule = Preconditions.checkNotNull(releaseDataModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder calendarModule(CalendarModule calendarModule) {
      this.calendarModule = Preconditions.checkNotNull(calendarModule);
      return this;
    }

    public Builder eventsModule(EventsModule eventsModule) {
      this.eventsModule = Preconditions.checkNotNull(eventsModule);
      return this;
    }

    public Builder releaseBackEndModule(ReleaseBackEndModule releaseBackEndModule) {
      this.releaseBackEndModule = Preconditions.checkNotNull(releaseBackEndModule);
      return this;
    }

    public Builder backendModule(BackendModule backendModule) {
      this.backendModule = Preconditions.checkNotNull(backendModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder polarisModule(PolarisModule polarisModule) {
      this.polarisModule = Preconditions.checkNotNull(polarisModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder telemetryEventModule(TelemetryEventModule telemetryEventModule) {
      this.telemetryEventModule = Preconditions.checkNotNull(telemetryEventModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * Any module left unset gets a new no-arg instance here, stored on the builder, so a second
     * build() call reuses the same module objects.
     */
    public AppComponent build() {
      if (releaseDataModule == null) {
        this.releaseDataModule = new ReleaseDataModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (polarisModule == null) {
        this.polarisModule = new PolarisModule();
      }
      if (calendarModule == null) {
        this.calendarModule = new CalendarModule();
      }
      if (eventsModule == null) {
        this.eventsModule = new EventsModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // Throws IllegalStateException if appModule is null, since it has no default. Defaults
      // assigned above stay on the builder even when this throws.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (telemetryEventModule == null) {
        this.telemetryEventModule = new TelemetryEventModule();
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (releaseBackEndModule == null) {
        this.releaseBackEndModule = new ReleaseBackEndModule();
      }
      if (backendModule == null) {
        this.backendModule = new BackendModule();
      }
      if (uiModule == null) {
        this.uiModule = new UiModule();
      }
      // CoreComponent has no default either. This check runs only after every default module has
      // been filled in.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      // Argument order must follow the constructor's parameters. Each argument has a distinct
      // type, so a swap fails to compile.
      return new DaggerAppComponent(releaseDataModule, dataModule, userModule, polarisModule, calendarModule, eventsModule, analyticsModule, appModule, telemetryEventModule, authModule, releaseBackEndModule, backendModule, uiModule, coreComponent);
    }
  }
}
