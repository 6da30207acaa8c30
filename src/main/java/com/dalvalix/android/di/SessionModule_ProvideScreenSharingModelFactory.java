/*
 * Supplies the IScreenSharingModel by calling SessionModule.provideScreenSharingModel with no
 * other inputs. get() repeats that call each time, and checkNotNull turns a null result into a
 * NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IScreenSharingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideScreenSharingModelFactory implements Factory<IScreenSharingModel> {
  private final SessionModule module;

  public SessionModule_ProvideScreenSharingModelFactory(SessionModule module) {  
    this.module = module;
  }

  @Override
  public IScreenSharingModel get() {  
    // No providers are involved, so the result depends on the module alone.
    return proxyProvideScreenSharingModel(module);
  }

  public static SessionModule_ProvideScreenSharingModelFactory create(SessionModule module) {  
    return new SessionModule_ProvideScreenSharingModelFactory(module);
  }

  public static IScreenSharingModel proxyProvideScreenSharingModel(SessionModule instance) {  
    return Preconditions.checkNotNull(instance.provideScreenSharingModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
