/*
 * Shows recent meetings in a ListView-style list: each row has the title, the meeting id with
 * dashes added, and the organizer. updateEventsList replaces the whole content, and getView reuses
 * an existing row view when one is given.
 */
package com.dalvalix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvalix.android.R;
import com.dalvalix.android.data.RecentMeetingDetails;
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils;

import java.util.ArrayList;
import java.util.Collection;

public class RecentMeetingsAdapter extends ArrayAdapter<RecentMeetingDetails>
{
    public RecentMeetingsAdapter(final Context context)
    {
        // A mutable ArrayList backing is what lets clear and addAll work; an ArrayAdapter built
        // from an array would throw on them.
        super(context, R.layout.recent_meeting_list_item, new ArrayList<RecentMeetingDetails>());
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        // The item is fetched before the row view is created or reused, and each field is
        // rewritten on every call, so recycled rows never keep old text.
        RecentMeetingDetails item = getItem(position);
        if (convertView == null)
        {
            convertView =
                LayoutInflater.from(getContext()).inflate(R.layout.recent_meeting_list_item, parent, false);
        }
        TextView title = convertView.findViewById(R.id.recent_meeting_title);
        title.setText(item.getTitle());
        TextView id = convertView.findViewById(R.id.recent_meeting_id);
        // Only the displayed text is dashed; the item's stored meeting id stays unchanged.
        id.setText(MeetingIdUtils.addDashesToMeetingId(item.getMeetingId()));
        TextView organizer = convertView.findViewById(R.id.recent_meeting_organizer);
        organizer.setText(item.getOrganizer());
        return convertView;
    }

    public void updateEventsList(Collection<? extends RecentMeetingDetails> newEventsList)
    {
        clear();
        addAll(newEventsList);
    }
}
