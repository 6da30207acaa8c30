/*
 * Declares two void lookups: one takes a user id, the other a user key.
 */
package com.dalvalix.android.networking.task.api;

public interface IGetProfileDetailsTask {
  void getById(String userId);

  void getByUserKey(String userKey);
}
