/*
 * Describes one roster entry: identity, role, state, contact details, endpoint type, audio
 * connection data, join time and user id. Most fields have setters, so an entry can be updated in
 * place. Role, endpoint type and location have getters only.
 */
package com.pelvaro.commoncomponents.participant;

/**
 * One participant of the roster as the session shares it.
 */
public interface IParticipantData
{
    enum Role
    {
        Uninitialized, Attendee, Organizer
    }

    enum State
    {
        Uninitialized, Active, Idle, Gone
    }

    enum ConnectionType
    {
        None, Voip, Pstn, PstnWaiting
    }

    enum EndpointType
    {
        Uninitialized, Android, H323, WebViewer
    }

    int getId();

    void setId(int id);

    Role getRole();

    State getState();

    void setState(State state);

    String getName();

    void setName(String name);

    String getEmail();

    void setEmail(String email);

    EndpointType getEndpointType();

    int getVoipConnectionId();

    void setVoipConnectionId(int voipConnectionId);

    /**
     * The same kind of PSTN connection id that IUnidentifiedCaller.updateCallerName takes to name
     * a phone caller.
     */
    int getPstnConnectionId();

    void setPstnConnectionId(int pstnConnectionId);

    ConnectionType getConnectionType();

    void setConnectionType(ConnectionType connectionType);

    int getAudioKey();

    void setAudioKey(int audioKey);

    long getJoinTime();

    void setJoinTime(long joinTime);

    String getLocation();

    String getOrganization();

    void setOrganization(String organization);

    long getUserId();

    void setUserId(long userId);
}
