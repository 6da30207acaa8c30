/*
 * Holds three integer connection ids, the current one plus the VoIP and PSTN ones, each set
 * independently; clear() resets all three to 0, which is also their starting value.
 */
package com.dalvalix.android.model;

public class AudioConnectionId {
    private int current;
    private int voip;
    private int pstn;

    public void clear() {
        current = 0;
        voip = 0;
        pstn = 0;
    }

    public void setCurrentId(int id) {
        current = id;
    }

    public void setIds(int voip, int pstn) {
        this.voip = voip;
        this.pstn = pstn;
    }

    public int getCurrentId() {
        return current;
    }

    public int getVoipId() {
        return voip;
    }

    public int getPstnId() {
        return pstn;
    }
}
