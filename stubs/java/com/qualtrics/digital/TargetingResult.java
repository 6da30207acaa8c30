// Stand-in for the Qualtrics digital survey SDK's targeting result (com.qualtrics.digital), which
// no registry here serves.
package com.qualtrics.digital;

public class TargetingResult {

    private final boolean passed;
    private final String surveyUrl;

    public TargetingResult(boolean passed, String surveyUrl) {
        this.passed = passed;
        this.surveyUrl = surveyUrl;
    }

    public boolean passed() {
        return passed;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }
}
