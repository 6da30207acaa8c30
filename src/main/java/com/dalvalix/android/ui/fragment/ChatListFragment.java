/*
 * Shows the session's chat list, with participants and groups in a RecyclerView fed by
 * ChatListAdapter, and forwards the user's choices to the host activity through
 * ChatActionListener. The view is built in onCreateView. The adapter can only be created in
 * onSessionServiceReady, once the injected models exist, so the RecyclerView must already be
 * there. Each subscribed bus event rebuilds the whole list through the adapter's
 * onParticipantListUpdated. Chat permission changes, audio mute changes and up navigation are
 * reported back to the activity. The event handlers use chatListAdapter without a null check, so
 * they assume onSessionServiceReady has already run.
 */
package com.dalvalix.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.google.android.material.snackbar.Snackbar;
import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.session.AudioMuteStateChangedEvent;
import com.dalvalix.android.event.session.CanChatChangedEvent;
import com.dalvalix.android.event.session.CanViewParticipantListChangedEvent;
import com.dalvalix.android.event.session.ChatMessageReceivedEvent;
import com.dalvalix.android.event.session.ParticipantUpdatedEvent;
import com.dalvalix.android.event.session.PresenterChangedEvent;
import com.dalvalix.android.event.session.PromotedToOrganizerEvent;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.ui.adapter.ChatListAdapter;
import com.dalvalix.android.ui.api.ChatActionListener;
import com.dalvalix.android.ui.view.ChatListVerticalSpaceSeparatorDecoration;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ChatListFragment extends BaseSessionFeatureFragment implements ChatListAdapter.IChatListItemClickListener {

    /**
     * The injected fields are package-private so that ChatListFragment_MembersInjector can assign
     * them directly; they are null until inject(SessionComponent) has run.
     */
    @Inject
    IParticipantModel participantModel;
    @Inject
    ISessionModel sessionModel;
    @Inject
    IChatModel chatModel;
    @Inject
    IAudioDelegate audioDelegate;
    @Inject
    IAudioModel audioModel;
    @Inject
    IParticipantDelegate participantDelegate;

    /**
     * Bound in onAttach to the host activity, which must implement ChatActionListener.
     */
    private ChatActionListener chatActionListener;
    private Toolbar toolbar;
    private RecyclerView chatListRecyclerView;
    private ChatListAdapter chatListAdapter;
    private View parentLayout;

    /**
     * Retaining the instance keeps the injected models and the adapter across configuration
     * changes; onAttach runs again for the new activity and rebinds chatActionListener.
     */
    public static ChatListFragment newInstance() {
        ChatListFragment chatListFragment = new ChatListFragment();
        chatListFragment.setRetainInstance(true);
        return chatListFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast fails fast at attach time, and the rethrown exception names the activity class
        // that lacks the interface.
        try {
            chatActionListener = (ChatActionListener) activity;
        }
        catch (ClassCastException ex) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement interface ChatActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_list, container, false);

        this.toolbar = rootView.findViewById(R.id.chat_list_toolbar);
        this.toolbar.setNavigationContentDescription("navigateUp");
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets true for the up-navigation request made from the chat toolbar.
                if (ChatListFragment.this.chatActionListener != null) {
                    ChatListFragment.this.chatActionListener.onUpNavigationSelectedFromChat(true);
                }
            }
        });

        this.chatListRecyclerView = rootView.findViewById(R.id.chat_list_recycler_view);

        this.chatListRecyclerView.addItemDecoration(new ChatListVerticalSpaceSeparatorDecoration(getActivity()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.chatListRecyclerView.setLayoutManager(layoutManager);

        // parentLayout anchors the promotion Snackbar and is handed to the listener on mute
        // changes, so it must be set before any event arrives.
        this.parentLayout = rootView.findViewById(R.id.fragment_chat_list);

        return rootView;
    }

    @Override
    protected void onSessionServiceReady() {
        super.onSessionServiceReady();

        // The adapter needs sessionModel, participantModel and chatModel, which are only
        // guaranteed here, so it is created and attached now rather than in onCreateView.
        this.chatListAdapter = createChatListAdapter();
        this.chatListRecyclerView.setAdapter(chatListAdapter);

        // The list is filled at once instead of waiting for the first participant or chat event.
        this.chatListAdapter.onParticipantListUpdated();

        // If chat is already disallowed when the session becomes ready, the host is told straight
        // away, just as it would be by a later CanChatChangedEvent.
        if (!this.chatModel.getCanChat()) {
            disableChat();
        }
    }

    /**
     * Protected factory so that a subclass can supply a different adapter; it reuses
     * chatListRecyclerView, so it must run after onCreateView.
     */
    protected ChatListAdapter createChatListAdapter() {
        return new ChatListAdapter(getActivity(), this.sessionModel, this.participantModel, this.chatModel, this.chatListRecyclerView, this);
    }

    @Override
    public void inject(SessionComponent component) {
        component.inject(this);
    }

    @Override
    public void onParticipantSelected(IParticipantData participantData) {
        // The full ParticipantDetails is looked up by the clicked item's id, and that id is what
        // clears the unread flag. When chat is disallowed, a long Toast is shown and neither the
        // flag nor the listener is touched.
        ParticipantDetails participantDetails = this.participantModel.getParticipantDataById(participantData.getId());

        if (this.chatModel.getCanChat()) {
            this.chatModel.clearHasUnreadChat(participantDetails.getId());
            this.chatActionListener.onParticipantSelected(participantDetails);
        }
        else {
            Toast.makeText(this.getActivity(), this.getString(R.string.chat_disabled), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGroupSelected(IChatMessage.Group group) {
        // Unlike participant selection, picking a group is not gated by getCanChat: the unread
        // flag is cleared and the listener is called in every case.
        this.chatModel.clearHasUnreadChat(group);

        this.chatActionListener.onGroupSelected(group);
    }

    /**
     * Promotion can change what the list shows, so the list is rebuilt before the long Snackbar
     * confirms the promotion.
     */
    @Subscribe
    public void onPromotedToOrganizerEvent(PromotedToOrganizerEvent event) {
        this.chatListAdapter.onParticipantListUpdated();
        Snackbar.make(this.parentLayout, R.string.message_promoted_to_organizer, Snackbar.LENGTH_LONG).show();
    }

    @Subscribe
    public void onParticipantUpdated(ParticipantUpdatedEvent participantAddedEvent) {
        this.chatListAdapter.onParticipantListUpdated();
    }

    @Subscribe
    public void onPresenterChanged(PresenterChangedEvent presenterChangedEvent) {
        this.chatListAdapter.onParticipantListUpdated();
    }

    @Subscribe
    public void onParticipantListAllowedUpdated(CanViewParticipantListChangedEvent participantListAllowedUpdatedEvent) {
        this.chatListAdapter.onParticipantListUpdated();
    }

    /**
     * The list is rebuilt first so it reflects the new permission. Only a change to "cannot chat"
     * notifies the host; regaining permission just refreshes the list.
     */
    @Subscribe
    public void onParticipantCanChatChanged(CanChatChangedEvent participantCanChatChangedEvent) {
        this.chatListAdapter.onParticipantListUpdated();

        if (!this.chatModel.getCanChat()) {
            disableChat();
        }
    }

    /**
     * Shared by onSessionServiceReady and onParticipantCanChatChanged; the null check skips the
     * call when no listener is bound.
     */
    private void disableChat() {
        if (this.chatActionListener != null) {
            this.chatActionListener.onChatDisabled();
        }
    }

    @Subscribe
    public void onChatMessageReceived(ChatMessageReceivedEvent chatMessageReceivedEvent) {
        this.chatListAdapter.onParticipantListUpdated();
    }

    @Subscribe
    public void onAudioMuteStateChanged(AudioMuteStateChangedEvent chatMessageReceivedEvent) {
        // The mute state is forwarded with parentLayout so the listener has a view to show
        // feedback on. Unlike disableChat, this does not check chatActionListener for null.
        this.chatActionListener.onMuteStateChanged(chatMessageReceivedEvent.getMuteState(), this.parentLayout);
    }
}
