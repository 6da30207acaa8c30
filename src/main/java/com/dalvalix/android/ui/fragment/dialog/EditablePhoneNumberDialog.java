/*
 * Lets the user edit a phone number in an alert dialog and dial it. The number arrives as a
 * serialized argument and is copied field by field into the fragment's own PhoneNumber in
 * onCreate. The Dial button is enabled only while the trimmed text is non-empty, set once in
 * onShow and again on every edit by PhoneNumberTextWatcher. Pressing Dial writes the typed text
 * into both the display and raw numbers and hands the object to the host activity, which must
 * implement OnActionListener.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dalvalix.android.R;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;

public class EditablePhoneNumberDialog extends DialogFragment implements DialogInterface.OnShowListener,
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    private static final String PHONE_NUMBER_KEY = "PHONE_NUMBER_KEY";

    private OnActionListener listener;
    private EditText phoneNumberEditText;

    /**
     * Starts as a new object filled from the argument, so edits go into this copy rather than into
     * the object passed to newInstance.
     */
    private PhoneNumber phoneNumber = new PhoneNumber();

    /**
     * Used for the Cancel button; it closes the dialog without calling the listener.
     */
    private DialogInterface.OnClickListener onDismissClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dismiss();
        }
    };

    public static EditablePhoneNumberDialog newInstance(PhoneNumber phoneNumber) {
        EditablePhoneNumberDialog fragment = new EditablePhoneNumberDialog();
        Bundle args = new Bundle();
        args.putSerializable(PHONE_NUMBER_KEY, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails early with a clearer message when the host activity does not implement
            // OnActionListener.
            listener = (OnActionListener) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    OnActionListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PhoneNumber phoneNumberArgument = (PhoneNumber) getArguments().getSerializable(PHONE_NUMBER_KEY);

        if (phoneNumberArgument != null) {
            phoneNumber.setDisplayNumber(phoneNumberArgument.getDisplayNumber());
            phoneNumber.setRawNumber(phoneNumberArgument.getRawNumber());
            phoneNumber.setCountry(phoneNumberArgument.getCountry());
            phoneNumber.setTollFree(phoneNumberArgument.isTollFree());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.editable_phone_number_dialog, null);

        phoneNumberEditText = view.findViewById(R.id.edited_phone_number);
        // The watcher is added before setText, so the initial number is formatted too; its button
        // check is skipped then because the dialog is not yet available.
        phoneNumberEditText.addTextChangedListener(new PhoneNumberTextWatcher());
        phoneNumberEditText.setText(phoneNumber.getDisplayNumber());

        builder.setView(view);
        builder.setTitle(R.string.editable_number_dialog_title);

        builder.setPositiveButton(R.string.action_dial, this);
        builder.setNegativeButton(R.string.cancel, onDismissClickListener);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(this);
        // Asks for the keyboard to show as soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;

        // The initial button state is set here because the buttons exist once the dialog is shown,
        // and the watcher could not update them during the initial setText.
        if (alertDialog != null) {
            Button btnDial = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Editable phoneNumberEditableText = phoneNumberEditText.getText();
            if (phoneNumberEditableText != null) {
                btnDial.setEnabled(!TextUtils.isEmpty(phoneNumberEditableText.toString().trim()));
            } else {
                btnDial.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Registered only for the positive button. Blank input sends nothing to the listener but
        // still closes the dialog; the typed text replaces both display and raw number, keeping
        // country and toll-free from the argument.
        Editable phoneNumberEditableText = phoneNumberEditText.getText();
        if (phoneNumberEditableText != null) {
            String typedNumber = phoneNumberEditableText.toString().trim();
            if (!TextUtils.isEmpty(typedNumber)) {
                phoneNumber.setDisplayNumber(typedNumber);
                phoneNumber.setRawNumber(typedNumber);
                listener.onPhoneNumberSelected(phoneNumber);
            }
        }
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to the activity.
        listener = null;
    }

    public interface OnActionListener {
        void onPhoneNumberSelected(PhoneNumber phoneNumber);
    }

    /**
     * Keeps the phone-number formatting of its superclass and also toggles the Dial button on each
     * change.
     */
    public class PhoneNumberTextWatcher extends PhoneNumberFormattingTextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            AlertDialog dialog = (AlertDialog) getDialog();

            if (dialog != null) {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        }
    }
}
