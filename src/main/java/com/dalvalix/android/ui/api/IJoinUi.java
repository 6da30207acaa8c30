/*
 * Callbacks that drive the join screen: showing and dismissing progress, receiving and confirming
 * meeting details as JSON, and reporting a failed join.
 */
package com.dalvalix.android.ui.api;

import com.google.gson.JsonObject;

public interface IJoinUi
{
    void showProgress();

    void dismissProgress();

    void onGetMeetingDetails(JsonObject details);

    void onDetailsConfirmed(JsonObject details);

    void onJoinFailed();
}
