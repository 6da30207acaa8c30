/*
 * Declares one no-argument void operation named getAccountStatus, with no return value.
 */
package com.dalvalix.android.networking.task.api;

public interface IGetAccountStatusTask {
  void getAccountStatus();
}
