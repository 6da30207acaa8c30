// Stand-in for the Qualtrics digital survey SDK (com.qualtrics.digital), which no registry here
// serves. No intercept is ever fetched: targeting always answers that no survey is due.
package com.qualtrics.digital;

import android.content.Context;

public class Qualtrics {

    private static final Qualtrics INSTANCE = new Qualtrics();

    private String brandId;
    private String zoneId;
    private String interceptId;

    public static Qualtrics instance() {
        return INSTANCE;
    }

    public void initialize(String brandId, String zoneId, String interceptId, Context context) {
        this.brandId = brandId;
        this.zoneId = zoneId;
        this.interceptId = interceptId;
    }

    public void evaluateTargetingLogic(IQualtricsCallback callback) {
        // Answers at once with passed false and no survey URL, unlike Qualtrics, which evaluates
        // the intercept's targeting rules first.
        callback.run(new TargetingResult(false, null));
    }
}
