/*
 * Lists FAQ entries built from parallel title and answer string arrays, followed by one footer row
 * with phone and forum contact buttons. Tapping a title or its arrow toggles the answer open or
 * closed. Open positions are kept in a sorted set that is seeded from the constructor and exposed
 * by getExpandedFaqPositions. Like, neutral and dislike presses report the title from an
 * English-locale copy of the titles array, not the displayed one. All events go to
 * OnFaqResponseListener.
 */
package com.dalvalix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalix.android.R;
import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.android.ui.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * One footer row follows the FAQ items, so the item count is the number of titles plus one.
     */
    private static final int OFFSET = 1;

    private final LayoutInflater layoutInflater;
    private final String[] faqTitlesList;
    /**
     * Indexed by the same position as faqTitlesList, so faq_texts needs at least as many entries
     * as faq_titles.
     */
    private final String[] faqTextsList;
    /**
     * Also indexed by position, so the English-locale copy must have the same length as the
     * displayed titles.
     */
    private final String[] englishFaqTitlesListForTelemetry;
    /**
     * Holds adapter positions. These equal title-array indices because the items come before the
     * footer.
     */
    private Set<Integer> expandedFaqPositions;
    private OnFaqResponseListener listener;

    public FaqAdapter(Context context, ArrayList<Integer> expandedFaqPositions, OnFaqResponseListener listener) {
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
        faqTitlesList = context.getResources().getStringArray(R.array.faq_titles);
        faqTextsList = context.getResources().getStringArray(R.array.faq_texts);
        englishFaqTitlesListForTelemetry = LocaleUtils.getLocalizedStringArray(context, "en", R.array.faq_titles);
        // Copies into a new set; a null argument means nothing starts expanded.
        this.expandedFaqPositions = new TreeSet<>();
        if (expandedFaqPositions != null) {
            this.expandedFaqPositions.addAll(expandedFaqPositions);
        }
    }

    private void addFaqTitleToExpandedList(int position) {
        // Set.add returns false for a position already present, so repeated expands neither scroll
        // nor redraw. listener is used here without a null check, so expanding needs a non-null
        // listener.
        if (expandedFaqPositions.add(position)) {
            // Scroll to item position if it needs to be displayed
            listener.onScrollToPosition(position);
            notifyItemChanged(position);
        }
    }

    private void removeFaqTitleFromExpandedList(int position) {
        // Removing a position that is not in the set changes nothing, but the row is still
        // redrawn.
        expandedFaqPositions.remove(position);
        notifyItemChanged(position);
    }

    /**
     * Returns the live set, not a copy, so changes to it affect which rows bind as expanded.
     */
    public Set<Integer> getExpandedFaqPositions() {
        return expandedFaqPositions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View item = layoutInflater.inflate(R.layout.faq_title_item, parent, false);
            return new ItemViewHolder(item);
        } else {
            View item = layoutInflater.inflate(R.layout.support_contact_us_layout, parent, false);
            return new FooterViewHolder(item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // No shift is needed, because item positions start at 0 and only the footer comes
            // after them.
            String faqTitle = faqTitlesList[position];
            TextView title = itemViewHolder.faqTitle;
            ImageView expandButton = itemViewHolder.expandFaqButton;
            RelativeLayout faqContent = itemViewHolder.faqContent;

            title.setText(faqTitle);
            itemViewHolder.faqText.setText(faqTextsList[position]);

            // Expanded state is applied on every bind, because recycled holders may still show
            // another row's open or closed state.
            if (expandedFaqPositions.contains(position)) {
                faqContent.setVisibility(View.VISIBLE);
                expandButton.setImageResource(R.drawable.ic_collapse_dark);
            } else {
                faqContent.setVisibility(View.GONE);
                expandButton.setImageResource(R.drawable.ic_expand_dark);
            }

            // Fresh listeners are made on each bind so they capture this row's position and title.
            FaqOnClickListener faqOnClickListener = new FaqOnClickListener(position, faqTitle);
            title.setOnClickListener(faqOnClickListener);
            expandButton.setOnClickListener(faqOnClickListener);

            FaqIsAnswerHelpfulListener listener = new FaqIsAnswerHelpfulListener(position);
            itemViewHolder.faqLikeButton.setOnClickListener(listener);
            itemViewHolder.faqNeutralButton.setOnClickListener(listener);
            itemViewHolder.faqDislikeButton.setOnClickListener(listener);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            footerViewHolder.phoneButton.setOnClickListener(this);
            footerViewHolder.forumButton.setOnClickListener(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 5 titles, for example, the count is 6 and position
        // 5 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return faqTitlesList.length + OFFSET;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.support_forum_button:
                if (listener != null) {
                    listener.onForumSelected();
                }
                break;
            // This case has no break and falls into default, which only breaks, so nothing else
            // runs after onPhoneSelected.
            case R.id.support_phone_button:
                if (listener != null) {
                    listener.onPhoneSelected();
                }
            default:
                break;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView faqTitle;
        TextView faqText;
        RelativeLayout faqContent;
        ImageView expandFaqButton, faqLikeButton, faqNeutralButton, faqDislikeButton;

        ItemViewHolder(View view) {
            super(view);
            faqTitle = view.findViewById(R.id.faq_title);
            faqText = view.findViewById(R.id.faq_text);
            faqContent = view.findViewById(R.id.faq_content);
            expandFaqButton = view.findViewById(R.id.expand_faq_button);
            faqLikeButton = view.findViewById(R.id.faq_like_button);
            faqNeutralButton = view.findViewById(R.id.faq_neutral_button);
            faqDislikeButton = view.findViewById(R.id.faq_dislike_button);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView phoneButton;
        TextView forumButton;

        FooterViewHolder(View view) {
            super(view);

            phoneButton = view.findViewById(R.id.support_phone_button);
            forumButton = view.findViewById(R.id.support_forum_button);
        }
    }

    private class FaqOnClickListener implements View.OnClickListener {

        private int position;
        private String title;

        private FaqOnClickListener(int position, String title) {
            this.position = position;
            this.title = title;
        }

        @Override
        public void onClick(View v) {
            // Check which element was clicked using view id
            switch (v.getId()) {
                case R.id.faq_title:
                case R.id.expand_faq_button:
                    // Collapsing only removes the position. Expanding first reports the displayed
                    // title through onFaqSelected, then adds the position and scrolls to it.
                    // Control then falls into default, which only breaks.
                    if (expandedFaqPositions.contains(position)) {
                        removeFaqTitleFromExpandedList(position);
                    } else {
                        if (listener != null) {
                            listener.onFaqSelected(title);
                        }
                        addFaqTitleToExpandedList(position);
                    }
                default:
                    break;
            }
        }
    }

    public interface OnFaqResponseListener {
        void onScrollToPosition(int position);

        void onForumSelected();

        void onPhoneSelected();

        void onFaqSelected(String title);

        void onFaqResponse(String title, SupportEventBuilder.ButtonPressed response);
    }

    private class FaqIsAnswerHelpfulListener implements View.OnClickListener {
        private int position;

        private FaqIsAnswerHelpfulListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Feedback uses the English-locale title at this position, whatever the display
            // language. Ids other than the three buttons are ignored.
            switch (v.getId()) {
                case R.id.faq_like_button:
                    // User clicked like
                    listener.onFaqResponse(englishFaqTitlesListForTelemetry[position], SupportEventBuilder.ButtonPressed.Like);
                    break;
                case R.id.faq_neutral_button:
                    // User clicked in between
                    listener.onFaqResponse(englishFaqTitlesListForTelemetry[position], SupportEventBuilder.ButtonPressed.Neutral);
                    break;
                case R.id.faq_dislike_button:
                    // User clicked dislike
                    listener.onFaqResponse(englishFaqTitlesListForTelemetry[position], SupportEventBuilder.ButtonPressed.Dislike);
                    break;
            }
        }
    }
}
