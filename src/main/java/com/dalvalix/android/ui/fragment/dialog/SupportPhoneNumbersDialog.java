/*
 * Offers two support numbers in a list. Picking one records a telemetry event tagged with the
 * source given at creation, then opens the dialer with that number. The event builder is injected
 * in onCreate, before onCreateDialog's click handler can use it.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.telemetry.SupportEventBuilder;

import javax.inject.Inject;

/**
 * The support line's toll-free and long-distance numbers; choosing one opens the dialer with it.
 */
public class SupportPhoneNumbersDialog extends DialogFragment {

    private static final String ARG_SOURCE = "ARG_SOURCE";

    @Inject
    SupportEventBuilder supportEventBuilder;

    public static SupportPhoneNumbersDialog newInstance(SupportEventBuilder.SupportSource source) {
        SupportPhoneNumbersDialog dialog = new SupportPhoneNumbersDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SOURCE, source);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DalvaLixApp) requireActivity().getApplication()).getAppComponent().inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was built without newInstance. The source can
        // still be null if the key is absent, and it is then passed to the event as is.
        final SupportEventBuilder.SupportSource source =
                (SupportEventBuilder.SupportSource) requireArguments().getSerializable(ARG_SOURCE);
        final String tollFree = getString(R.string.support_phone_toll_free);
        final String longDistance = getString(R.string.support_phone_long_distance);
        // Position matters: index 0 is the toll-free entry and index 1 the long-distance one, as
        // the click handler assumes.
        String[] items = {
                getString(R.string.support_phone_toll_free_label, tollFree),
                getString(R.string.support_phone_long_distance_label, longDistance)
        };
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.support_phone_numbers_title)
                .setItems(items, (dialog, which) -> {
                    // Any index other than 0 counts as long distance.
                    boolean isTollFree = which == 0;
                    supportEventBuilder.onSupportPhoneNumberSelected(source, isTollFree
                            ? SupportEventBuilder.PhoneNumberType.TollFree
                            : SupportEventBuilder.PhoneNumberType.LongDistance);
                    dial(isTollFree ? tollFree : longDistance);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private void dial(String number) {
        try {
            // The number is percent-encoded inside the tel: URI; for example, a plus sign becomes
            // %2B and a space %20. ACTION_DIAL only fills in the dialer and places no call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles the dial intent, for example on a device without
            // telephony; a short toast is shown instead of letting the exception propagate.
            Toast.makeText(requireActivity(), R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }
}
