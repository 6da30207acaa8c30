/*
 * Holds a fixed string that describes how this library was built.
 */
package com.seltaren.sharedlib;

class BuildInfo {
  final static String desc = "Built from unknown branch on 07/13/2017 at 01:24 PM using JDK 1.6.0_23";
}
