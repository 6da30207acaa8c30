/*
 * Lists dial-in phone numbers, one row per number, showing the display number, a country name with
 * an optional toll-free suffix, and a flag built from the country code. A tap on the row or on the
 * options icon hands the item at the tapped position to ItemSelectionListener. The list is kept as
 * passed, so changes made to it elsewhere appear only after the adapter is notified.
 */
package com.dalvalix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalix.android.R;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.ui.util.LocaleUtils;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;

import java.util.List;

public class PhoneNumbersAdapter extends RecyclerView.Adapter<PhoneNumbersAdapter.ViewHolder>
{
    private List<PhoneNumber> phoneNumbers;
    private Context context;
    private LayoutInflater layoutInflater;
    private ItemSelectionListener listener;
    private INetworkUtils networkUtils;

    public PhoneNumbersAdapter(Context context, List<PhoneNumber> numbers, ItemSelectionListener listener,
        INetworkUtils networkUtils)
    {
        this.context = context;
        this.phoneNumbers = numbers;
        this.listener = listener;
        this.networkUtils = networkUtils;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override public PhoneNumbersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = layoutInflater.inflate(R.layout.phone_number_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(PhoneNumbersAdapter.ViewHolder holder, int position)
    {
        PhoneNumber phoneNumber = phoneNumbers.get(position);
        String number = phoneNumber.getDisplayNumber();
        holder.phoneNumberText.setText(number);
        // The leading space separates the tag from the country name when the two are joined.
        // Non-toll-free numbers get an empty suffix, leaving the country name alone.
        String isTollfree = phoneNumber.isTollFree() ? " " + context.getString(R.string.toll_free_tag) : "";
        String countryCode = phoneNumber.getCountry();
        holder.phoneNumberCountryName.setText(networkUtils.getDisplayCountry(countryCode) + isTollfree);
        // The flag is text set on a TextView, not an image, and it is derived from the same
        // country code used for the name.
        holder.countryImageIcon.setText(LocaleUtils.countryCodeToFlag(countryCode));
    }

    @Override public int getItemCount()
    {
        return phoneNumbers.size();
    }

    /**
     * Click listeners are attached once, when the holder is created. getLayoutPosition is read at
     * click time, so a recycled holder reports whichever number it currently shows.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView phoneNumberText;
        ImageView phoneNumberOptions;
        TextView phoneNumberCountryName;
        TextView countryImageIcon;

        ViewHolder(View view)
        {
            super(view);
            phoneNumberText = view.findViewById(R.id.phone_number_text);
            countryImageIcon = view.findViewById(R.id.phone_number_country_icon);
            phoneNumberCountryName = view.findViewById(R.id.phone_number_country);
            phoneNumberOptions = view.findViewById(R.id.edit_number_before_dial);
            view.setOnClickListener((v) ->
                PhoneNumbersAdapter.this.listener
                    .onPhoneNumberSelected(phoneNumbers.get(getLayoutPosition())));
            phoneNumberOptions.setOnClickListener((v) ->
                PhoneNumbersAdapter.this.listener
                    .onEditPhoneNumberSelected(phoneNumberOptions, phoneNumbers.get(getLayoutPosition())));
        }
    }

    /**
     * The edit callback also receives the options icon that was tapped.
     */
    public interface ItemSelectionListener
    {
        void onPhoneNumberSelected(PhoneNumber number);

        void onEditPhoneNumberSelected(View view, PhoneNumber number);
    }
}
