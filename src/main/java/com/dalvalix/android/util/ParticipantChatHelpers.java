/*
 * Turns a participant's audio connection and role data into display values for the chat overlay:
 * an icon resource id paired with a status tag, and a composed role label. The role label comes
 * from a fixed pipeline of private steps. Each step takes the previous string and either returns
 * it unchanged or appends one more localized fragment, so the call order in getParticipantRoleInfo
 * fixes the order of fragments. Every step reads resources through the caller's Context and keeps
 * no state between calls.
 */
package com.dalvalix.android.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.dalvalix.android.R;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.response.ParticipantDetails;

/**
 * Helpers for the overlay on the participant chat page
 */
public final class ParticipantChatHelpers {

    /**
     * Private so the class is used only through its static methods.
     */
    private ParticipantChatHelpers() {

    }

    /**
     * Gets the mute state drawable and status string from the connection state
     * @param participant Used to determine connectivity type and mic state
     * @return Pair containing the drawable id and status string
     */
    public static Pair<Integer, String> getAudioStateDrawableInfo(ParticipantDetails participant) {
        int drawableResId;
        // Starts as "disconnected" so the PstnWaiting and default branches, which set only the
        // drawable, still return a status; for example a PSTN-waiting participant yields
        // (ic_pstn_waiting_dark, "disconnected").
        String statusString = "disconnected";
        switch (participant.getConnectionType()) {
            case Voip:
                // Any mute state other than UNMUTED falls to the muted icon and "voipmuted".
                if (participant.getMuteState() == IAudio.MuteState.UNMUTED) {
                    drawableResId = R.drawable.ic_mic_unmuted;
                    statusString = "voipunmuted";
                } else {
                    drawableResId = R.drawable.ic_mic_muted;
                    statusString = "voipmuted";
                }
                break;
            case Pstn:
                // Same split as VoIP but with phone icons, so the tag tells PSTN from VoIP audio.
                if (participant.getMuteState() == IAudio.MuteState.UNMUTED) {
                    drawableResId = R.drawable.ic_phone;
                    statusString = "pstnunmuted";
                } else {
                    drawableResId = R.drawable.ic_phone_muted;
                    statusString = "pstnmuted";
                }
                break;
            case PstnWaiting:
                drawableResId = R.drawable.ic_pstn_waiting_dark;
                break;
            default:
                drawableResId = R.drawable.ic_voip_disconnected;
                break;
        }
        return Pair.create(drawableResId, statusString);
    }

    /**
     * Builds the label in five passes: role, presenter, endpoint, idle state, then the self
     * marker. The first non-empty fragment uses a standalone string and later ones use the
     * "appended" variants. Example: an Attendee who is presenter, idle and the local user gets
     * attendee + appended_presenter + appended_offline + self_role.
     */
    public static String getParticipantRoleInfo(IParticipantData participant, int meParticipantId,
            Context context, ISessionModel model) {
        String initialString = getRoleStringFromParticipantRole(participant, context);
        String secondString = getRoleStringWithPresenter(participant, context, model, initialString);
        String thirdString = getRoleStringWithEndpoint(participant, context, secondString);
        String fourthString = getRoleStringWithState(participant, context, thirdString);
        return getRoleStringWithMe(participant, meParticipantId, context, fourthString);
    }

    private static String getRoleStringWithMe(IParticipantData participant, int meParticipantId,
            Context context, String initialString) {
        // The self marker uses the same self_role string whether or not text precedes it, unlike
        // the presenter and offline steps.
        if (participant.getId() == meParticipantId) {
            initialString = TextUtils.isEmpty(initialString) ?
                    context.getString(R.string.self_role) : initialString + context.getString(R.string.self_role);
        }
        return initialString;
    }

    private static String getRoleStringWithState(IParticipantData participant, Context context,
            String initialString) {
        // Only the Idle state adds text, and idle is shown with the offline strings.
        if (participant.getState() == IParticipantData.State.Idle) {
            initialString = TextUtils.isEmpty(initialString) ?
                    context.getString(R.string.offline) : initialString + context.getString(R.string.appended_offline);
        }
        return initialString;
    }

    private static String getRoleStringWithPresenter(IParticipantData participant, Context context,
            ISessionModel model, String initialString) {
        // Compares against the presenter id the session model reports at call time, so the label
        // follows presenter changes on the next call.
        if (participant.getId() == model.getPresenterId()) {
            initialString = TextUtils.isEmpty(initialString) ?
                    context.getString(R.string.presenter) : initialString +
                    context.getString(R.string.appended_presenter);
        }
        return initialString;
    }

    private static String getRoleStringWithEndpoint(IParticipantData participant, Context context,
            String initialString) {
        // Endpoint text is always appended directly, with no standalone variant. Endpoint types
        // other than H323 and WebViewer add nothing.
        switch (participant.getEndpointType()) {
            case H323:
                initialString += context.getString(R.string.h323_endpoint);
                break;
            case WebViewer:
                initialString += context.getString(R.string.web_viewer_endpoint);
                break;
        }
        return initialString;
    }

    private static String getRoleStringFromParticipantRole(IParticipantData participant,
            Context context) {
        // Starts empty so roles other than Organizer and Attendee give "", which makes the next
        // step pick its standalone strings.
        String initialString = "";
        switch (participant.getRole()) {
            case Organizer:
                initialString = context.getString(R.string.organizer);
                break;
            case Attendee:
                initialString = context.getString(R.string.attendee);
                break;
        }
        return initialString;
    }
}
