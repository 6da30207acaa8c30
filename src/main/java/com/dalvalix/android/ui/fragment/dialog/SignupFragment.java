/*
 * A full-screen dialog that collects first name, last name, email and password, then passes them
 * to the hosting Activity as a SignupUserDetails. onSignupClicked validates the fields in a fixed
 * order and marks only the first bad one; if all pass, it shows a progress dialog and calls the
 * listener. The Activity then reports the outcome through the public result methods, each of which
 * first dismisses the progress dialog. Cancelling, through the toolbar navigation or the dialog
 * itself, reports to the listener what percentage of the fields were valid.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvalix.android.R;
import com.dalvalix.android.data.SignupUserDetails;
import com.dalvalix.android.ui.util.FormUtils;
import com.dalvalix.core.ui.util.KeyboardUtils;

public class SignupFragment extends DialogFragment {
  /**
   * Requires at least one digit and one letter, and a total length of 8 to 32 characters of any
   * kind. For example, "abc12345" passes, "abcdefgh" fails for lacking a digit, and "a1" fails on
   * length.
   */
  private static final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[a-zA-Z]).{8,32}$";
  /**
   * The progress dialog is shown under this tag so dismissProgress can find it again.
   */
  private static final String TAG_PROGRESS = "TAG_PROGRESS";

  private Button signupButton;
  private TextInputEditText firstNameEditText;
  private TextInputEditText lastNameEditText;
  private TextInputEditText emailEditText;
  private TextInputEditText passwordEditText;

  /**
   * Set in onAttach from the host Activity.
   */
  private SignupActionTakenListener listener;

  /**
   * One shared handler that dispatches on view id; only the signup button is routed to it.
   */
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.signup_action:
          onSignupClicked();
          break;
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle only affects the dialog if it is called before the dialog is created, so it must
    // run in onCreate.
    setStyle(R.style.Style_Dialog_FullScreen, R.style.AppTheme_Secondary);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A host that does not implement the interface causes a rethrow whose message names the
      // Activity class.
      listener = (SignupActionTakenListener) activity;
    } catch (ClassCastException exception) {
      throw new ClassCastException(activity.getClass().getSimpleName() +
          " does not implement " + SignupActionTakenListener.class.getSimpleName());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_signup, container, false);

    Toolbar toolbar = (Toolbar) root.findViewById(R.id.signup_toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reports progress before dismissing. dismiss() does not trigger onCancel, so this path
        // reports only once.
        if (listener != null) {
          listener.onSignupCanceled(getPercentComplete());
        }
        dismiss();
      }
    });

    firstNameEditText = (TextInputEditText) root.findViewById(R.id.signup_first_name);
    lastNameEditText = (TextInputEditText) root.findViewById(R.id.signup_last_name);
    emailEditText = (TextInputEditText) root.findViewById(R.id.signup_email);
    passwordEditText = (TextInputEditText) root.findViewById(R.id.signup_password);
    passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandled = false;
        // Only the GO action submits. Other actions return false so the keyboard's default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_GO) {
          onSignupClicked();
          isHandled = true;
        }
        return isHandled;
      }
    });

    signupButton = (Button) root.findViewById(R.id.signup_action);
    // Requires an arguments bundle. A missing TRIAL_DURATION key yields 0, which is formatted into
    // the button label as an int.
    signupButton.setText(String.format(getString(R.string.signup_button_text),
        getArguments().getInt("TRIAL_DURATION")));
    signupButton.setOnClickListener(onClickListener);

    // Opens the soft keyboard together with the dialog.
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    return root;
  }

  private void onSignupClicked() {
    String firstName = firstNameEditText.getText().toString();
    String lastName = lastNameEditText.getText().toString();
    String email = emailEditText.getText().toString();
    String password = passwordEditText.getText().toString();

    // Only the first failing check sets an error. For example, with an empty last name and a bad
    // email, only the last-name field is flagged.
    if (TextUtils.isEmpty(firstName)) {
      handleInputError(firstNameEditText, getString(R.string.invalid_first_name_error_text));
    } else if (TextUtils.isEmpty(lastName)) {
      handleInputError(lastNameEditText, getString(R.string.invalid_last_name_error_text));
    } else if (!FormUtils.isEmailValid(email)) {
      handleInputError(emailEditText, getString(R.string.invalid_email_error_text));
    } else if (TextUtils.isEmpty(password)) {
      handleInputError(passwordEditText, getString(R.string.empty_password_error_text));
    } else if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
      handleInputError(passwordEditText, getString(R.string.invalid_password_error_text));
    } else {
      // The progress dialog stays up until one of the result methods below dismisses it.
      showProgress();
      if (listener != null) {
        listener.onSignupClicked(new SignupUserDetails(firstName, lastName, email, password));
      }
    }
  }

  /**
   * Shows the error on the field, focuses it and raises the keyboard so the user can correct it at
   * once.
   */
  private void handleInputError(TextInputEditText inputEditText, String errorMessage) {
    inputEditText.setError(errorMessage);
    inputEditText.requestFocus();
    KeyboardUtils.showKeyboard(inputEditText);
  }

  private boolean isPasswordValid(String password) {
    return password.matches(PASSWORD_PATTERN);
  }

  /**
   * Each of the four checks adds 25 percent. Email and password count only when valid, not merely
   * filled, and integer division keeps the result whole. Example: first name and email valid, last
   * name empty, password "short" gives completed 2, and 2*100/4 = 50.
   */
  private int getPercentComplete() {
    int completed = 0;
    int total = 4;

    completed += !TextUtils.isEmpty(firstNameEditText.getText().toString()) ? 1 : 0;
    completed += !TextUtils.isEmpty(lastNameEditText.getText().toString()) ? 1 : 0;
    completed += FormUtils.isEmailValid(emailEditText.getText().toString()) ? 1 : 0;
    completed += isPasswordValid(passwordEditText.getText().toString()) ? 1 : 0;

    return (completed * 100) / total;
  }

  private void showProgress() {
    ProgressDialogFragment progressDialog =
        ProgressDialogFragment.newInstance(getString(R.string.signup_progress));
    progressDialog.show(getFragmentManager(), TAG_PROGRESS);
  }

  /**
   * Finds the dialog by tag, so it does nothing when no progress dialog is showing.
   */
  private void dismissProgress() {
    ProgressDialogFragment progressDialog =
        (ProgressDialogFragment) getFragmentManager().findFragmentByTag(TAG_PROGRESS);
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /**
   * Only success closes the signup dialog; the other result methods leave it open for another
   * attempt.
   */
  public void onSignupSuccessful() {
    dismissProgress();
    Toast.makeText(getActivity(), R.string.sign_up_success, Toast.LENGTH_LONG).show();
    dismiss();
  }

  /**
   * A rejection reported back to this dialog reuses the same field-error display as local
   * validation.
   */
  public void onPasswordInvalid() {
    dismissProgress();
    handleInputError(passwordEditText, getString(R.string.invalid_password_error_text));
  }

  public void onUserAlreadyRegistered() {
    dismissProgress();
    handleInputError(emailEditText, getString(R.string.sign_up_user_exists_error_message));
  }

  /**
   * The caller's message is shown as is, and the form stays open with its input intact.
   */
  public void onSignupFailed(String errorMessage) {
    dismissProgress();
    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
  }

  public void onNetworkUnavailable() {
    dismissProgress();
    Toast.makeText(getActivity(), R.string.message_network_not_available_dialog, Toast.LENGTH_LONG).show();
  }

  /**
   * Runs when the dialog is cancelled, for example by the back key, and reports the same
   * percentage as the toolbar path.
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    if (listener != null) {
      listener.onSignupCanceled(getPercentComplete());
    }
  }

  /**
   * Implemented by the hosting Activity, which performs the signup and calls back into the result
   * methods.
   */
  public interface SignupActionTakenListener {
    void onSignupClicked(SignupUserDetails userDetails);
    void onSignupCanceled(int percentComplete);
  }
}
