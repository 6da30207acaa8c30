/*
 * Supplies a CameraPreviewView by passing a Context from the injected provider to the module's
 * provideSelfPreview method. get() resolves the Context on every call and delegates to the static
 * proxy, which throws when the module returns null.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.ui.view.CameraPreviewView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSelfPreviewFactory implements Factory<CameraPreviewView> {
  private final SessionModule module;

  /**
   * Context used to build the view; it is looked up inside get() rather than at construction.
   */
  private final Provider<Context> contextProvider;

  public SessionModule_ProvideSelfPreviewFactory(SessionModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraPreviewView get() {
    return proxyProvideSelfPreview(module, contextProvider.get());
  }

  public static SessionModule_ProvideSelfPreviewFactory create(SessionModule module,
      Provider<Context> contextProvider) {
    return new SessionModule_ProvideSelfPreviewFactory(module, contextProvider);
  }

  public static CameraPreviewView proxyProvideSelfPreview(SessionModule instance, Context context) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSelfPreview(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
