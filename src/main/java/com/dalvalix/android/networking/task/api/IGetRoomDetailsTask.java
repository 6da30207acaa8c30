package com.dalvalix.android.networking.task.api;

public interface IGetRoomDetailsTask {
  /**
   * Looking up a room needs the room password as well as the room id.
   */
  void getById(String roomId, String password);
}
