/*
 * Declares a no-argument void authenticate operation and two error-code string constants.
 */
package com.dalvalix.android.networking.task.api;

public interface IAuthenticateTask {

  String ERROR_NAME_NOT_RESOLVED = "ERR_NAME_NOT_RESOLVED";
  String ERROR_ADDRESS_UNREACHABLE = "ERR_ADDRESS_UNREACHABLE";

  void authenticate();
}
