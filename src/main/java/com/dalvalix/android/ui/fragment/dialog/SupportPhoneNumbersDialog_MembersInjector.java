/*
 * Holds one Provider of SupportEventBuilder. On each injectMembers call it fetches a value and
 * assigns it to the dialog's supportEventBuilder field through the static setter.
 */
package com.dalvalix.android.ui.fragment.dialog;

import com.dalvalix.android.telemetry.SupportEventBuilder;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a SupportPhoneNumbersDialog (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class SupportPhoneNumbersDialog_MembersInjector implements MembersInjector<SupportPhoneNumbersDialog> {
  private final Provider<SupportEventBuilder> supportEventBuilderProvider;

  public SupportPhoneNumbersDialog_MembersInjector(Provider<SupportEventBuilder> supportEventBuilderProvider) {
    this.supportEventBuilderProvider = supportEventBuilderProvider;
  }

  public static MembersInjector<SupportPhoneNumbersDialog> create(Provider<SupportEventBuilder> supportEventBuilderProvider) {
    return new SupportPhoneNumbersDialog_MembersInjector(supportEventBuilderProvider);
  }

  @Override
  public void injectMembers(SupportPhoneNumbersDialog instance) {
    // One get per call. A null result is stored unchecked, and SupportPhoneNumbersDialog would
    // then fail when a number is picked.
    injectSupportEventBuilder(instance, supportEventBuilderProvider.get());
  }

  /**
   * Public and static so the field can be set without a Provider; it only assigns.
   */
  public static void injectSupportEventBuilder(SupportPhoneNumbersDialog instance, SupportEventBuilder supportEventBuilder) {
    instance.supportEventBuilder = supportEventBuilder;
  }
}
