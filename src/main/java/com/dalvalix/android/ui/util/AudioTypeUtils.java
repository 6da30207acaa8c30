/*
 * Turns a meeting audio type into its localized display label by looking up one string resource
 * per type.
 */
package com.dalvalix.android.ui.util;

import android.content.Context;

import com.dalvalix.android.R;
import com.dalvalix.core.repository.meeting.model.AudioInfo;

public class AudioTypeUtils {

    public static String getAudioType(Context context, AudioInfo.AudioType audioType) {
        String audioTypeText = "";

        // A switch on an enum throws NullPointerException when audioType is null, so callers must
        // pass a value. Any constant not listed here leaves the empty string as the result.
        switch (audioType) {
            case VOIP_ONLY:
                audioTypeText = context.getString(R.string.audio_type_voip_only);
                break;
            case PSTN_ONLY:
                audioTypeText = context.getString(R.string.audio_type_pstn_only);
                break;
            case VOIP_AND_PSTN:
                audioTypeText = context.getString(R.string.audio_type_voip_phone);
                break;
            case CUSTOM:
                audioTypeText = context.getString(R.string.audio_type_custom);
                break;
        }
        return audioTypeText;
    }
}
