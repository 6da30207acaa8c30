/*
 * Shows a dialog prefilled with the stored name and email. On save it validates them, writes both
 * back to the injected preferences and reports the new values, with flags for which ones differ
 * from the stored ones. The preferences are injected from the app component in onCreate, which
 * runs before onCreateDialog reads them. The edit source given to newInstance is kept in the
 * arguments and handed back to the listener unchanged.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.di.annotation.Email;
import com.dalvalix.android.di.annotation.Name;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.core.preference.StringPreference;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

/**
 * Edits the name and email the user joins meetings with. They are stored in the preferences; the
 * host activity, when it listens, is told what changed.
 */
public class UserInfoDialogFragment extends DialogFragment {

    /**
     * Key of the edit source in the arguments Bundle; it is stored with putSerializable and read
     * back with getSerializable.
     */
    private static final String ARG_SOURCE = "ARG_SOURCE";

    @Inject
    @Name
    StringPreference namePreference;
    @Inject
    @Email
    StringPreference emailPreference;

    /**
     * Null when the host activity does not implement the interface, and again after detach.
     */
    private OnUserInfoActionTakenListener listener;

    public static UserInfoDialogFragment newInstance(HomeScreenEventBuilder.EditActionSource source) {
        UserInfoDialogFragment fragment = new UserInfoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host listens if it wants to; the dialog saves either way.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = activity instanceof OnUserInfoActionTakenListener ? (OnUserInfoActionTakenListener) activity : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs in onCreate, so both preferences are set before onCreateDialog reads
        // them.
        super.onCreate(savedInstanceState);
        ((DalvaLixApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null if the arguments hold no source; the null is passed on to the listener as it is.
        final HomeScreenEventBuilder.EditActionSource source =
                (HomeScreenEventBuilder.EditActionSource) getArguments().getSerializable(ARG_SOURCE);
        @SuppressLint("InflateParams")
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_user_info, null);
        final EditText nameText = view.findViewById(R.id.user_info_name);
        final EditText emailText = view.findViewById(R.id.user_info_email);
        final TextInputLayout emailLayout = view.findViewById(R.id.user_info_email_layout);
        // Read once each time the dialog is built. These stored values are both the prefill and
        // the baseline that the change flags are measured against.
        final String oldName = namePreference.get();
        final String oldEmail = emailPreference.get();
        // Only on first creation. When the dialog is re-created, the fields keep their restored
        // text instead of being reset to the stored values.
        if (savedInstanceState == null) {
            nameText.setText(oldName);
            emailText.setText(oldEmail);
        }

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.user_info_title)
                .setView(view)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        // Save checks the fields before closing, so it is wired once the dialog shows.
        dialog.setOnShowListener(d -> {
            Button save = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            save.setOnClickListener(v -> {
                String name = nameText.getText().toString().trim();
                String email = emailText.getText().toString().trim();
                // The name is checked first. While it is empty, the email is not validated and
                // nothing is saved.
                if (name.isEmpty()) {
                    nameText.setError(getString(R.string.invalid_name_error_text));
                    return;
                }
                // The email may stay empty; one that is given must be well formed.
                if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // The email error goes on the TextInputLayout, while the name error goes on
                    // the EditText itself.
                    emailLayout.setError(getString(R.string.invalid_email_error_text));
                    return;
                }
                // Compared after trimming, so a stored "Ann" and a typed " Ann " give nameChanged
                // false. A typed "ann" gives true, because equals is case-sensitive.
                boolean nameChanged = !name.equals(oldName);
                boolean emailChanged = !email.equals(oldEmail);
                // Both are written even when unchanged, and before the listener runs, so the
                // listener already sees the new values in the preferences.
                namePreference.set(name);
                emailPreference.set(email);
                if (listener != null) {
                    listener.onUserInfoSaved(name, email, source, nameChanged, emailChanged);
                }
                dialog.dismiss();
            });
        });
        return dialog;
    }

    public interface OnUserInfoActionTakenListener {
        /**
         * @param email never null; empty when not given
         */
        void onUserInfoSaved(String name, String email, HomeScreenEventBuilder.EditActionSource source,
                             boolean isNameChanged, boolean isEmailChanged);
    }
}
