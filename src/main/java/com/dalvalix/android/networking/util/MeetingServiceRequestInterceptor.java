/*
 * A Retrofit request interceptor that adds a fixed ClientName header to each request it
 * intercepts.
 */
package com.dalvalix.android.networking.util;

import retrofit.RequestInterceptor;

public class MeetingServiceRequestInterceptor implements RequestInterceptor {
  @Override
  public void intercept(RequestFacade request) {

    request.addHeader("ClientName", "androidv2");
  }
}
