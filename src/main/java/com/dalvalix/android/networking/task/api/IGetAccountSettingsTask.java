/*
 * Declares one no-argument void operation named getAccountSettings, with no return value.
 */
package com.dalvalix.android.networking.task.api;

public interface IGetAccountSettingsTask {
  void getAccountSettings();
}
