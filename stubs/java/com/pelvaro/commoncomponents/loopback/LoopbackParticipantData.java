// Stand-in for the collaboration server's roster entry (part of the loopback meeting; see
// LoopbackServer).
package com.pelvaro.commoncomponents.loopback;

import com.pelvaro.commoncomponents.participant.IParticipantData;

public class LoopbackParticipantData implements IParticipantData
{
    private int _id;
    private Role _role;
    private State _state;
    private String _name;
    private String _email;
    private EndpointType _endpointType;
    private int _voipConnectionId;
    private int _pstnConnectionId;
    private ConnectionType _connectionType = ConnectionType.None;
    private int _audioKey;
    private long _joinTime;
    private String _location = "";
    private String _organization = "";
    private long _userId;

    public LoopbackParticipantData(int id, Role role, String name, String email, EndpointType endpointType)
    {
        _id = id;
        _role = role;
        _state = State.Active;
        _name = name;
        _email = email;
        _endpointType = endpointType;
        _joinTime = System.currentTimeMillis();
    }

    public LoopbackParticipantData(IParticipantData other)
    {
        _id = other.getId();
        _role = other.getRole();
        _state = other.getState();
        _name = other.getName();
        _email = other.getEmail();
        _endpointType = other.getEndpointType();
        _voipConnectionId = other.getVoipConnectionId();
        _pstnConnectionId = other.getPstnConnectionId();
        _connectionType = other.getConnectionType();
        _audioKey = other.getAudioKey();
        _joinTime = other.getJoinTime();
        _location = other.getLocation();
        _organization = other.getOrganization();
        _userId = other.getUserId();
    }

    public LoopbackParticipantData copy()
    {
        return new LoopbackParticipantData(this);
    }

    @Override public int getId() { return _id; }
    @Override public void setId(int id) { _id = id; }
    @Override public Role getRole() { return _role; }
    public void setRole(Role role) { _role = role; }
    @Override public State getState() { return _state; }
    @Override public void setState(State state) { _state = state; }
    @Override public String getName() { return _name; }
    @Override public void setName(String name) { _name = name; }
    @Override public String getEmail() { return _email; }
    @Override public void setEmail(String email) { _email = email; }
    @Override public EndpointType getEndpointType() { return _endpointType; }
    @Override public int getVoipConnectionId() { return _voipConnectionId; }
    @Override public void setVoipConnectionId(int voipConnectionId) { _voipConnectionId = voipConnectionId; }
    @Override public int getPstnConnectionId() { return _pstnConnectionId; }
    @Override public void setPstnConnectionId(int pstnConnectionId) { _pstnConnectionId = pstnConnectionId; }
    @Override public ConnectionType getConnectionType() { return _connectionType; }
    @Override public void setConnectionType(ConnectionType connectionType) { _connectionType = connectionType; }
    @Override public int getAudioKey() { return _audioKey; }
    @Override public void setAudioKey(int audioKey) { _audioKey = audioKey; }
    @Override public long getJoinTime() { return _joinTime; }
    @Override public void setJoinTime(long joinTime) { _joinTime = joinTime; }
    @Override public String getLocation() { return _location; }
    @Override public String getOrganization() { return _organization; }
    @Override public void setOrganization(String organization) { _organization = organization; }
    @Override public long getUserId() { return _userId; }
    @Override public void setUserId(long userId) { _userId = userId; }

    @Override
    public String toString()
    {
        return "Participant[" + _id + " " + _name + " " + _role + " " + _state + " " + _connectionType + "]";
    }
}
