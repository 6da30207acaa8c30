/*
 * Renders one chat conversation as sent, received and welcome message bubbles. The constructor
 * starts from a copy of the given messages. The update methods replace the whole list with what
 * IChatModel returns for one participant or one group, then redraw. Each row's view type comes
 * from the runtime class of its message. Received-message holders also show the sender name and
 * initials for group messages. Every call to getItemCount reports whether the list is empty to
 * EmptyAdapterListener, so the host's empty view follows the current list.
 */
package com.dalvalix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.commoncomponents.api.IChatMessage;
import com.dalvalix.android.R;
import com.dalvalix.android.model.ChatMessage;
import com.dalvalix.android.model.ReceivedChatMessage;
import com.dalvalix.android.model.ReceivedWelcomeChatMessage;
import com.dalvalix.android.model.SentChatMessage;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.ui.util.NameUtils;
import com.dalvalix.core.ui.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatViewHolder> {

    private static final int TYPE_SENT = 0;
    private static final int TYPE_RECEIVED = 1;
    private static final int TYPE_WELCOME = 2;

    private LayoutInflater inflater;
    private List<ChatMessage> chatMessages;
    private EmptyAdapterListener emptyAdapterListener;
    private IChatModel chatModel;
    private final Context context;

    public ChatMessageAdapter(Context context,
                              List<ChatMessage> chatMessages,
                              EmptyAdapterListener emptyAdapterListener,
                              IChatModel chatModel) {
        this.inflater = LayoutInflater.from(context);
        // Copies the caller's list so later changes to it do not reach this adapter. The update
        // methods below store the model's returned list without copying it here.
        this.chatMessages = new ArrayList<>(chatMessages);
        this.emptyAdapterListener = emptyAdapterListener;
        this.chatModel = chatModel;
        this.context = context;
    }

    public interface EmptyAdapterListener {
        void toggleEmptyView(boolean isEmpty);
    }

    /**
     * Fields are looked up by id in whichever message layout was inflated for this holder.
     */
    protected class ChatViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout messageBackground;
        protected LinearLayout messageLayout;
        protected TextView messageTimeText;
        protected TextView messageContentText;
        protected TextView initialsText;


        public ChatViewHolder(View view) {
            super(view);
            messageBackground = view.findViewById(R.id.message_background);
            messageLayout = view.findViewById(R.id.message_layout);
            messageTimeText = view.findViewById(R.id.message_time);
            messageContentText = view.findViewById(R.id.message_content);
            initialsText = view.findViewById(R.id.initials_text);
        }
    }

    /**
     * Declares its own initialsText, which hides the parent's field. Both fields are filled from
     * the same view id, so they refer to the same view.
     */
    protected class ReceivedChatViewHolder extends ChatViewHolder {
        protected TextView initialsText;

        public ReceivedChatViewHolder(View view) {
            super(view);
            initialsText = view.findViewById(R.id.initials_text);
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ChatViewHolder chatViewHolder;
        View view;

        // Welcome messages use the received layout but the base holder. Because of that, the
        // instanceof ReceivedChatViewHolder block in onBindViewHolder skips them. An unknown view
        // type is treated as received.
        switch (viewType) {
            case TYPE_SENT:
                view = inflater.inflate(R.layout.chat_adapter_sent_message, viewGroup, false);
                chatViewHolder = new ChatViewHolder(view);
                break;
            case TYPE_WELCOME:
                view = inflater.inflate(R.layout.chat_adapter_received_message, viewGroup, false);
                chatViewHolder = new ChatViewHolder(view);
                break;
            case TYPE_RECEIVED:
            default:
                view = inflater.inflate(R.layout.chat_adapter_received_message, viewGroup, false);
                chatViewHolder = new ReceivedChatViewHolder(view);
                break;
        }

        return chatViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The welcome class is tested before the plain received class, so a message that is an
        // instance of both is shown as a welcome message.
        if (chatMessages.get(position) instanceof SentChatMessage) {
            return TYPE_SENT;
        } else if (chatMessages.get(position) instanceof ReceivedWelcomeChatMessage) {
            return TYPE_WELCOME;
        } else if (chatMessages.get(position) instanceof ReceivedChatMessage) {
            return TYPE_RECEIVED;
        } else {
            // Any other ChatMessage subclass cannot be shown and throws here.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        // This represents the sent or received chat message
        ChatMessage message = chatMessages.get(position);

        // Get the time and make sure its formatted correctly
        if (message instanceof ReceivedWelcomeChatMessage) {
            // Welcome messages hide the initials bubble, and their time line begins with the
            // welcome sender label.
            holder.initialsText.setVisibility(View.GONE);

            String welcome = getString(R.string.welcome_message_name) + " " + TimeUtils.getMessageFormattedTime(message.getTime());
            holder.messageTimeText.setText(welcome);
        } else {
            // For received group messages, this time text is overwritten further down with the
            // sender's name in front.
            holder.messageTimeText.setText(TimeUtils.getMessageFormattedTime(message.getTime()));
        }

        // Put the actual message into the content text view
        holder.messageContentText.setText(message.getMessage());

        // The following lines are only for received chat
        if (holder instanceof ReceivedChatViewHolder) {
            // Only received messages reach this block. Organizers and Everyone messages show
            // "senderName time" and an initials bubble; Private messages show just the time and
            // hide the bubble.
            ReceivedChatViewHolder receivedHolder = (ReceivedChatViewHolder) holder;
            String senderName = message.getSenderName();

            switch (message.getGroup()) {
                case Organizers:
                    // Get the name string and set it + format the time correctly
                    holder.messageTimeText.setText(senderName + " "
                            + TimeUtils.getMessageFormattedTime(message.getTime()));

                    // Show the sender's initials in the bubble
                    setInitialsBubble(chatMessages.get(position).getSenderName(), receivedHolder);

                    break;
                case Everyone:
                    // Get the name string and format it
                    holder.messageTimeText.setText(senderName + " "
                            + TimeUtils.getMessageFormattedTime(message.getTime()));

                    setInitialsBubble(chatMessages.get(position).getSenderName(), receivedHolder);

                    break;
                case Private:
                    receivedHolder.initialsText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    private void setInitialsBubble(String senderName, ReceivedChatViewHolder holder) {
        // The bubble background is set on every bind, so a recycled received holder always gets
        // it.
        holder.initialsText.setBackgroundResource(R.drawable.chat_initials_bubble);
        holder.initialsText.setText(NameUtils.getInitialsFromName(senderName));
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty. The listener is called on every count query, which can
        // happen several times per layout pass, so toggleEmptyView should be cheap.
        // emptyAdapterListener must be non-null.
        int messageSize = chatMessages == null ? 0 : chatMessages.size();
        emptyAdapterListener.toggleEmptyView(messageSize == 0);
        return messageSize;
    }

    public void updateChatMessageFeedForSingleParticipant(int participantId) {
        // Replaces the whole feed, with no per-item change events, so every row is rebound.
        this.chatMessages = chatModel.getChatMessages(participantId);
        notifyDataSetChanged();
    }

    public void updateChatMessageFeedForGroup(IChatMessage.Group group) {
        this.chatMessages = chatModel.getChatMessages(group);
        notifyDataSetChanged();
    }

    public void setWelcomeMessage(ChatMessage welcomeMessage) {
        // Does not insert welcomeMessage itself; it only reloads its group's feed. The welcome
        // message appears only if the model's list for that group contains it.
        updateChatMessageFeedForGroup(welcomeMessage.getGroup());
    }

    private String getString(int res) {
        return context.getString(res);
    }
}
