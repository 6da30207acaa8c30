/*
 * Shows a list of audio types in a spinner, turning each value into display text with
 * AudioTypeUtils.getAudioType. The closed spinner and the open drop-down use different layouts.
 * Both reuse a recycled view when one is passed and inflate a new one only when it is null.
 */
package com.dalvalix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvalix.android.R;
import com.dalvalix.android.ui.util.AudioTypeUtils;
import com.dalvalix.core.repository.meeting.model.AudioInfo;

import java.util.List;

public class AudioTypeAdapter extends ArrayAdapter<AudioInfo.AudioType> {

    public AudioTypeAdapter(@NonNull Context context, @NonNull List<AudioInfo.AudioType> audioTypes) {
        // The layout given to the superclass is the same one getView inflates itself, so both
        // paths produce the same closed-spinner row.
        super(context, R.layout.schedule_meeting_spinner_item, audioTypes);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final AudioInfo.AudioType audioType = getItem(position);

        if (convertView == null) {
            // The cast below needs the root of this layout to be a TextView, or it throws
            // ClassCastException.
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.schedule_meeting_spinner_item, parent, false);
        }

        ((TextView) convertView).setText(AudioTypeUtils.getAudioType(getContext(), audioType));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
            @NonNull ViewGroup parent) {
        final AudioInfo.AudioType audioType = getItem(position);

        if (convertView == null) {
            // The drop-down row is cast to CheckedTextView, so the root of this layout must be
            // one.
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.schedule_meeting_spinner_dropdown, parent, false);
        }

        ((CheckedTextView) convertView).setText(AudioTypeUtils.getAudioType(getContext(),
                audioType));

        return convertView;
    }
}
