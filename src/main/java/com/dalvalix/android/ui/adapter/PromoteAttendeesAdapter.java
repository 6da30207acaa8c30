/*
 * Adapts participants for a list that shows only their names. Single adds skip any participant
 * already present, and each item's id is the participant's own id, so ids stay stable across list
 * changes.
 */
package com.dalvalix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvalix.android.R;
import com.dalvalix.android.networking.response.ParticipantDetails;

import java.util.Collection;

public class PromoteAttendeesAdapter extends ArrayAdapter<ParticipantDetails>
{

    public PromoteAttendeesAdapter(Context context)
    {
        super(context, 0);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(getContext())
                .inflate(R.layout.promote_attendee_list_selector, parent, false);
        }
        TextView name = convertView.findViewById(R.id.promotable_participant_name);
        name.setText(getItem(position).getName());
        return convertView;
    }

    @Override public void add(ParticipantDetails object)
    {
        // getPosition uses equals, so the duplicate check depends on how ParticipantDetails
        // defines equality.
        if (!contains(object))
        {
            super.add(object);
        }
    }

    @Override public long getItemId(int position)
    {
        // Out-of-range positions return -1 instead of throwing; valid ones return the participant
        // id that hasStableIds promises.
        return position < getCount() ? getItem(position).getId() : -1;
    }

    @Override public boolean hasStableIds()
    {
        return true;
    }

    /**
     * Replaces the whole content; with ArrayAdapter's default notifyOnChange, clear and addAll
     * each notify observers.
     */
    public void updateList(Collection<? extends ParticipantDetails> list)
    {
        clear();
        addAll(list);
    }

    private boolean contains(ParticipantDetails participant)
    {
        return getPosition(participant) >= 0;
    }
}
