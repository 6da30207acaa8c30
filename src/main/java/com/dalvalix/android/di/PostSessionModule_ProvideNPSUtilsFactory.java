/*
 * Builds an NPSSurvey by forwarding to PostSessionModule.provideNPSUtils with a post-session event
 * builder, a survey frequency checker and an NPS environment. The instance keeps the module plus
 * one provider per input. get resolves the three providers in declaration order and passes their
 * values straight to the module method. The static proxy wraps that call in a null check, so a
 * module that yields null produces an immediate NullPointerException rather than a null injection.
 */
package com.dalvalix.android.di;

import com.pelvaro.nps.controller.NPSController;
import com.dalvalix.android.telemetry.PostSessionEventBuilder;
import com.dalvalix.android.ui.util.NPSSurvey;
import com.dalvalix.android.ui.util.NPSSurveyFrequencyChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostSessionModule_ProvideNPSUtilsFactory implements Factory<NPSSurvey> {
  private final PostSessionModule module;

  private final Provider<PostSessionEventBuilder> postSessionEventBuilderProvider;

  private final Provider<NPSSurveyFrequencyChecker> npsSurveyFrequencyCheckerProvider;

  /**
   * Provider of the environment type nested inside NPSController; its value is passed through to
   * the module method unchanged.
   */
  private final Provider<NPSController.NPSEnvironment> npsEnvironmentProvider;

  public PostSessionModule_ProvideNPSUtilsFactory(PostSessionModule module,
      Provider<PostSessionEventBuilder> postSessionEventBuilderProvider,
      Provider<NPSSurveyFrequencyChecker> npsSurveyFrequencyCheckerProvider,
      Provider<NPSController.NPSEnvironment> npsEnvironmentProvider) {
    this.module = module;
    this.postSessionEventBuilderProvider = postSessionEventBuilderProvider;
    this.npsSurveyFrequencyCheckerProvider = npsSurveyFrequencyCheckerProvider;
    this.npsEnvironmentProvider = npsEnvironmentProvider;
  }

  @Override
  public NPSSurvey get() {
    // Each call asks all three providers again, so the survey and its inputs are only as shared or
    // as fresh as those providers make them.
    return proxyProvideNPSUtils(module, postSessionEventBuilderProvider.get(), npsSurveyFrequencyCheckerProvider.get(), npsEnvironmentProvider.get());
  }

  /**
   * Static alternative to the constructor with identical arguments. Neither checks for null, so a
   * missing provider only fails once get runs.
   */
  public static PostSessionModule_ProvideNPSUtilsFactory create(PostSessionModule module,
      Provider<PostSessionEventBuilder> postSessionEventBuilderProvider,
      Provider<NPSSurveyFrequencyChecker> npsSurveyFrequencyCheckerProvider,
      Provider<NPSController.NPSEnvironment> npsEnvironmentProvider) {
    return new PostSessionModule_ProvideNPSUtilsFactory(module, postSessionEventBuilderProvider, npsSurveyFrequencyCheckerProvider, npsEnvironmentProvider);
  }

  /**
   * Proxies {@link PostSessionModule#provideNPSUtils(PostSessionEventBuilder,
   * NPSSurveyFrequencyChecker, NPSController.NPSEnvironment)}.
   */
  public static NPSSurvey proxyProvideNPSUtils(PostSessionModule instance,
      PostSessionEventBuilder postSessionEventBuilder,
      NPSSurveyFrequencyChecker npsSurveyFrequencyChecker, NPSController.NPSEnvironment npsEnvironment) {
    return Preconditions.checkNotNull(instance.provideNPSUtils(postSessionEventBuilder, npsSurveyFrequencyChecker, npsEnvironment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
