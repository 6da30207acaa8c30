/*
 * Gives callers access to the session's dependency-injection component.
 */
package com.dalvalix.android.ui.api;

import com.dalvalix.android.di.component.SessionComponent;

public interface ISessionUi
{
    SessionComponent getSessionComponent();
}
