/*
 * Declares one no-argument void operation named getMyProfileDetails, with no return value.
 */
package com.dalvalix.android.networking.task.api;

public interface IGetMyProfileDetailsTask {
  void getMyProfileDetails();
}
