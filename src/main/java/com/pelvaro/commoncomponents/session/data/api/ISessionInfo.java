/*
 * Read-only access to session join data, except the attendee key, which also has a setter.
 */
package com.pelvaro.commoncomponents.session.data.api;

import java.util.List;

/**
 * What the meeting service returns for joining a meeting's collaboration session: the session, its
 * secret and protocol versions, the stripe of servers to connect to and the participant's role.
 */
public interface ISessionInfo
{
    /**
     * The role in this session; unlike IParticipantData.Role, it has no uninitialized value.
     */
    enum Role
    {
        ORGANIZER, ATTENDEE
    }

    String getSessionId();

    String getSessionSecret();

    Integer getCommProtocolVersion();

    Integer getNativeEPVersion();

    List<IStripeMember> getStripeMembers();

    String getAttendeeKey();

    void setAttendeeKey(String key);

    String getDelegationToken();

    String getParticipantRoleToken();

    Role getRole();

    String getMeetingId();
}
