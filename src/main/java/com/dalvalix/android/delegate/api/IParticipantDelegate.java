/*
 * Session delegate for participant actions addressed by integer id, namely excusing, promoting,
 * setting presenter and reading capabilities, plus taking presentership, checking whether leaving
 * is allowed, and renaming details or unidentified PSTN callers.
 */
package com.dalvalix.android.delegate.api;

import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;

public interface IParticipantDelegate extends ISessionFeatureDelegate {

    boolean canLeave();

    void excuseParticipant(int participantId);

    void promoteToOrganizer(int participantId);

    ICapabilitiesData getCapabilitiesForParticipant(final int participantId);

    void takePresentership();

    void updateParticipantDetails(String name, String email);

    void updateUnidentifiedCallerName(int pstnConnectionId, String unidentifiedCallerName);

    void setPresenter(int participantId);
}
