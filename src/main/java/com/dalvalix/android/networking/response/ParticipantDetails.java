/*
 * Holds one meeting participant's data behind IParticipantData, plus chat, capability and mute
 * state that the interface's getters do not carry. All three constructors end in the full
 * constructor, which grants chat only to an Organizer. Chat permission combines the canChat flag
 * with the unidentified-caller flag. The supports* checks need capabilitiesData set first and
 * return false until it is. Equality and hashing use only the id.
 */
package com.dalvalix.android.networking.response;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.pelvaro.commoncomponents.participant.IParticipantData;

public class ParticipantDetails implements IParticipantData {

    /**
     * The id is the only value that equals and hashCode read, so changing it through setId while
     * the object sits in a hash set or map key breaks lookups.
     */
    private int id;
    private Role role;
    private State state;
    private String name;
    private String email;

    private long userId;
    private int voipConnectionId;
    private int pstnConnectionId;
    private int audioKey;

    private long joinTime;
    private String organization;
    private ConnectionType connectionType;
    private String location;
    private EndpointType endpointType;
    /**
     * False unless the role was Organizer at construction or setCanChat later turned it on.
     */
    private boolean canChat;
    /**
     * When true, it overrides canChat, so canChat() returns false.
     */
    private boolean isUnidentifiedCaller;
    private ICapabilitiesData capabilitiesData;

    /**
     * Null until setMuteState is called; no constructor sets it.
     */
    private IAudio.MuteState muteState;

    /**
     * The role must be non-null, since role.equals is called on it and null throws a
     * NullPointerException.
     */
    public ParticipantDetails(int id, Role role, State state, String name, String email, long userId,
                              int voipConnectionID, int pstnConnectionID, int audioKey, long joinTime,
                              String organization, String location, ConnectionType connectionType, EndpointType endpointType) {
        this.id = id;
        this.role = role;
        this.state = state;
        this.name = name;
        this.email = email;
        this.userId = userId;
        this.voipConnectionId = voipConnectionID;
        this.pstnConnectionId = pstnConnectionID;
        this.audioKey = audioKey;
        this.joinTime = joinTime;
        this.organization = organization;
        this.connectionType = connectionType;
        this.location = location;
        this.endpointType = endpointType;

        //Chat is enabled by default only for the organizer
        if (role.equals(Role.Organizer)) {
            // canChat keeps its default false for any other role, and a later setRole does not
            // recompute it.
            canChat = true;
        }
    }

    /**
     * Copies only the fourteen values that IParticipantData exposes. canChat is recomputed from
     * the role, while the unidentified-caller flag, capabilities and mute state start unset, even
     * when the source is a ParticipantDetails.
     */
    public ParticipantDetails(IParticipantData participant) {
        this(participant.getId(), participant.getRole(), participant.getState(), participant.getName(),
                participant.getEmail(), participant.getUserId(), participant.getVoipConnectionId(),
                participant.getPstnConnectionId(), participant.getAudioKey(), participant.getJoinTime(),
                participant.getOrganization(), participant.getLocation(), participant.getConnectionType(),
                participant.getEndpointType());
    }

    /**
     * Placeholder with only an id, with Uninitialized role, state and endpoint and
     * ConnectionType.None, so canChat starts false and isActive() returns true.
     */
    public ParticipantDetails(int id) {
        this(id, Role.Uninitialized, State.Uninitialized, "", "", 0,
                0, 0, 0, 0, "", "", ConnectionType.None, EndpointType.Uninitialized);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public EndpointType getEndpointType() {
        return endpointType;
    }

    @Override
    public int getVoipConnectionId() {
        return voipConnectionId;
    }

    @Override
    public int getPstnConnectionId() {
        return pstnConnectionId;
    }

    @Override
    public ConnectionType getConnectionType() {
        return connectionType;
    }

    @Override
    public int getAudioKey() {
        return audioKey;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getOrganization() {
        return organization;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setOrganization(String organization) {
        this.organization = organization;
    }

    @Override
    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    @Override
    public void setId(int  id) {
        this.id = id;
    }

    @Override
    public void setAudioKey(int audioKey) {
        this.audioKey = audioKey;
    }

    @Override
    public void setVoipConnectionId(int voipConnectionId) {
        this.voipConnectionId = voipConnectionId;
    }

    @Override
    public void setPstnConnectionId(int pstnConnectionId) {
        this.pstnConnectionId = pstnConnectionId;
    }

    @Override
    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    @Override
    public void setState(State state) {
        this.state = state;
    }

    public IAudio.MuteState getMuteState() {
        return muteState;
    }

    public void setMuteState(IAudio.MuteState muteState) {
        this.muteState = muteState;
    }

    /**
     * Any state other than Gone counts as active, including Uninitialized.
     */
    public boolean isActive() {
        return state != State.Gone;
    }

    public void setCanChat(boolean isCapable){
        canChat = isCapable;
    }

    /**
     * For example, an organizer (canChat true) marked as an unidentified caller returns false.
     */
    public boolean canChat() {
        return canChat && !isUnidentifiedCaller;
    }

    /**
     * This checks the reported capabilities, not the canChat permission, and returns false while
     * capabilitiesData is null.
     */
    public boolean supportsChat() {
        return capabilitiesData != null && capabilitiesData.doesSupport(ICapabilitiesData.Capability.CHAT);
    }

    public ICapabilitiesData getCapabilitiesData() {
        return capabilitiesData;
    }

    public void setCapabilitiesData(ICapabilitiesData capabilities) {
        this.capabilitiesData = capabilities;
    }

    public boolean supportsOrganizer() {
        return capabilitiesData != null && capabilitiesData.doesSupport(ICapabilitiesData.Capability.ORGANIZER);
    }

    public boolean supportsPresenter() {
        return capabilitiesData != null && capabilitiesData.doesSupport(ICapabilitiesData.Capability.PRESENTER);
    }

    public boolean isOrganizer() {
        return role == IParticipantData.Role.Organizer;
    }

    @Override
    public boolean equals(Object o) {
        return o != null &&
                o.getClass() == this.getClass() &&
                ((ParticipantDetails)o).getId() == this.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean isUnidentifiedCaller() {
        return isUnidentifiedCaller;
    }

    public void setUnidentifiedCaller(boolean isUnidentifiedCaller) {
        this.isUnidentifiedCaller = isUnidentifiedCaller;
    }

}
