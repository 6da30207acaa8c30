/*
 * Builds the ISessionViewModel from the screen sharing model and the video model by calling
 * SessionModule.provideSessionActivityModel. The providers are stored at construction and resolved
 * only inside get(), screen sharing first and video second. The module's result is then checked
 * for null.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.ui.model.api.ISessionViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionActivityModelFactory implements Factory<ISessionViewModel> {
  private final SessionModule module;

  private final Provider<IScreenSharingModel> screenSharingModelProvider;

  private final Provider<IVideoModel> videoModelProvider;

  public SessionModule_ProvideSessionActivityModelFactory(SessionModule module,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<IVideoModel> videoModelProvider) {  
    this.module = module;
    this.screenSharingModelProvider = screenSharingModelProvider;
    this.videoModelProvider = videoModelProvider;
  }

  @Override
  public ISessionViewModel get() {  
    // Each call asks both providers again and calls the module again. Whether repeated calls share
    // one view model therefore depends on the module and the providers, not on this factory.
    return proxyProvideSessionActivityModel(module, screenSharingModelProvider.get(), videoModelProvider.get());
  }

  public static SessionModule_ProvideSessionActivityModelFactory create(SessionModule module, Provider<IScreenSharingModel> screenSharingModelProvider, Provider<IVideoModel> videoModelProvider) {  
    return new SessionModule_ProvideSessionActivityModelFactory(module, screenSharingModelProvider, videoModelProvider);
  }

  public static ISessionViewModel proxyProvideSessionActivityModel(SessionModule instance, IScreenSharingModel screenSharingModel, IVideoModel videoModel) {  
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSessionActivityModel(screenSharingModel, videoModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
