package com.dalvalix.core.network.event;

/**
 * Event for when the network becomes unavailable, optionally carrying the exception message.
 */
public class NetworkUnavailableEvent {

  /**
   * Stays null when the no-argument constructor is used, so readers must allow for a null message.
   */
  private String exceptionMessage;

  public NetworkUnavailableEvent() {}

  public NetworkUnavailableEvent(String exceptionMessage) {
    this.exceptionMessage = exceptionMessage;
  }

  public String getExceptionMessage() {
    return exceptionMessage;
  }
}
