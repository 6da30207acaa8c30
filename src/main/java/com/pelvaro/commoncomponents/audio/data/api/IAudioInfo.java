package com.pelvaro.commoncomponents.audio.data.api;

import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;

import java.util.List;

/**
 * Audio conference details of a meeting: access code, dial-in numbers, voice gateway servers,
 * conference bridge codecs and front-end processors.
 */
public interface IAudioInfo
{
    enum AccessCodeType
    {
        SPEAKER, MODERATOR, LISTENER
    }

    enum Product
    {
        G2M
    }

    String getAccessCode();

    AccessCodeType getAccessCodeType();

    void setAccessCodeType(AccessCodeType accessCodeType);

    List<IPhoneNumber> getPhoneNumbers();

    Integer getAudioPin();

    String getItfBillingId();

    Boolean isActiveSpeakerUpdatesEnabled();

    Boolean isRealTimeUpdatesEnabled();

    Boolean isDiscontinuousTransmission();

    List<ICodec> getCodecList();

    List<IFrontEndProcessor> getFrontEndProcessorList();

    Boolean isDisableUdp();

    List<IAudioServer> getAudioServerList();

    String getVoipTicket();

    String getAudioType();

    String getCustomAudioInfo();

    Product getProduct();

    void setProduct(Product product);

    TelemetryEnvironment getTelemetryEnvironment();

    void setTelemetryEnvironment(TelemetryEnvironment environment);

    String getBuildVersionCode();

    void setBuildVersionCode(String buildVersionCode);
}
