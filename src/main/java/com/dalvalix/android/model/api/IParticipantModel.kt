/*
 * Declares participant state keyed by an Int participant id: the local participant's id and data,
 * per-participant mute state, audio connection id, capabilities and chat permission, the current
 * presenter, and filtered lists of active participants, organizers, attendees and unidentified
 * callers. Data enters through addOrUpdateParticipantData and updateParticipantCapabilities, and a
 * participant can also be looked up by audio connection id.
 */
package com.dalvalix.android.model.api

import com.pelvaro.commoncomponents.api.IAudio
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData
import com.pelvaro.commoncomponents.participant.IParticipantData
import com.dalvalix.android.networking.response.ParticipantDetails

interface IParticipantModel {
    var myParticipantId: Int
    fun getParticipantMuteStateById(id: Int): IAudio.MuteState
    fun setParticipantMuteStateById(id: Int, muteState: IAudio.MuteState)
    fun onMuteStateChanged(audioCondition: IAudio.MuteState, connectionId: Int): Int
    fun getParticipantAudioConnectionId(id: Int): Int
    var currentPresenterParticipantId: Int
    /**
     * The result is nullable, so callers must handle an id that has no stored details.
     */
    fun getParticipantDataById(id: Int): ParticipantDetails?
    fun getActiveParticipantDataByAudioConnectionId(audioConnectionId: Int): IParticipantData?
    val isPresenter: Boolean
    fun updateParticipantCapabilities(participantId: Int, participantCapabilities: ICapabilitiesData)
    fun getParticipantCapabilities(participantId: Int): ICapabilitiesData?
    val allActiveParticipantsCount: Int
    val allIdentifiedActiveParticipantsCount: Int
    val allActiveParticipants: ArrayList<ParticipantDetails>
    val otherActiveParticipants: ArrayList<ParticipantDetails>
    fun getParticipantCanChat(id: Int): Boolean
    fun setParticipantCanChat(id: Int, canChat: Boolean)
    fun setAllParticipantsCanChat(canChat: Boolean)
    val otherActiveParticipantsWhoCanChat: ArrayList<ParticipantDetails>
    val otherActiveOrganizers: ArrayList<ParticipantDetails>
    val otherActiveAttendees: ArrayList<ParticipantDetails>
    var canViewParticipantList: Boolean
    val unidentifiedCallers: ArrayList<ParticipantDetails>
    fun addOrUpdateParticipantData(updatedParticipant: IParticipantData)
    val myParticipantData: IParticipantData?

    companion object {
        // Constant 0 for audio connection ids, reachable without an instance as
        // IParticipantModel.INVALID_AUDIO_CONNECTION_ID.
        const val INVALID_AUDIO_CONNECTION_ID = 0
    }
}
