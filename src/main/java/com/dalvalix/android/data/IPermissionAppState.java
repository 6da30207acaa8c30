/*
 * Three selection callbacks: disconnect, PSTN with a dial number, and VoIP.
 */
package com.dalvalix.android.data;

public interface IPermissionAppState {

    void onDisconnectSelected();

    void onPstnSelected(String dialNumber);

    void onVoipSelected();
}
