/*
 * Keeps the call's participants in memory, keyed by participant id, and builds every participant
 * list afresh on each read by filtering that map. addOrUpdateParticipantData is the single write
 * path: before it replaces an entry, it copies capabilities, chat permission and mute state over
 * from the stored one. Mute states that arrive for an audio connection id no participant has yet
 * are parked in pendingMuteStateMap. They are attached when a participant with that PSTN or VoIP
 * id is added.
 */
package com.dalvalix.android.model

import com.pelvaro.commoncomponents.api.IAudio.MuteState
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData
import com.pelvaro.commoncomponents.participant.IParticipantData
import com.dalvalix.android.model.api.IParticipantModel
import com.dalvalix.android.networking.response.ParticipantDetails

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Singleton

@Singleton
class ParticipantModel : IParticipantModel {

    companion object {
        /**
         * Zero marks a participant with no usable audio connection.
         */
        private const val INVALID_AUDIO_CONNECTION_ID = 0
        /**
         * Zero means nobody is presenting.
         */
        const val DEFAULT_PRESENTER_ID = 0
    }

    override var myParticipantId: Int = 0
    override var currentPresenterParticipantId: Int = DEFAULT_PRESENTER_ID
    override var canViewParticipantList: Boolean = true
    override val allActiveParticipantsCount: Int
        get() = allActiveParticipants.size

    override val allIdentifiedActiveParticipantsCount: Int
        get() = allIdentifiedActiveParticipants.size

    override val myParticipantData: IParticipantData?
        get() = getParticipantDataById(myParticipantId)

    /**
     * Drops inactive entries and placeholders whose role is still Uninitialized. Each read returns
     * a new list, so changing it leaves the map untouched.
     */
    override val allActiveParticipants: ArrayList<ParticipantDetails>
        get() = ArrayList(
            participantDataMap.values.filter { participant ->
                participant.isActive && participant.role != IParticipantData.Role.Uninitialized
            }
        )

    override val otherActiveParticipantsWhoCanChat: ArrayList<ParticipantDetails>
        get() = ArrayList(otherActiveParticipants.filter { it.canChat() && it.supportsChat() })

    override val otherActiveParticipants: ArrayList<ParticipantDetails>
        get() = ArrayList(otherParticipants.filter { it.isActive })

    override val otherActiveOrganizers: ArrayList<ParticipantDetails>
        get() = ArrayList(otherActiveParticipants.filter { it.role == IParticipantData.Role.Organizer })

    override val otherActiveAttendees: ArrayList<ParticipantDetails>
        get() = ArrayList(otherActiveParticipants.filter { it.role == IParticipantData.Role.Attendee })

    override val unidentifiedCallers: java.util.ArrayList<ParticipantDetails>
        get() = ArrayList(participantDataMap.values.filter { it.isUnidentifiedCaller })

    val allIdentifiedActiveParticipants: ArrayList<ParticipantDetails>
        get() = ArrayList(allActiveParticipants.filterNot { it.isUnidentifiedCaller })

    private var canAllParticipantsChat: Boolean = true

    /**
     * Keeps inactive entries; otherActiveParticipants filters those out afterwards.
     */
    private val otherParticipants: ArrayList<ParticipantDetails>
        get() = ArrayList(participantDataMap.values.filter {
            (it.id != myParticipantId
                    && it.role != IParticipantData.Role.Uninitialized
                    )
        })

    private val participantDataMap =
        ConcurrentHashMap<Int, ParticipantDetails>()

    //pendingMuteStateMap maps a connection id to a mute state received before its participant was known.
    private val pendingMuteStateMap =
        HashMap<Int, MuteState>()

    /**
     * Both ids default to 0, so the presenter check must reject 0, or every user would count as
     * presenter before ids are assigned.
     */
    override val isPresenter: Boolean
        get() = (currentPresenterParticipantId != DEFAULT_PRESENTER_ID
                && currentPresenterParticipantId == myParticipantId)

    override fun getParticipantDataById(id: Int) = participantDataMap[id]

    /**
     * Unknown ids read as SELF_MUTED.
     */
    override fun getParticipantMuteStateById(id: Int): MuteState {
        return participantDataMap[id]?.muteState ?: MuteState.SELF_MUTED
    }

    /**
     * Pstn and PstnWaiting use the PSTN id and Voip uses the VoIP id; unknown participants and any
     * other connection type give 0.
     */
    override fun getParticipantAudioConnectionId(participantId: Int): Int {
        val participantData = getParticipantDataById(participantId)

        val connectionType = participantData?.connectionType ?: return INVALID_AUDIO_CONNECTION_ID
        return when (connectionType) {
            IParticipantData.ConnectionType.Pstn, IParticipantData.ConnectionType.PstnWaiting -> {
                if (participantData.pstnConnectionId != INVALID_AUDIO_CONNECTION_ID) {
                    participantData.pstnConnectionId
                } else {
                    INVALID_AUDIO_CONNECTION_ID
                }
            }
            IParticipantData.ConnectionType.Voip -> {
                if (participantData.voipConnectionId != INVALID_AUDIO_CONNECTION_ID) {
                    participantData.voipConnectionId
                } else {
                    INVALID_AUDIO_CONNECTION_ID
                }
            }
            else -> INVALID_AUDIO_CONNECTION_ID
        }
    }

    /**
     * Participants not yet stored fall back to the room-wide flag, which is how newcomers inherit
     * it in addOrUpdateParticipantData.
     */
    override fun getParticipantCanChat(participantId: Int): Boolean {
        return participantDataMap[participantId]?.canChat() ?: canAllParticipantsChat
    }

    override fun setParticipantMuteStateById(id: Int, muteState: MuteState) {
        val participantData = participantDataMap[id]
        participantData?.muteState = muteState
    }

    override fun setParticipantCanChat(participantId: Int, canChat: Boolean) {
        getParticipantDataById(participantId)?.setCanChat(canChat)
    }

    /**
     * Organizers and the local user keep their own setting; the stored flag also applies to
     * participants added later.
     */
    override fun setAllParticipantsCanChat(canChat: Boolean) {
        canAllParticipantsChat = canChat
        allActiveParticipants
            .filter { !it.isOrganizer && it.id != myParticipantId }
            .forEach { setParticipantCanChat(it.id, canChat) }
    }

    /**
     * Gone participants are skipped; if several match, the map's iteration order decides which is
     * returned.
     */
    override fun getActiveParticipantDataByAudioConnectionId(connectionId: Int): IParticipantData? {
        return participantDataMap.values.firstOrNull {
            (it.state != IParticipantData.State.Gone
                    && (it.voipConnectionId == connectionId || it.pstnConnectionId == connectionId))
        }
    }

    /**
     * An unknown id first gets a bare placeholder entry, so capabilities that arrive before the
     * participant's details are kept and copied over later.
     */
    override fun updateParticipantCapabilities(participantID: Int, capabilities: ICapabilitiesData) {
        (participantDataMap[participantID]
            ?: run {
                val p = ParticipantDetails(participantID)
                addOrUpdateParticipantData(p)
                participantDataMap[participantID]
            })?.capabilitiesData = capabilities
    }

    override fun getParticipantCapabilities(participantID: Int): ICapabilitiesData? {
        return participantDataMap[participantID]?.capabilitiesData
    }

    override fun addOrUpdateParticipantData(participantData: IParticipantData) {
        val participantDetails =
            participantData as? ParticipantDetails
                ?: ParticipantDetails(participantData)

        val participantId = participantData.id

        // Reads the entry still stored under this id, which is why the map write stays last.
        participantDetails.capabilitiesData =
            if(!participantDetails.isUnidentifiedCaller) {
                getParticipantCapabilities(participantId)
            } else { null }

        // Organizers can always chat, unidentified callers never can, and everyone else keeps
        // their previous or room-wide permission. For example, an organizer stored with chat off
        // comes back with chat on.
        participantDetails.setCanChat(
            (participantDetails.isOrganizer
                    || getParticipantCanChat(participantId))
                    && !participantDetails.isUnidentifiedCaller)

        // A parked mute state wins. Otherwise a new unidentified caller starts unmuted, and anyone
        // else keeps the stored state, or SELF_MUTED if unknown.
        if (!attachPendingMuteState(participantDetails)) {
            participantDetails.muteState = if (participantDetails.isUnidentifiedCaller
                && !participantDataMap.containsKey(participantId)) {
                //Newly joined unidentified callers start out unmuted.
                MuteState.UNMUTED
            } else getParticipantMuteStateById(participantId)
        }

        participantDataMap[participantId] = participantDetails
    }

    /**
     * Returns the matched participant's id, or the local id when the state had to be parked.
     * Unlike the lookup above, Gone participants still match here.
     */
    override fun onMuteStateChanged(muteState: MuteState, connectionId: Int): Int {
        return participantDataMap.values.firstOrNull {
            it.pstnConnectionId == connectionId || it.voipConnectionId == connectionId
        }?.run {
            this.muteState = muteState
            // this is the stored object itself, so re-adding it keeps the state just set and
            // reapplies the chat and capability rules.
            addOrUpdateParticipantData(this)
            id
        } ?: run {
            pendingMuteStateMap[connectionId] = muteState
            myParticipantId
        }
    }

    /**
     * The PSTN id is checked before the VoIP id, and only one parked entry is consumed per call.
     */
    private fun attachPendingMuteState(
        participantDetails: ParticipantDetails
    ): Boolean {
        if (pendingMuteStateMap.containsKey(participantDetails.pstnConnectionId)) {
            participantDetails.muteState =
                pendingMuteStateMap[participantDetails.pstnConnectionId]
            pendingMuteStateMap.remove(participantDetails.pstnConnectionId)
            return true
        }
        if (pendingMuteStateMap.containsKey(participantDetails.voipConnectionId)) {
            participantDetails.muteState =
                pendingMuteStateMap[participantDetails.voipConnectionId]
            pendingMuteStateMap.remove(participantDetails.voipConnectionId)
            return true
        }
        return false
    }
}
