/*
 * Shows meetings in a filterable list, with each row showing a title, an organizer and a formatted
 * meeting id. The adapter keeps the full list it was given as `data` and a working copy as
 * `localData`. `getCount`, `getItem` and `getView` read only the copy, so the rows show the last
 * filter result. The filter matches the typed text against the full list on Android's worker
 * thread, then `publishResults` refills the copy and notifies the view.
 */
package com.dalvalix.android.presentation.outofsession.manualjoincontrol

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.dalvalix.android.R
import com.dalvalix.presentation.extension.formattedAsMeetingId

class MeetingInputAdapter(
        context: Context,
        private val data: MutableList<MeetingInputData>
) : ArrayAdapter<MeetingInputData>(context, R.layout.item_meeting_input, data), Filterable {

    /**
     * The copy starts with every entry and is refilled on each filter publish, while `data` stays
     * the full source list.
     */
    private val localData = data.toMutableList()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ViewHolder

        // A row is inflated only when no recycled view is passed in, and its holder is stored in
        // the tag so recycled rows skip the `findViewById` lookups.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_meeting_input, parent, false)
            viewHolder = ViewHolder(
                    view.findViewById(R.id.textview_title),
                    view.findViewById(R.id.textview_organizer),
                    view.findViewById(R.id.textview_id)
            )
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }

        // The position indexes the current filter result, not the full list.
        val dataItem = getItem(position)

        viewHolder.textviewTitle.text = dataItem.title
        viewHolder.textviewOrganizer.text = dataItem.organizer
        // Entries with a profile id show it formatted; all others show the dashed id inside the
        // prefixed string resource.
        viewHolder.textviewId.text =
                dataItem.profileId?.formattedAsMeetingId ?: context.getString(
                        R.string.meeting_id_with_prefix,
                        dataItem.id
                )

        return view
    }

    /**
     * Counting the copy, together with `getItem`, keeps `ArrayAdapter`'s own list out of the rows.
     */
    override fun getCount(): Int {
        return localData.size
    }

    override fun getItem(position: Int): MeetingInputData {
        return localData[position]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The same list instance is cleared and refilled, so `localData` keeps its
                // identity across filter runs.
                localData.clear()
                localData.addAll(results?.values as MutableList<MeetingInputData>)
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Personal meeting room links are matched without their host prefix
                val filterPattern = constraint.toString().replace("gotomeet.me/", "")

                val results = FilterResults()

                // Blank input yields the full list. Otherwise an entry matches by case-insensitive
                // substring on title, dashed id or organizer, so "abc" matches the organizer "ABC
                // Corp".
                results.values = if (filterPattern.isBlank()) {
                    data
                } else {
                    val filteredData = mutableListOf<MeetingInputData>()

                    data.forEach { item ->
                        if (item.title.contains(filterPattern, true)
                                || item.id.contains(filterPattern, true)
                                || item.organizer.contains(filterPattern, true)) {
                            filteredData.add(item)
                        }
                    }

                    filteredData
                }

                return results
            }
        }
    }

    private data class ViewHolder(
            val textviewTitle: TextView,
            val textviewOrganizer: TextView,
            val textviewId: TextView
    )
}
