/*
 * Keeps a session's audio configuration as one value object. It is built either by the full
 * constructor or by from, which copies an app-supplied IAudioInfo and adds a session id and an
 * organizer token. Four fields can be replaced later through setters: access code type, product,
 * telemetry environment and build version code. Everything else is fixed at construction. Lists
 * are stored by reference. getCustomAudioInfo and getPrivateMessage both read one field.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IAudioServer;
import com.pelvaro.commoncomponents.audio.data.api.ICodec;
import com.pelvaro.commoncomponents.audio.data.api.IFrontEndProcessor;
import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;

import java.util.List;

/**
 * Audio info parsed by AudioInfoDataAdapter, or copied from the app's IAudioInfo for a session.
 */
public class MCCAudioInfo implements IMCCAudioInfo
{
    private final String _accessCode;
    /**
     * Non-final because setAccessCodeType may replace it after construction.
     */
    private AccessCodeType _accessCodeType;
    private final List<IPhoneNumber> _phoneNumbers;
    private final Integer _audioPin;
    private final String _itfBillingId;
    /**
     * Kept as primitives, so a null flag from the source becomes false in from and the Boolean
     * getters never return null.
     */
    private final boolean _activeSpeakerUpdates;
    private final boolean _realTimeUpdates;
    private final boolean _discontinuousTransmission;
    private final List<ICodec> _codecs;
    private final List<IFrontEndProcessor> _frontEndProcessors;
    private final boolean _disableUdp;
    private final List<IAudioServer> _audioServers;
    private final String _voipTicket;
    private final String _audioType;
    /**
     * Filled from the source's getCustomAudioInfo; it is read back both as the custom audio info
     * and as the private message.
     */
    private final String _privateMessage;
    private final String _sessionId;
    private final String _organizerToken;
    /**
     * Like the access code type, these three are non-final so their setters can replace them after
     * construction.
     */
    private Product _product;
    private TelemetryEnvironment _telemetryEnvironment;
    private String _buildVersionCode;

    /**
     * Assigns every argument to its field without checks or copies; null strings and lists stay
     * null.
     */
    public MCCAudioInfo(String accessCode, AccessCodeType accessCodeType, List<IPhoneNumber> phoneNumbers,
            Integer audioPin, String itfBillingId, boolean activeSpeakerUpdates, boolean realTimeUpdates,
            boolean discontinuousTransmission, List<ICodec> codecs, List<IFrontEndProcessor> frontEndProcessors,
            boolean disableUdp, List<IAudioServer> audioServers, String voipTicket, String audioType,
            String privateMessage, String sessionId, String organizerToken, Product product,
            TelemetryEnvironment telemetryEnvironment, String buildVersionCode)
    {
        _accessCode = accessCode;
        _accessCodeType = accessCodeType;
        _phoneNumbers = phoneNumbers;
        _audioPin = audioPin;
        _itfBillingId = itfBillingId;
        _activeSpeakerUpdates = activeSpeakerUpdates;
        _realTimeUpdates = realTimeUpdates;
        _discontinuousTransmission = discontinuousTransmission;
        _codecs = codecs;
        _frontEndProcessors = frontEndProcessors;
        _disableUdp = disableUdp;
        _audioServers = audioServers;
        _voipTicket = voipTicket;
        _audioType = audioType;
        _privateMessage = privateMessage;
        _sessionId = sessionId;
        _organizerToken = organizerToken;
        _product = product;
        _telemetryEnvironment = telemetryEnvironment;
        _buildVersionCode = buildVersionCode;
    }

    /**
     * A session's copy of the audio info that the app passed in.
     */
    public static MCCAudioInfo from(IAudioInfo info, String sessionId, String organizerToken)
    {
        // Null in gives null out, so callers must handle a missing audio info.
        if (info == null)
            return null;
        // Boolean.TRUE.equals maps null and false to false and only true to true; if isDisableUdp
        // returns null, the copy has disableUdp false. The session id and organizer token come
        // from the arguments, not from info.
        return new MCCAudioInfo(info.getAccessCode(), info.getAccessCodeType(), info.getPhoneNumbers(),
                info.getAudioPin(), info.getItfBillingId(), Boolean.TRUE.equals(info.isActiveSpeakerUpdatesEnabled()),
                Boolean.TRUE.equals(info.isRealTimeUpdatesEnabled()), Boolean.TRUE.equals(info.isDiscontinuousTransmission()),
                info.getCodecList(), info.getFrontEndProcessorList(), Boolean.TRUE.equals(info.isDisableUdp()),
                info.getAudioServerList(), info.getVoipTicket(), info.getAudioType(), info.getCustomAudioInfo(),
                sessionId, organizerToken, info.getProduct(), info.getTelemetryEnvironment(), info.getBuildVersionCode());
    }

    @Override public String getAccessCode() { return _accessCode; }
    @Override public AccessCodeType getAccessCodeType() { return _accessCodeType; }
    @Override public void setAccessCodeType(AccessCodeType accessCodeType) { _accessCodeType = accessCodeType; }
    @Override public List<IPhoneNumber> getPhoneNumbers() { return _phoneNumbers; }
    @Override public Integer getAudioPin() { return _audioPin; }
    @Override public String getItfBillingId() { return _itfBillingId; }
    /**
     * Autoboxes the stored primitive, so this getter and the other three Boolean getters always
     * return TRUE or FALSE.
     */
    @Override public Boolean isActiveSpeakerUpdatesEnabled() { return _activeSpeakerUpdates; }
    @Override public Boolean isRealTimeUpdatesEnabled() { return _realTimeUpdates; }
    @Override public Boolean isDiscontinuousTransmission() { return _discontinuousTransmission; }
    @Override public List<ICodec> getCodecList() { return _codecs; }
    @Override public List<IFrontEndProcessor> getFrontEndProcessorList() { return _frontEndProcessors; }
    @Override public Boolean isDisableUdp() { return _disableUdp; }
    @Override public List<IAudioServer> getAudioServerList() { return _audioServers; }
    @Override public String getVoipTicket() { return _voipTicket; }
    @Override public String getAudioType() { return _audioType; }
    @Override public String getCustomAudioInfo() { return _privateMessage; }
    @Override public String getPrivateMessage() { return _privateMessage; }
    @Override public String getSessionId() { return _sessionId; }
    @Override public String getOrganizerToken() { return _organizerToken; }
    @Override public Product getProduct() { return _product; }
    @Override public void setProduct(Product product) { _product = product; }
    @Override public TelemetryEnvironment getTelemetryEnvironment() { return _telemetryEnvironment; }
    @Override public void setTelemetryEnvironment(TelemetryEnvironment environment) { _telemetryEnvironment = environment; }
    @Override public String getBuildVersionCode() { return _buildVersionCode; }
    @Override public void setBuildVersionCode(String buildVersionCode) { _buildVersionCode = buildVersionCode; }
}
