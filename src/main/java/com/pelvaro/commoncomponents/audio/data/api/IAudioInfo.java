/*
 * Declares the audio connection data that an audio session reads: access code, PIN, tickets,
 * dial-in numbers, codecs, front-end processors, audio servers and transport flags. Access code
 * type, build version code, product and telemetry environment also have setters, so they can
 * change after the object exists.
 */
package com.pelvaro.commoncomponents.audio.data.api;

import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;

import java.util.List;

/**
 * Audio connection data of a meeting, as the audio session reads it.
 */
public interface IAudioInfo {

    enum AccessCodeType {
        MODERATOR,
        SPEAKER,
        LISTENER
    }

    enum Product {
        G2M
    }

    String getAudioType();

    String getAccessCode();

    void setAccessCodeType(AccessCodeType accessCodeType);

    AccessCodeType getAccessCodeType();

    Integer getAudioPin();

    String getVoipTicket();

    String getItfBillingId();

    String getCustomAudioInfo();

    List<IPhoneNumber> getPhoneNumbers();

    List<ICodec> getCodecList();

    List<IFrontEndProcessor> getFrontEndProcessorList();

    List<IAudioServer> getAudioServerList();

    /**
     * These flags are Boolean objects and may be null; MCCAudioInfo.from treats null as false.
     */
    Boolean isDisableUdp();

    Boolean isDiscontinuousTransmission();

    Boolean isRealTimeUpdatesEnabled();

    Boolean isActiveSpeakerUpdatesEnabled();

    void setBuildVersionCode(String buildVersionCode);

    String getBuildVersionCode();

    void setProduct(Product product);

    Product getProduct();

    void setTelemetryEnvironment(TelemetryEnvironment environment);

    TelemetryEnvironment getTelemetryEnvironment();
}
