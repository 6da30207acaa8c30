/*
 * Shows one chat conversation, either with a group (Everyone, Organizers, Presenter) or privately
 * with a single participant, chosen by the arguments that newInstance packs. onCreateView wires
 * the views and toolbar. Once the session service is ready, onSessionServiceReady resolves the
 * recipient, loads that conversation's messages into a ChatMessageAdapter and scrolls to the
 * newest one. Sending builds a SentChatMessage and hands it to the chat delegate. Bus events for
 * received, sent and welcome messages refresh the adapter only when they concern the open
 * conversation. The hosting activity must implement ChatActionListener, which receives
 * up-navigation, chat-disabled, mute and view-organizer requests.
 */
package com.dalvalix.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.commoncomponents.api.IChatMessage;
import com.google.android.material.snackbar.Snackbar;
import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.session.AudioMuteStateChangedEvent;
import com.dalvalix.android.event.session.CanChatChangedEvent;
import com.dalvalix.android.event.session.ChatMessageReceivedEvent;
import com.dalvalix.android.event.session.ChatMessageSentEvent;
import com.dalvalix.android.event.session.ParticipantCapabilitiesChangedEvent;
import com.dalvalix.android.event.session.ParticipantUpdatedEvent;
import com.dalvalix.android.event.session.PromotedToOrganizerEvent;
import com.dalvalix.android.event.session.WelcomeMessageReceivedEvent;
import com.dalvalix.android.model.ChatMessage;
import com.dalvalix.android.model.SentChatMessage;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.ui.adapter.ChatMessageAdapter;
import com.dalvalix.android.ui.api.ChatActionListener;
import com.dalvalix.core.ui.util.KeyboardUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * The fragment is its own click listener for the send button and the overflow view, and the
 * adapter reports an empty or non-empty list back through toggleEmptyView.
 */
public class ChatFragment extends BaseSessionFeatureFragment implements View.OnClickListener, ChatMessageAdapter.EmptyAdapterListener {

    /**
     * RECIPIENT holds either a numeric participant id (private chat) or the name of an
     * IChatMessage.Group constant; PRIVATE_CHAT selects which of the two readings applies.
     */
    private static final String RECIPIENT = "RECIPIENT";
    private static final String PRIVATE_CHAT = "PRIVATE_CHAT";

    @Inject
    IChatModel chatModel;
    @Inject
    ISessionModel sessionModel;
    @Inject
    IChatDelegate chatDelegate;
    @Inject
    IParticipantModel participantModel;
    @Inject
    IParticipantDelegate participantDelegate;
    @Inject
    IAudioDelegate audioDelegate;
    @Inject
    FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder;

    private RecyclerView messageRecyclerView;
    private EditText sendMessageEditText;
    private ImageButton sendMessageButton;
    private TextView toolbarTitle;
    private ChatMessageAdapter chatMessageAdapter;
    private LinearLayout emptyChatView;
    /**
     * The raw RECIPIENT argument: setRecipient parses it as an int when chatWithAttendeeOnly is
     * true, otherwise as a Group name.
     */
    private String recipientParticipantIdOrGroup;
    private ChatActionListener chatActionTakenListener;
    /**
     * -1 means no single participant. It stays -1 in group chats and is passed unchanged into
     * every SentChatMessage built by sendChatMessage.
     */
    private int selectedParticipantId = -1;
    /**
     * Set by setRecipient. The bus handlers that call equals or name on it expect
     * onSessionServiceReady to have run first.
     */
    private IChatMessage.Group selectedChatGroup;
    private boolean chatWithAttendeeOnly;
    /**
     * Set only in private chats. It supplies the toolbar title and is replaced when participant
     * update or capability events arrive for the same id.
     */
    private ParticipantDetails recipient;
    private View parentLayout;

    /**
     * The arguments go into a Bundle so they survive fragment recreation, and setRetainInstance
     * keeps this instance across configuration changes. For example, newInstance("42", true) opens
     * a private chat with participant 42, and newInstance("Everyone", false) opens the Everyone
     * group.
     */
    public static ChatFragment newInstance(String recipient, boolean isPrivateChat) {
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RECIPIENT, recipient);
        bundle.putBoolean(PRIVATE_CHAT, isPrivateChat);
        chatFragment.setArguments(bundle);
        chatFragment.setRetainInstance(true);
        chatFragment.setHasOptionsMenu(true);
        return chatFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here, so they are re-read each time the view is recreated; the
        // recipient itself is resolved later, in setRecipient.
        chatWithAttendeeOnly = getArguments().getBoolean(PRIVATE_CHAT);
        recipientParticipantIdOrGroup = getArguments().getString(RECIPIENT);
        final View view = inflater.inflate(R.layout.fragment_chat, container, false);
        emptyChatView = view.findViewById(android.R.id.empty);
        messageRecyclerView = view.findViewById(R.id.message_list);
        sendMessageEditText = view.findViewById(R.id.send_message_edit_text);
        sendMessageButton = view.findViewById(R.id.send_message_button);
        // Stays disabled until EditTextWatcher sees non-blank text.
        sendMessageButton.setEnabled(false);
        sendMessageButton.setOnClickListener(this);
        sendMessageEditText.addTextChangedListener(new EditTextWatcher());
        parentLayout = view.findViewById(R.id.chat_layout);

        final Toolbar chatToolBar = view.findViewById(R.id.chat_toolbar);
        toolbarTitle = chatToolBar.findViewById(R.id.chat_toolbar_title);
        ((AppCompatActivity) getActivity()).setSupportActionBar(chatToolBar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        chatToolBar.setNavigationIcon(R.drawable.ic_up);
        chatToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up navigation does nothing until onAttach has stored the listener.
                if (chatActionTakenListener != null) {
                    KeyboardUtils.hideKeyboard(view);
                    chatActionTakenListener.onUpNavigationSelectedFromChat(false);
                }
            }
        });

        // Installs keyboard-hiding touch listeners on the whole chat layout, recursively.
        setOnTouchListeners(view.findViewById(R.id.chat_layout));

        // OVERFLOW menu option
        ActionMenuView overFlowMenuActionView = chatToolBar.findViewById(R.id.menu_overflow_view);
        // Clicks on this view go to onClick, whose switch handles only the send button id.
        overFlowMenuActionView.setOnClickListener(this);

        return view;
    }

    /**
     * Turns a failed cast into a ClassCastException whose message names the activity class and the
     * interface it must implement.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            chatActionTakenListener = (ChatActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " does not implement " +
                    ChatActionListener.class.getSimpleName());
        }
    }

    /**
     * The order matters: setRecipient fills selectedChatGroup and selectedParticipantId, which
     * setUpChatAdapter needs to pick the message list. If chat is already off, a
     * CanChatChangedEvent is passed straight to the same handler, so the host is told immediately
     * instead of waiting for a bus event.
     */
    @Override
    protected void onSessionServiceReady() {
        super.onSessionServiceReady();
        setRecipient();
        setUpChatAdapter();
        boolean sessionCanChat = chatModel.getCanChat();
        if (!sessionCanChat) {
            onParticipantCanChatChanged(new CanChatChangedEvent(false));
        }
    }

    @Override
    public void inject(SessionComponent sessionComponent) {
        sessionComponent.inject(this);
    }

    private void updateToolBarTitle() {
        toolbarTitle.setText(getLocalizedRecipientName(selectedChatGroup));
    }

    /**
     * For a private chat, RECIPIENT is parsed with Integer.valueOf, which throws
     * NumberFormatException for non-numeric text; the participant is then looked up and its id
     * stored. Otherwise the string must name a Group constant.
     */
    private void setRecipient() {
        if (chatWithAttendeeOnly) {
            selectedChatGroup = IChatMessage.Group.Private;
            recipient = participantModel.getParticipantDataById(Integer.valueOf(recipientParticipantIdOrGroup));
            selectedParticipantId = recipient.getId();
        } else {
            selectedChatGroup = getRecipientType(recipientParticipantIdOrGroup);
        }
        updateToolBarTitle();
    }

    public IChatMessage.Group getRecipientType(String recipientParticipantIdOrGroup) {
        // Group.valueOf matches the name exactly and is case-sensitive: "Everyone" works, but
        // "everyone" throws IllegalArgumentException.
        return IChatMessage.Group.valueOf(recipientParticipantIdOrGroup);
    }

    /**
     * Group titles come from string resources. Private uses the recipient's name, or an empty
     * string when no recipient is set, and any other constant falls back to its enum name.
     */
    private String getLocalizedRecipientName(IChatMessage.Group recipientType) {
        String recipientName;
        switch (recipientType) {
            case Everyone:
                recipientName = getString(R.string.participant_list_everyone);
                break;
            case Organizers:
                recipientName = getString(R.string.organizers_only);
                break;
            case Presenter:
                recipientName = getString(R.string.presenter);
                break;
            case Private:
                recipientName = recipient != null ? recipient.getName() : "";
                break;
            default:
                recipientName = recipientType.name();
                break;
        }
        return recipientName;
    }

    /**
     * Private chats load messages by participant id and group chats by group.
     */
    private void setUpChatAdapter() {
        List<ChatMessage> chatMessageList;
        if (chatWithAttendeeOnly) {
            chatMessageList = chatModel.getChatMessages(selectedParticipantId);
        } else {
            chatMessageList = chatModel.getChatMessages(selectedChatGroup);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // setStackFromEnd fills the list from the bottom, as a chat transcript should.
        layoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(layoutManager);
        // Passing this as the listener lets the adapter call toggleEmptyView when its list becomes
        // empty or non-empty.
        chatMessageAdapter = new ChatMessageAdapter(getActivity(), chatMessageList, this, chatModel);
        messageRecyclerView.setAdapter(chatMessageAdapter);
        scrollToBottom();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_message_button:
                // Logs a chat SEND feature-use event before sending. The text goes out as typed;
                // only the enable check in EditTextWatcher trims it.
                featureUsePolarisEventBuilder.sendFeatureUseEvent(
                        FeatureUsePolarisEventBuilder.EventType.CHAT,
                        FeatureUsePolarisEventBuilder.EventState.SEND);
                sendChatMessage(sendMessageEditText.getText().toString());
                break;
        }
    }

    @Override
    public void toggleEmptyView(boolean isEmpty) {
        emptyChatView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables send only when the trimmed text is non-empty, so "   " keeps the button disabled
     * while " hi " enables it.
     */
    protected class EditTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            String chatMessage = editable.toString().trim();
            int messageLength = chatMessage.length();
            sendMessageButton.setEnabled(messageLength > 0);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    private void sendChatMessage(String textMessage) {
        // The recipient name is recomputed for the current group, and selectedParticipantId is -1
        // in group chats. The list is refreshed in onChatMessageSent, not here.
        SentChatMessage chatMessage = new SentChatMessage(textMessage, selectedChatGroup, System.currentTimeMillis(), selectedParticipantId,
                getLocalizedRecipientName(selectedChatGroup), participantModel.getMyParticipantId(), null);
        chatDelegate.sendChatMessage(chatMessage);
        // Clearing the text also makes the watcher disable the button; the explicit
        // setEnabled(false) on the next line sets the same state directly.
        sendMessageEditText.setText("");
        sendMessageButton.setEnabled(false);
    }

    private void scrollToBottom() {
        // With an empty adapter this targets position 0 rather than -1; with 5 items it scrolls to
        // position 4.
        int lastItemPosition = chatMessageAdapter.getItemCount() == 0 ? 0 : chatMessageAdapter.getItemCount() - 1;
        messageRecyclerView.smoothScrollToPosition(lastItemPosition);
    }

    /**
     * Keeps only the first 30 characters for the snackbar preview: a 45-character message is cut
     * to its first 30, and shorter messages are returned unchanged.
     */
    private String trimChatMessage(String message) {
        if (message.length() > 30) {
            message = message.substring(0, 30);

        }
        return message;
    }

    /**
     * A group message refreshes the feed only if the open chat is that same group. A private
     * message from participant 7 refreshes the feed only when the open private chat is with
     * participant 7.
     */
    private void updateChatScreen(IChatMessage.Group sentChatGroup, int messageSenderId) {
        switch (sentChatGroup) {
            case Everyone:
            case Organizers:
            case Presenter:
                if (selectedChatGroup.equals(sentChatGroup)) {
                    chatMessageAdapter.updateChatMessageFeedForGroup(sentChatGroup);
                    scrollToBottom();
                }
                break;
            case Private:
                if(messageSenderId == selectedParticipantId) {
                    chatMessageAdapter.updateChatMessageFeedForSingleParticipant(messageSenderId);
                    scrollToBottom();
                }
                break;
        }
    }

    // EVENT BUS LISTENERS
    @Subscribe
    public void onChatMessageReceived(ChatMessageReceivedEvent chatMessageArrivedEvent) {
        // After the feed is refreshed, a private message from an organizer that arrives while the
        // Organizers group chat is open is shown as a snackbar. The snackbar shows the sender's
        // name, or a generic organizer label when the name is null or empty, followed by the first
        // 30 characters of the message. The switch acts only on the Organizer role.
        IChatMessage.Group sentChatGroup = chatMessageArrivedEvent.getChatMessage().getGroup();
        int messageSenderId = chatMessageArrivedEvent.getChatMessage().getSenderId();
        ParticipantDetails messageSender = participantModel.getParticipantDataById(messageSenderId);
        String senderName = chatMessageArrivedEvent.getChatMessage().getSenderName();
        updateChatScreen(sentChatGroup, messageSenderId);
        switch (messageSender.getRole()) {
            case Organizer:
                if (selectedChatGroup.equals(IChatMessage.Group.Organizers) && sentChatGroup.equals(IChatMessage.Group.Private)) {
                    String displayMessage;
                    if(senderName != null && !senderName.isEmpty()) {
                        String displaySenderName = senderName;
                        displayMessage = getString(R.string.chat_organizer_snackbar_message,
                                displaySenderName, trimChatMessage(chatMessageArrivedEvent.getChatMessage().getMessage()));
                    } else {
                        displayMessage = getString(R.string.chat_organizer_snackbar_message,
                                getString(R.string.organizer), trimChatMessage(chatMessageArrivedEvent.getChatMessage().getMessage()));
                    }
                    showSnackBarForOrganizerMessage(displayMessage, messageSender);
                }
                break;
        }
    }

    @Subscribe
    public void onPromotedToOrganizerEvent(PromotedToOrganizerEvent promotedToOrganizerEvent){
        // The snackbar is anchored on parentLayout, so it appears inside the chat screen.
        Snackbar.make(parentLayout, getString(R.string.message_promoted_to_organizer), Snackbar.LENGTH_LONG).show();
    }

    @Subscribe
    public void onParticipantCanChatChanged(CanChatChangedEvent event) {
        // The event's own value is not read; chatModel.getCanChat is checked again instead, so the
        // event sent from onSessionServiceReady and real bus events behave the same way.
        if (chatActionTakenListener != null && !chatModel.getCanChat()) {
            chatActionTakenListener.onChatDisabled();
        }
    }

    @Subscribe
    public void onWelcomeMessageReceived(WelcomeMessageReceivedEvent welcomeMessageReceivedEvent) {
        // Groups are compared by enum name, and welcome messages for other groups are ignored.
        if (welcomeMessageReceivedEvent.getChatMessage().getGroup().name().equals(selectedChatGroup.name())) {
            chatMessageAdapter.setWelcomeMessage(welcomeMessageReceivedEvent.getChatMessage());
        }
    }

    @Subscribe
    public void onChatMessageSent(ChatMessageSentEvent chatMessageSentEvent) {
        SentChatMessage chatMessage = chatMessageSentEvent.getChatMessage();
        // A private message with a real recipient id refreshes the open participant's feed;
        // anything else refreshes the open group's feed. Either way the list then scrolls to the
        // newest message.
        if(chatMessage.getGroup() == IChatMessage.Group.Private && chatMessage.getRecipientParticipantId() != -1) {
            chatMessageAdapter.updateChatMessageFeedForSingleParticipant(selectedParticipantId);
        } else {
            chatMessageAdapter.updateChatMessageFeedForGroup(selectedChatGroup);
        }
        scrollToBottom();
    }

    @Subscribe
    public void onParticipantUpdated(ParticipantUpdatedEvent participantUpdatedEvent) {
        // Update the recipient if the details have changed
        if (chatWithAttendeeOnly && participantUpdatedEvent.getParticipantDetails().getId() == selectedParticipantId) {
            // Only a private chat with this same participant takes the new details, and the title
            // is redrawn because the name may have changed.
            recipient = participantUpdatedEvent.getParticipantDetails();
            updateToolBarTitle();
        }
    }

    @Subscribe
    public void onParticipantCapabilitiesChanged(ParticipantCapabilitiesChangedEvent capabilitiesChangedEvent) {
        // Refresh the recipient when its capabilities change
        if (chatWithAttendeeOnly && capabilitiesChangedEvent.getParticipantId() == selectedParticipantId) {
            // The recipient is re-read from the model. Unlike onParticipantUpdated, the toolbar
            // title is not refreshed here.
            recipient = participantModel.getParticipantDataById(capabilitiesChangedEvent.getParticipantId());
        }
    }

    @Subscribe
    public void onAudioMuteStateChanged(AudioMuteStateChangedEvent audioMuteStateChangedEvent) {
        // Passes the mute state and parentLayout to the host, which gets the layout to anchor its
        // own UI on.
        chatActionTakenListener.onMuteStateChanged(audioMuteStateChangedEvent.getMuteState(),
                parentLayout);
    }

    /**
     * Walks the view tree depth-first. Every view except EditText and ImageButton gets a listener
     * that hides the keyboard, so tapping the input or the send button keeps the keyboard open.
     * Returning false leaves each touch to the view's normal handling, so scrolling and clicks
     * still work. A ViewGroup gets the listener itself and then passes it on to each of its
     * children.
     */
    public void setOnTouchListeners(final View rootView) {
        if (!(rootView instanceof EditText) && !(rootView instanceof ImageButton)) {
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    KeyboardUtils.hideKeyboard(v);
                    return false;
                }
            });
        }

        if (rootView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
                View innerView = ((ViewGroup) rootView).getChildAt(i);
                setOnTouchListeners(innerView);
            }
        }
    }

    /**
     * The snackbar's view action asks the host to open a chat with that organizer; organizer is
     * final so the anonymous listener can capture it.
     */
    public void showSnackBarForOrganizerMessage(String snackBarMessage, final ParticipantDetails organizer) {
        Snackbar snackbar = Snackbar.make(parentLayout, snackBarMessage, Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.snack_view), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatActionTakenListener.onViewChatSelected(organizer);
                }
        });
        snackbar.show();
    }
}
