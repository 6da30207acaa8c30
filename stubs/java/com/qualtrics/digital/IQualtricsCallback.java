// Stand-in for the Qualtrics digital survey SDK's targeting callback (com.qualtrics.digital),
// which no registry here serves.
package com.qualtrics.digital;

public interface IQualtricsCallback {
    void run(TargetingResult targetingResult);
}
