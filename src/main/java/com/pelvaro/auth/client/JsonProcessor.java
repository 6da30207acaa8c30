/*
 * Lets a caller choose a JSON parser; baseBuild calls create() on the chosen constant, and both
 * constants return Gson's shared default factory.
 */
package com.pelvaro.auth.client;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

/**
 * The JSON parser for token responses.
 */
public enum JsonProcessor
{
  Android,
  Gson;
  
  JsonFactory create()
  {
    // Both parse with Gson; the platform's own JSON reader offers nothing more for token responses.
    return GsonFactory.getDefaultInstance();
  }
}
