/*
 * HTTP verbs whose constant names serve as method strings, e.g. "GET".
 */
package com.dalvalix.android.networking.util;

public enum HttpMethod {
    PUT,
    DELETE,
    POST,
    GET,
    HEAD;
}
