/*
 * Maps an environment name to the meeting service base URL: each constant pairs an Environments
 * value with its URL, and from() scans them in declaration order.
 */
package com.dalvalix.core.repository.meeting.environment;

import com.dalvalix.core.environment.Environments;

public enum MeetingServiceEnvironments {
  LIVE(Environments.LIVE, "https://api-live.conference.example"),
  STAGE(Environments.STAGE, "https://api-stage.conference.example"),
  RC(Environments.RC, "https://api-rc.conference-test.example"),
  ED(Environments.ED, "https://api-ed.conference-test.example"),
  MOCK_MODE(Environments.MOCK_MODE, "http://mock");
  private final Environments environment;
  private final String url;

  MeetingServiceEnvironments(final Environments environment, final String url) {
    this.environment = environment;
    this.url = url;
  }

  /**
   * Compares the input case-insensitively with each Environments value's toString(); the first hit
   * wins, and null or unmatched input falls back to the MOCK_MODE URL rather than failing.
   */
  public static String from(String environment) {
    for (MeetingServiceEnvironments meetingServiceEnv : MeetingServiceEnvironments.values()) {
      if (meetingServiceEnv.environment.toString().equalsIgnoreCase(environment)) {
        return meetingServiceEnv.url;
      }
    }
    return MOCK_MODE.url;
  }
}
