/*
 * Declares one no-argument void operation named getPlanDetails, with no return value.
 */
package com.dalvalix.android.networking.task.api;

public interface IGetPlanDetailsTask {
  void getPlanDetails();
}
