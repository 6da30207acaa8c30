/*
 * Shows the session's participants as rows in a RecyclerView, with name, initials, role, audio
 * state and an optional actions icon. onParticipantListUpdated pulls a fresh list from the
 * participant model, sorts it and redraws every row. onBindViewHolder then reads the participant
 * and session models per row to decide what to show. Taps on the actions icon go to the listener,
 * split by whether the row is the local participant. participantList is assigned only in
 * onParticipantListUpdated, so that call must come before the RecyclerView asks for a count or
 * binds a row.
 */
package com.dalvalix.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.dalvalix.android.R;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.ui.util.NameUtils;
import com.dalvalix.android.ui.util.ParticipantListComparator;
import com.dalvalix.android.ui.view.ParticipantListItemViewHolder;
import com.dalvalix.android.util.ParticipantChatHelpers;

import java.util.ArrayList;
import java.util.Collections;

public class ParticipantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final Context context;
    private final ISessionModel sessionModel;
    private final IParticipantModel participantModel;
    private final IParticipantListItemActionClickListener actionClickListener;
    /**
     * Replaced wholesale on each update and sorted in place; rows index straight into it.
     */
    private ArrayList<ParticipantDetails> participantList;

    public ParticipantListAdapter(Context context, ISessionModel sessionModel, IParticipantModel participantModel,
        IParticipantListItemActionClickListener actionClickListener)
    {
        this.context = context;
        this.sessionModel = sessionModel;
        this.participantModel = participantModel;
        this.actionClickListener = actionClickListener;
    }

    /**
     * Participants who may view the list get all active participants; the rest get only the other
     * active organizers. The comparator takes the local id, the presenter id and the same
     * placeholder text that unnamed rows show.
     */
    public void onParticipantListUpdated()
    {
        participantList = participantModel.getCanViewParticipantList() ? participantModel.getAllActiveParticipants() :
            participantModel.getOtherActiveOrganizers();
        String waitingString = context.getString(R.string.waiting_for_name);
        Collections.sort(participantList,
            new ParticipantListComparator(this.participantModel.getMyParticipantId(), sessionModel.getPresenterId(),
                waitingString));
        // The whole list may reorder after sorting, so every row is invalidated rather than single
        // items.
        notifyDataSetChanged();
    }

    /**
     * Has no bounds check, so a position outside the current list throws.
     */
    public ParticipantDetails getItem(int position)
    {
        return participantList.get(position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.participant_list_item, parent, false);

        return new ParticipantListItemViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // A position past the end leaves the recycled holder unchanged instead of throwing.
        if (position >= participantList.size())
        {
            return;
        }
        ParticipantListItemViewHolder viewHolder = (ParticipantListItemViewHolder) holder;
        final ParticipantDetails participant = participantList.get(position);
        // TextUtils.isEmpty covers both null and "", so a participant with no name yet shows the
        // placeholder in both the initials bubble and the name.
        String participantName = TextUtils.isEmpty(participant.getName()) ?
            context.getString(R.string.waiting_for_name) :
            participant.getName();

        viewHolder.initialsBubble.setText(NameUtils.getInitialsFromName(participantName));
        viewHolder.name.setText(participantName);
        String role =
            ParticipantChatHelpers.getParticipantRoleInfo(participant, participantModel.getMyParticipantId(), context,
                sessionModel);

        viewHolder.role.setText(role);
        // Unidentified callers get the actions icon only when the local user is an organizer;
        // everyone else goes through shouldHaveMenuEntries.
        if (participant.isUnidentifiedCaller())
        {
            viewHolder.actionsIcon.setVisibility(sessionModel.isOrganizer() ? View.VISIBLE : View.GONE);
        }
        else
        {
            viewHolder.actionsIcon.setVisibility(shouldHaveMenuEntries(participant) ? View.VISIBLE :
                View.GONE);
        }
        // The listener captures the participant bound at this moment; rebinding the holder
        // replaces it, so a recycled row never reports an old participant.
        viewHolder.actionsIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                if (isParticipantMySelf(participant))
                {
                    actionClickListener.onActionsForSelfSelected(view);
                }
                else
                {
                    actionClickListener.onActionsForParticipantSelected(participant, view);
                }
            }
        });
        // The pair's first value is a drawable resource id and its second value is stored as the
        // icon's tag.
        Pair audioStateDrawableInfo = ParticipantChatHelpers.getAudioStateDrawableInfo(participant);
        viewHolder.audioState.setImageResource((Integer) audioStateDrawableInfo.first);
        viewHolder.audioState.setTag(audioStateDrawableInfo.second);
        viewHolder.chatNotification.setVisibility(View.INVISIBLE);

        // Both branches set the background because holders are recycled, and a row used earlier
        // for self would otherwise keep its highlight.
        if (isParticipantMySelf(participant))
        {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.participant_self_card));
        }
        else
        {
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * True if any single condition holds. Example: a non-organizer looking at another participant
     * who has no email and cannot present gets false, so the icon is hidden.
     */
    private boolean shouldHaveMenuEntries(ParticipantDetails participant)
    {
        return isParticipantMySelf(participant) ||
            sessionModel.isOrganizer() ||
            canParticipantBePresentWhileIamPresenter(participant) ||
            !TextUtils.isEmpty(participant.getEmail());
    }

    /**
     * All three must hold: the local user is presenter, the participant's capabilities exist and
     * include PRESENTER, and the participant is Active. Missing capabilities count as unable to
     * present.
     */
    private boolean canParticipantBePresentWhileIamPresenter(ParticipantDetails participant)
    {
        ICapabilitiesData participantCapabilities =
            participantModel.getParticipantCapabilities(participant.getId());
        boolean participantCanPresent = participantCapabilities != null &&
            participantCapabilities.doesSupport(ICapabilitiesData.Capability.PRESENTER);
        return participantModel.isPresenter() && participantCanPresent &&
            participant.getState() == IParticipantData.State.Active;
    }

    private boolean isParticipantMySelf(final IParticipantData participant)
    {
        return participant.getId() == participantModel.getMyParticipantId();
    }

    @Override public int getItemCount()
    {
        return participantList.size();
    }

    /**
     * The tapped view is passed along with each callback.
     */
    public interface IParticipantListItemActionClickListener
    {
        void onActionsForSelfSelected(View view);

        void onActionsForParticipantSelected(ParticipantDetails participant, View view);
    }
}
