/*
 * Holds one row's child views. Each is looked up once by id in the constructor, so binding code
 * reads the public fields instead of searching the tree on every bind. A field is null when the
 * inflated layout has no view with its id.
 */
package com.dalvalix.android.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalix.android.R;

/**
 * One participant row of R.layout.participant_list_item, shared by the participant list and the
 * chat list.
 */
public class ParticipantListItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The text and image fields are typed as TextView and ImageView, so binding code can set text
     * and images without casting; the other fields are plain Views.
     */
    public final TextView initialsBubble;
    public final TextView name;
    public final TextView role;
    public final ImageView audioState;
    public final View chatNotification;
    public final View actionsIcon;
    public final View participantSelfOverflow;

    public ParticipantListItemViewHolder(View view) {
        super(view);
        initialsBubble = view.findViewById(R.id.participant_initials);
        name = view.findViewById(R.id.participant_name);
        role = view.findViewById(R.id.participant_role);
        audioState = view.findViewById(R.id.participant_audio_state);
        chatNotification = view.findViewById(R.id.participant_chat_notification);
        actionsIcon = view.findViewById(R.id.participant_actions);
        participantSelfOverflow = view.findViewById(R.id.participant_self_overflow);
    }
}
