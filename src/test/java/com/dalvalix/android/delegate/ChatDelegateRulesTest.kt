/*
 * Wires a real ChatDelegate to reflective proxies for the SDK chat, session, session model,
 * telemetry, system utilities and logger. The inert helper records each listener the delegate
 * registers through IChat.on under its event name, and fire calls that listener with the arguments
 * the test supplies. The tests then inspect the real ChatModel and ParticipantModel and the
 * ChatMessageReceivedEvents posted on an Otto bus. Participants are put straight into the
 * participant model with the chat capability, so a sender counts as known only once the test has
 * added it there.
 */
package com.dalvalix.android.delegate

import com.dalvalix.android.event.session.ChatMessageReceivedEvent
import com.dalvalix.android.model.ChatModel
import com.dalvalix.android.model.ParticipantModel
import com.dalvalix.android.model.api.ISessionModel
import com.dalvalix.android.telemetry.SessionEventBuilder
import com.dalvalix.android.util.api.ISystemUtils
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.telemetry.ITelemetryManager
import com.pelvaro.commoncomponents.api.IChat
import com.pelvaro.commoncomponents.api.IChatMessage.Group
import com.pelvaro.commoncomponents.api.ISession
import com.pelvaro.commoncomponents.capabilities.CapabilitiesData
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData
import com.pelvaro.commoncomponents.loopback.LoopbackChatMessage
import com.pelvaro.commoncomponents.loopback.LoopbackParticipantData
import com.pelvaro.commoncomponents.participant.IParticipantData.EndpointType
import com.pelvaro.commoncomponents.participant.IParticipantData.Role
import com.pelvaro.commoncomponents.utils.events.EventEmitter
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.squareup.otto.ThreadEnforcer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

/**
 * What the chat delegate takes from the meeting: messages only from senders it knows
 * (private ones filed under the sender), and who may chat with whom as the organisers allow it.
 */
class ChatDelegateRulesTest {

    private val chatModel = ChatModel()
    private val participantModel = ParticipantModel()
    private val received = mutableListOf<ChatMessageReceivedEvent>()
    private val listeners = mutableMapOf<String, EventEmitter.Runnable>()

    /**
     * Every proxy method returns false, 0, 0L or null according to its return type. For IChat
     * only, a call named on also stores its last argument as the listener under its first
     * argument, replacing any earlier listener with that name.
     */
    private fun <T> inert(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
        if (type == IChat::class.java && m.name == "on") listeners[args[0] as String] = args[args.size - 1] as EventEmitter.Runnable
        when (m.returnType) { java.lang.Boolean.TYPE -> false; java.lang.Long.TYPE -> 0L; java.lang.Integer.TYPE -> 0; else -> null }
    })

    /**
     * Sets the local id and adds the local participant with the given role before the delegate is
     * built. The session proxy answers getChat with the recording chat proxy and returns null for
     * every other method.
     */
    private fun delegateFor(me: Int, role: Role) {
        participantModel.myParticipantId = me
        join(me, "Me", role)
        val chat = inert(IChat::class.java)
        val session = Proxy.newProxyInstance(ISession::class.java.classLoader, arrayOf(ISession::class.java)) { _, m, _ ->
            if (m.name == "getChat") chat else null
        } as ISession
        val sessionModel = inert(ISessionModel::class.java)
        // ThreadEnforcer.ANY lets the delegate post from any thread, and the anonymous subscriber
        // collects every ChatMessageReceivedEvent it posts.
        val bus = Bus(ThreadEnforcer.ANY).also { it.register(object { @Subscribe fun on(e: ChatMessageReceivedEvent) { received.add(e) } }) }
        ChatDelegate(session, sessionModel, chatModel, participantModel, bus,
            SessionEventBuilder(inert(ITelemetryManager::class.java), inert(ISystemUtils::class.java), sessionModel),
            inert(ILogger::class.java)).setup()
    }

    private fun join(id: Int, name: String, role: Role) {
        participantModel.addOrUpdateParticipantData(LoopbackParticipantData(id, role, name, "", EndpointType.Android))
        participantModel.updateParticipantCapabilities(id, CapabilitiesData().also { it.setSupports(ICapabilitiesData.Capability.CHAT, true) })
    }

    private fun fire(event: String, vararg args: Any) {
        // Fails with a NullPointerException if the delegate never registered a listener under that
        // event name.
        listeners[event]!!.run(*args)
    }

    @Test
    fun messagesFromUnknownSendersAreDroppedAndPrivateOnesFiledUnderTheSender() {
        delegateFor(1, Role.Attendee)
        // Sender 77 is not in the participant model, so nothing is stored and nothing is posted.
        fire("chatReceived", LoopbackChatMessage(77, "who am I?", Group.Everyone, 1L))
        assertTrue(chatModel.getChatMessages(Group.Everyone).isEmpty())
        assertTrue(received.isEmpty())

        // The padded name comes back trimmed on the posted message.
        join(5, "  Bo  ", Role.Attendee)
        fire("chatReceived", LoopbackChatMessage(5, "just you", Group.Private, 2L))
        // A private message is filed under the sender's id, not under the Everyone group.
        assertEquals(listOf("just you"), chatModel.getChatMessages(5).map { it.message })
        assertEquals("Bo", received.single().chatMessage.senderName)
        assertTrue(chatModel.getChatMessages(Group.Everyone).isEmpty())
    }

    @Test
    fun whenOrganisersStopChatAnAttendeeMayNoLongerChatAndOnlyOrganisersRemainChatPartners() {
        delegateFor(1, Role.Attendee)
        join(2, "Olga", Role.Organizer)
        join(5, "Bo", Role.Attendee)
        fire("chatReceived", LoopbackChatMessage(2, "hi all", Group.Everyone, 1L))
        // Both other participants were given the chat capability by join, so both count as chat
        // partners before any change.
        assertEquals(listOf("Bo", "Olga"), participantModel.otherActiveParticipantsWhoCanChat.map { it.name }.sorted())

        // After this call the attendee may no longer chat, her unread Everyone badge from the
        // organiser's message is cleared, and only the organiser remains a partner.
        fire("canChat", false, -1)
        assertFalse(chatModel.canChat)
        assertFalse(chatModel.hasUnreadChat(Group.Everyone))
        assertEquals(listOf("Olga"), participantModel.otherActiveParticipantsWhoCanChat.map { it.name })

        // Allowing chat for participant 5 brings 5 back as a partner, but the local attendee's own
        // permission stays off.
        fire("canChat", true, 5)
        assertFalse("a permission for another participant is not mine", chatModel.canChat)
        assertEquals(listOf("Bo", "Olga"), participantModel.otherActiveParticipantsWhoCanChat.map { it.name }.sorted())
    }

    @Test
    fun anOrganiserKeepsChattingAndHerGroupBadgesWhenAttendeesMayNot() {
        delegateFor(1, Role.Organizer)
        join(5, "Bo", Role.Attendee)
        fire("chatReceived", LoopbackChatMessage(5, "hello", Group.Everyone, 1L))
        fire("chatReceived", LoopbackChatMessage(5, "psst", Group.Private, 2L))

        // As an organiser, the local participant keeps her permission and the unread Everyone
        // badge after chat is stopped. The private message from 5 leaves no unread badge under 5.
        fire("canChat", false, -1)
        assertTrue(chatModel.canChat)
        assertTrue(chatModel.hasUnreadChat(Group.Everyone))
        assertFalse(chatModel.hasUnreadChat(5))
    }
}
