/*
 * Shows chat targets in a RecyclerView: adapter position 0 is a header with Everyone and
 * Organizers group buttons, and each later position is one participant. onParticipantListUpdated
 * fills and sorts participantList and redraws all rows. It must run before the list is first laid
 * out, because getItemCount reads the list's size. The adapter is also the click listener for the
 * header cards and participant cards. onClick maps the clicked card's id to a group choice, or to
 * a participant found from its adapter position, and passes the result to
 * IChatListItemClickListener.
 */
package com.dalvalix.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.dalvalix.android.R;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.ui.util.NameUtils;
import com.dalvalix.android.ui.util.ParticipantListComparator;
import com.dalvalix.android.ui.view.ParticipantListHeaderViewHolder;
import com.dalvalix.android.ui.view.ParticipantListItemViewHolder;
import com.dalvalix.android.util.ParticipantChatHelpers;

import java.util.ArrayList;
import java.util.Collections;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View types returned by getItemViewType: TYPE_HEADER for position 0 only and TYPE_PARTICIPANT
     * for every other position.
     */
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_PARTICIPANT = 1;

    public static final int OFFSET = 1;

    private final Context context;
    private final ISessionModel sessionModel;
    private final IParticipantModel participantModel;
    private final IChatModel chatModel;
    private final RecyclerView chatListRecyclerView;
    private final IChatListItemClickListener itemClickListener;

    /**
     * Null until onParticipantListUpdated runs. Adapter position p shows element p - 1, because
     * the header takes position 0.
     */
    private ArrayList<ParticipantDetails> participantList;

    public ChatListAdapter(Context context,
                           ISessionModel sessionModel,
                           IParticipantModel participantModel,
                           IChatModel chatModel,
                           RecyclerView chatListRecyclerView, IChatListItemClickListener itemClickListener) {
        this.context = context;
        this.sessionModel = sessionModel;
        this.participantModel = participantModel;
        this.chatModel = chatModel;
        this.chatListRecyclerView = chatListRecyclerView;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Users who can view the participant list get every other active participant who can chat;
     * other users get only the other active organizers. The chosen list is sorted with this user's
     * id, the presenter id and the waiting-for-name placeholder, which is the same text shown for
     * unnamed participants. notifyDataSetChanged then rebinds every row, including the header's
     * unread badges.
     */
    public void onParticipantListUpdated() {
        participantList = participantModel.getCanViewParticipantList()
                ? participantModel.getOtherActiveParticipantsWhoCanChat()
                : participantModel.getOtherActiveOrganizers();

        String waitingForName = context.getString(R.string.waiting_for_name);
        Collections.sort(participantList, new ParticipantListComparator(participantModel.getMyParticipantId(),
                sessionModel.getPresenterId(), waitingForName));

        notifyDataSetChanged();
    }

    /**
     * Takes a list index, not an adapter position, so callers subtract the header row first. An
     * index outside the list makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public ParticipantDetails getItem(int index) {
        return participantList.get(index);
    }

    // Now onCreateViewHolder takes in two parameters
    // 1. parent view group (the recycler view)
    // 2. An int (viewType) for if the view is a participant or header
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case TYPE_HEADER: {
                // Tell the layout inflater to inflate the participant list header
                View headerLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.participant_list_header, parent, false);

                // Set onClick listeners for the header buttons
                headerLayout.findViewById(R.id.participant_list_everyone_card).setOnClickListener(this); // Everyone button
                headerLayout.findViewById(R.id.participant_list_organizer_card).setOnClickListener(this); // Organizers button

                viewHolder = new ParticipantListHeaderViewHolder(headerLayout);
                break;
            }

            case TYPE_PARTICIPANT: {
                // Tell the layout inflater to inflate participant list item
                View participantLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.participant_list_item, parent, false);

                // Add onClick listener for participant list item
                LinearLayout linearLayout = participantLayout.findViewById(R.id.participant_list_item_card);
                // No position is stored on the card. onClick looks up the row's position when the
                // click happens, so a click still matches the right participant after the list is
                // re-sorted.
                linearLayout.setOnClickListener(this);
                viewHolder = new ParticipantListItemViewHolder(participantLayout);
                break;
            }

            default:
                // getItemViewType only returns the two types above, so this branch is reached only
                // for a view type this adapter never produces.
                throw new RuntimeException("Recycler view had no type matching " + viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on position. Holder classes match view
        // types one-to-one through onCreateViewHolder.
        if (holder instanceof ParticipantListItemViewHolder) {
            onBindParticipantViewHolder(position, (ParticipantListItemViewHolder) holder);
        } else if (holder instanceof ParticipantListHeaderViewHolder) {
            onBindHeaderViewHolder((ParticipantListHeaderViewHolder) holder);
        }
    }

    // Bind the header with the group chat buttons
    private void onBindHeaderViewHolder(ParticipantListHeaderViewHolder holder) {
        // The header layout has a self row, but this list never shows it.
        holder.selfItem.setVisibility(View.GONE);

        holder.everyoneItem.setVisibility(View.VISIBLE); // Everyone button
        holder.everyoneItem.setOnClickListener(this);
        holder.organizerItem.setVisibility(View.VISIBLE); // Organizers button
        holder.organizerItem.setOnClickListener(this);

        // If there are unread messages, display notification
        if (chatModel.hasUnreadChat(IChatMessage.Group.Everyone)) {
            // INVISIBLE rather than GONE keeps the badge's space, so the button layout does not
            // shift when unread state changes.
            holder.everyoneNotification.setVisibility(View.VISIBLE);
        } else {
            holder.everyoneNotification.setVisibility(View.INVISIBLE);
        }

        if (chatModel.hasUnreadChat(IChatMessage.Group.Organizers)) {
            holder.organizerNotification.setVisibility(View.VISIBLE);
        } else {
            holder.organizerNotification.setVisibility(View.INVISIBLE);
        }

        holder.participantSelfOverflow.setOnClickListener(this);
    }

    // Bind an individual participant
    private void onBindParticipantViewHolder(int position, ParticipantListItemViewHolder holder) {
        // Set the name string
        ParticipantDetails participant = getItem(position - 1);
        // Shifts past the header. For example, position 1 binds participantList.get(0), the first
        // participant after sorting.
        String name = participant.getName();
        if (TextUtils.isEmpty(name)) {
            // Empty or null names fall back to the placeholder, so the initials bubble below is
            // built from the placeholder text as well.
            name = getString(R.string.waiting_for_name);
        }

        holder.name.setText(name);

        // Set the role title
        String roleText = ParticipantChatHelpers.getParticipantRoleInfo(participant, participantModel.getMyParticipantId(),
                context, sessionModel);

        holder.role.setText(roleText);

        // Set initialsBubble
        holder.initialsBubble.setText(NameUtils.getInitialsFromName(name));

        // Set the overflow visibility
        holder.actionsIcon.setVisibility(View.GONE);

        // Set the audio icon
        Pair audioInfo = ParticipantChatHelpers.getAudioStateDrawableInfo(participant);
        // The helper returns a raw Pair: first is cast to an Integer drawable resource id, and
        // second is stored as the view's tag.
        holder.audioState.setImageResource((Integer) audioInfo.first);
        holder.audioState.setTag(audioInfo.second);

        // If there are unread messages, display notification
        holder.chatNotification.setVisibility(chatModel.hasUnreadChat(participant.getId()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // Counts one extra row for the header, so an empty participant list still gives a count of
        // 1 and shows the group buttons.
        return 1 + participantList.size();
    }

    @Override
    public void onClick(View v) {
        // With no item click listener set, every click is ignored.
        if (v != null && itemClickListener != null) {
            switch (v.getId()) {
                // Check which element was clicked using card id
                case R.id.participant_list_everyone_card: // Everyone header button

                    itemClickListener.onGroupSelected(IChatMessage.Group.Everyone);
                    break;
                case R.id.participant_list_organizer_card: // Organizer header button

                    itemClickListener.onGroupSelected(IChatMessage.Group.Organizers);
                    break;
                case R.id.participant_list_item_card: // Participant list item

                    // getChildAdapterPosition returns the clicked card's row position. A card at
                    // position 3, for example, selects getItem(2).
                    int index = chatListRecyclerView.getChildAdapterPosition(v);
                    // Because header offset
                    itemClickListener.onParticipantSelected(getItem(index - 1));
                    break;
                default:
                    break;
            }
        }
    }

    private String getString(int resId) {
        return context.getString(resId);
    }

    // Checks to see if whether or not its participant list or header
    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header, which matches the one-row shift used in
        // onBindParticipantViewHolder and onClick.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_PARTICIPANT;
        }
    }

    public interface IChatListItemClickListener {

        void onGroupSelected(IChatMessage.Group group);

        /**
         * Receives the ParticipantDetails taken from participantList, passed as its
         * IParticipantData type.
         */
        void onParticipantSelected(IParticipantData participantDetails);
    }
}
