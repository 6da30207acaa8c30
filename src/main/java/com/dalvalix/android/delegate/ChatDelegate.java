/*
 * Bridges the session's chat channel to the app's chat model, telemetry counters and event bus.
 * setup() must run first: it takes the chat object from the session, switches attendee chat on
 * when this user is the first organizer, and registers three listeners. Those listeners turn
 * incoming messages, chat-permission changes and the welcome text into model updates, each
 * followed by a bus event. sendChatMessage stores an outgoing message in the model at once and
 * hands the network send to a new thread, which posts a sent event before calling the chat API.
 * onPromotedToOrganizer re-enables chat locally without contacting the session.
 */
package com.dalvalix.android.delegate;

import android.util.Log;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.IChat;
import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.event.session.CanChatChangedEvent;
import com.dalvalix.android.event.session.ChatMessageReceivedEvent;
import com.dalvalix.android.event.session.ChatMessageSentEvent;
import com.dalvalix.android.event.session.WelcomeMessageReceivedEvent;
import com.dalvalix.android.model.ReceivedChatMessage;
import com.dalvalix.android.model.ReceivedWelcomeChatMessage;
import com.dalvalix.android.model.SentChatMessage;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

public class ChatDelegate implements IChatDelegate {

    private static final String TAG = ChatDelegate.class.getSimpleName();

    /**
     * Null until setup() assigns it from the session, so sendChatMessage and
     * processSendChatMessage need setup to have run first.
     */
    private IChat chat;
    private ISession session;
    private Bus bus;
    private ISessionModel sessionModel;
    private IChatModel chatModel;
    private IParticipantModel participantModel;
    private SessionEventBuilder sessionEventBuilder;
    private ILogger logger;

    public ChatDelegate(ISession session,
                        ISessionModel sessionModel,
                        IChatModel chatModel,
                        IParticipantModel participantModel,
                        Bus bus,
                        SessionEventBuilder sessionEventBuilder,
                        ILogger logger) {
        this.session = session;
        this.bus = bus;
        this.sessionModel = sessionModel;
        this.chatModel = chatModel;
        this.participantModel = participantModel;
        this.sessionEventBuilder = sessionEventBuilder;
        this.logger = logger;
    }

    /**
     * Sets up the chat delegate by subscribing to:
     * chatReceived, canChat, and welcomeMessage
     */
    public void setup() {
        chat = session.getChat();
        if (sessionModel.isFirstOrganizer()) {
            // Only the first organizer publishes that attendees may chat; every other participant
            // skips this publish and takes the flag as received.
            chat.publishAttendeesCanChat(true);
        }
        chat.on("chatReceived", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                // The first argument is the message itself; the sender's display name is not in it
                // and is looked up in the participant model by sender id.
                IChatMessage chatMessage = (IChatMessage) objects[0];
                IParticipantData sendingParticipant = participantModel.getParticipantDataById(chatMessage.getSenderId());
                // A message from a sender the participant model does not know is dropped: it is
                // not stored, not counted and no event is posted.
                if (sendingParticipant != null) {
                    // The sender name is trimmed, and a null name stays null rather than failing
                    // on trim().
                    ReceivedChatMessage receivedChatMessage =
                            new ReceivedChatMessage(chatMessage.getText(),
                                    chatMessage.getRecipientGroup(),
                                    chatMessage.getSentTime(),
                                    sendingParticipant.getName() != null ? sendingParticipant.getName().trim() : null,
                                    chatMessage.getSenderId());
                    // Private messages are filed under the sender's id, so each one-to-one
                    // conversation is keyed by the other participant, while Everyone, Organizers
                    // and Presenter share one list. Any other group value is neither stored nor
                    // counted, but the event below is still posted.
                    switch (receivedChatMessage.getGroup()) {
                        case Private:
                            chatModel.addChatMessage(receivedChatMessage.getSenderId(),
                                    receivedChatMessage);
                            sessionEventBuilder.incrementNumPersonalChatMessagesReceived();
                            break;
                        case Everyone:
                        case Organizers:
                        case Presenter:
                            chatModel.addChatMessage(receivedChatMessage);
                            sessionEventBuilder.incrementNumGroupChatMessagesReceived();
                            break;
                    }
                    ChatMessageReceivedEvent event = new ChatMessageReceivedEvent(receivedChatMessage);
                    bus.post(event);
                }
                return false;
            }
        });

        chat.on("canChat", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                // Arguments arrive as the new permission first, then the target participant id.
                boolean canChat = (boolean) objects[0];
                int participantId = (int) objects[1];
                // -1 addresses all participants
                if (participantId == -1) {
                    participantModel.setAllParticipantsCanChat(canChat);
                    IParticipantData myData = participantModel.getMyParticipantData();
                    // For a broadcast, a non-organizer's own chat switch follows the new value
                    // and, on disable, every unread marker is cleared; an organizer keeps chatting
                    // and only private-chat unread markers are cleared. A null own entry also
                    // takes the else branch. Example: canChat false, id -1, role Attendee gives
                    // setAllParticipantsCanChat(false), setCanChat(false) and
                    // clearHasUnreadChatForAll().
                    if (myData != null && !myData.getRole().equals(IParticipantData.Role.Organizer)) {
                        chatModel.setCanChat(canChat);
                        if (!canChat) chatModel.clearHasUnreadChatForAll();
                    } else {
                        if (!canChat) chatModel.clearHasUnreadChatForPrivateChats();
                    }
                } else {
                    // For a single target, my own chat switch changes only when the id is mine,
                    // but that participant's flag and, on disable, its unread marker are updated
                    // either way.
                    if (participantId == participantModel.getMyParticipantId()) {
                        chatModel.setCanChat(canChat);
                    }
                    participantModel.setParticipantCanChat(participantId, canChat);
                    if (!canChat) chatModel.clearHasUnreadChat(participantId);
                }
                // The event carries only the new value, not which participant it applied to.
                CanChatChangedEvent event = new CanChatChangedEvent(canChat);
                bus.post(event);
                return false;
            }
        });

        chat.on("welcomeMessage", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                String welcomeMessage = (String) objects[0];
                // The welcome text has no sender or send time, so it is stamped with the local
                // clock at receipt and filed as an Everyone message.
                ReceivedWelcomeChatMessage receivedWelcomeChatMessage = new ReceivedWelcomeChatMessage(welcomeMessage,
                        IChatMessage.Group.Everyone,
                        System.currentTimeMillis());
                // Stored through its own model call, kept apart from ordinary group messages.
                chatModel.addWelcomeMessage(receivedWelcomeChatMessage);
                bus.post(new WelcomeMessageReceivedEvent(receivedWelcomeChatMessage));
                return false;
            }
        });
    }

    /**
     * Adds the message to the chat model and sends it on a new background thread
     */
    public void sendChatMessage(final SentChatMessage chatMessage) {
        // A private message whose recipient id is -1 has no single target, so it is stored as a
        // group message; processSendChatMessage repeats the same test, which keeps where it is
        // stored and how it is sent in agreement.
        if (chatMessage.getGroup() == IChatMessage.Group.Private && chatMessage.getRecipientParticipantId() != -1) {
            chatModel.addChatMessage(chatMessage.getRecipientParticipantId(), chatMessage);
        } else {
            chatModel.addChatMessage(chatMessage);
        }
        // The model update above happens on the caller's thread before the send starts, so the
        // message appears even if the send later fails; each call starts a fresh thread for the
        // network work.
        Thread chatMessageSender = new Thread(new Runnable() {
            @Override
            public void run() {
                processSendChatMessage(chatMessage);
            }
        });
        chatMessageSender.start();
    }

    /**
     * Enables chat after being promoted to Organizer
     */
    public void onPromotedToOrganizer(){
        // Sets the model flag and posts the same event the canChat listener posts, without
        // publishing anything to the session.
        chatModel.setCanChat(true);
        bus.post(new CanChatChangedEvent(true));
    }

    /**
     * The sent event is posted before the network call, so listeners see it even when sending then
     * fails, and the message stays in the model. Telemetry counters rise only after a send returns
     * without an ApiException.
     */
    void processSendChatMessage(final SentChatMessage chatMessage) {
        ChatMessageSentEvent event = new ChatMessageSentEvent(chatMessage);
        bus.post(event);
        try {
            if (chatMessage.getGroup() == IChatMessage.Group.Private && chatMessage.getRecipientParticipantId() != -1) {
                chat.sendPrivate(chatMessage.getMessage(), chatMessage.getRecipientParticipantId());
                sessionEventBuilder.incrementNumPersonalChatMessagesSent();
            } else {
                chat.sendToGroup(chatMessage.getMessage(), chatMessage.getGroup());
                sessionEventBuilder.incrementNumGroupChatMessagesSent();
            }
        } catch (ApiException e) {
            // Failures are only written to the local log with the full stack trace; no event is
            // posted.
            logger.log(ILogger.Target.Local, 4, TAG, "Error while sending chat message:\n" + Log.getStackTraceString(e));
        }
    }
}
