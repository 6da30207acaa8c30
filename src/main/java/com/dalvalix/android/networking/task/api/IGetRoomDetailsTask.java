package com.dalvalix.android.networking.task.api;

public interface IGetRoomDetailsTask {
  /**
   * Looking up a room needs the profile id as well as the room id.
   */
  void getById(String profileId, String roomId);
}
