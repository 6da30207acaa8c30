/*
 * Utility with only static methods; the private constructor prevents instances.
 */
package com.pelvaro.auth.client;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * OAuth scope strings: a space-separated list, made canonical (split, de-duplicated, sorted) so that two lists of
 * the same scopes compare equal.
 */
public final class Scope
{
  private Scope() {}
  
  public static String[] makeCanonical(String scope)
  {
    // Null gives an empty array rather than null.
    if (scope == null) {
      return new String[0];
    }
    // The string is split on runs of whitespace and handed to the array form, which splits each
    // element again.
    return makeCanonical(scope.trim().split("\\s+"));
  }
  
  public static String[] makeCanonical(String[] scopes)
  {
    TreeSet<String> set = new TreeSet<String>();
    if (scopes != null)
    {
      for (String s : scopes)
      {
        if (s == null) {
          continue;
        }
        // An element may itself hold several space-separated scopes. Null elements and empty parts
        // are skipped, so {"b a", "a", null} gives ["a", "b"].
        for (String part : s.trim().split("\\s+")) {
          if (part.length() > 0) {
            set.add(part);
          }
        }
      }
    }
    // A TreeSet sorts by natural String order, which is case-sensitive, so "B" comes before "a".
    return set.toArray(new String[set.size()]);
  }
  
  /**
   * @return the scopes joined by spaces, or null for none
   */
  public static String fromMulti(String[] scopes)
  {
    if ((scopes == null) || (scopes.length == 0)) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    for (String s : scopes)
    {
      if (sb.length() > 0) {
        sb.append(' ');
      }
      sb.append(s);
    }
    return sb.toString();
  }
  
  public static boolean same(String[] a, String[] b)
  {
    // Null, empty and whitespace-only inputs all canonicalize to an empty array, so they compare
    // as the same.
    return Arrays.equals(makeCanonical(a), makeCanonical(b));
  }
}
