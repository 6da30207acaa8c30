/*
 * Holds the header's child views. Each is looked up once by id in the constructor, so binding code
 * reads the public fields instead of searching the tree on every bind. A field is null when the
 * inflated layout has no view with its id.
 */
package com.dalvalix.android.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalix.android.R;

/**
 * The header of the chat list (R.layout.participant_list_header): the Everyone and Organizers
 * chats, each with its unread marker.
 */
public class ParticipantListHeaderViewHolder extends RecyclerView.ViewHolder {

    public final View everyoneItem;
    public final View organizerItem;
    public final View everyoneNotification;
    public final View organizerNotification;
    public final View selfItem;
    /**
     * Looked up by the same id, participant_self_overflow, as the field of the same name in
     * ParticipantListItemViewHolder.
     */
    public final View participantSelfOverflow;

    public ParticipantListHeaderViewHolder(View view) {
        super(view);
        everyoneItem = view.findViewById(R.id.participant_list_everyone_card);
        organizerItem = view.findViewById(R.id.participant_list_organizer_card);
        everyoneNotification = view.findViewById(R.id.participant_list_everyone_notification);
        organizerNotification = view.findViewById(R.id.participant_list_organizer_notification);
        selfItem = view.findViewById(R.id.participant_list_self_card);
        participantSelfOverflow = view.findViewById(R.id.participant_self_overflow);
    }
}
