/*
 * Shows the keys of a caller's TreeMap of phone numbers as a multiple-choice list of country names
 * and pre-checks the keys mapped to true. On confirm it writes each row's checked state back into
 * that same map, then passes the map to the listener. Rows and keys are matched purely by
 * position, which holds because both the row list and the write-back loop walk the map's keySet in
 * its sorted order. The map and listener live in fields, not arguments, and the fragment is
 * retained so they outlive activity recreation. The positive button stays disabled while nothing
 * is checked.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalvalix.android.R;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;

import java.util.ArrayList;
import java.util.TreeMap;

public class SelectCountriesDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = SelectCountriesDialogFragment.class.getSimpleName();

    public interface OnCountriesSelectedListener {
        void onCountriesSelected(TreeMap<PhoneNumber, Boolean> phoneNumberMap);
    }

    private OnCountriesSelectedListener listener;
    private ListView countriesListView;
    private ArrayList<String> countriesArray = new ArrayList<>();
    /**
     * Mutated in place on confirm, so the caller's own map object is the one updated.
     */
    private TreeMap<PhoneNumber, Boolean> phoneNumberMap;

    public static SelectCountriesDialogFragment newInstance(TreeMap<PhoneNumber, Boolean> phoneNumberMap,
                                                            OnCountriesSelectedListener listener) {
        SelectCountriesDialogFragment fragment = new SelectCountriesDialogFragment();
        fragment.setRetainInstance(true);
        fragment.setPhoneNumberMap(phoneNumberMap);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_list_dialog, null, false);
        countriesListView = view.findViewById(R.id.dialog_list);

        // The instance is retained, so the dialog may be created more than once
        countriesArray.clear();
        for (PhoneNumber key : phoneNumberMap.keySet()) {
            countriesArray.add(key.getCountryDisplayName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice,
                android.R.id.text1, countriesArray);
        countriesListView.setAdapter(adapter);
        countriesListView.setItemsCanFocus(false);
        countriesListView.setOnItemClickListener(listClickListener);

        // The row index is found by display name. Example: keys A, B, C with values true, false,
        // true check rows 0 and 2.
        for (PhoneNumber key : phoneNumberMap.keySet()) {
            if (phoneNumberMap.get(key)) {
                countriesListView.setItemChecked(countriesArray.indexOf(key.getCountryDisplayName()), true);
            }
        }

        AlertDialog listDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.choose_countries_title)
                .setPositiveButton(getString(R.string.prompt_participant_info_button_text), this)
                .setNeutralButton(getString(R.string.cancel), this).create();
        listDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // This only disables. When something is checked, the button keeps its default
                // enabled state.
                if (countriesListView.getCheckedItemCount() == 0) {
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });

        listDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return listDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This fragment handles clicks for both buttons, so which decides between cancel and
        // commit.
        if (which == AlertDialog.BUTTON_NEUTRAL) {
            dialog.cancel();
        } else if (which == AlertDialog.BUTTON_POSITIVE) {
            int counter = 0;
            // counter tracks the row index in keySet order, the same order used to build the rows.
            // Example: map {A: true, B: false, C: true} with rows 0 and 1 checked becomes {A:
            // true, B: true, C: false}.
            for (PhoneNumber key : phoneNumberMap.keySet()) {
                phoneNumberMap.put(key, countriesListView.isItemChecked(counter));
                counter++;
            }
            // With a null listener the map is still updated and the dialog still dismissed.
            if (listener != null) {
                listener.onCountriesSelected(phoneNumberMap);
            }

            dialog.dismiss();
        }
    }

    public void setListener(OnCountriesSelectedListener listener) {
        this.listener = listener;
    }

    private void setPhoneNumberMap(TreeMap<PhoneNumber, Boolean> phoneNumberMap) {
        this.phoneNumberMap = phoneNumberMap;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // With the dismiss message cleared, recreating a retained fragment's view does not close
        // its dialog.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AlertDialog dialog = (AlertDialog) getDialog();
            // Re-evaluated on every row click, so the positive button tracks whether any row is
            // checked.
            if (dialog != null && countriesListView.getCheckedItemCount() > 0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            } else if (dialog != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        }
    };
}
