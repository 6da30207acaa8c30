/*
 * Session delegate whose only operation beyond the shared setup is submitTest.
 */
package com.dalvalix.android.delegate.api;

public interface ITestDelegate extends ISessionFeatureDelegate {

    void submitTest();

}
