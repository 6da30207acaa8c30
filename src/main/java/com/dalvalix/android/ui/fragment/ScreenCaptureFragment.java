/*
 * Shows the screen-capture status line and a start/stop button for the current session, reading
 * all state from the injected screen-sharing and participant models. updateViews redraws both
 * views from that state; it runs when the session service becomes ready, after every click, and on
 * each of three Otto bus events. A click does one of three things: it stops an active capture, it
 * opens a confirmation dialog while another participant's screen is being viewed, or it asks the
 * hosting Activity to start capture through StartScreenCaptureListener. The host Activity must
 * implement StartScreenCaptureListener.
 */
package com.dalvalix.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.session.PresenterChangedEvent;
import com.dalvalix.android.event.session.ScreenCaptureStartedEvent;
import com.dalvalix.android.event.session.ScreenCaptureStoppedEvent;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.telemetry.ScreenCaptureStartMethod;
import com.dalvalix.android.ui.fragment.dialog.ScreenCaptureConfirmationDialogFragment;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ScreenCaptureFragment extends BaseSessionFeatureFragment implements View.OnClickListener {
  /**
   * The confirmation dialog is shown under this tag so the FragmentManager can look it up later.
   */
  private static final String TAG_SCREEN_CAPTURE_CONFIRMATION =
      "TAG_SCREEN_CAPTURE_CONFIRMATION";

  /**
   * The injected fields are set by inject(SessionComponent) and stay null until it runs, so the
   * models must not be read before that.
   */
  @Inject
  IScreenSharingDelegate screenSharingDelegate;
  @Inject
  IScreenSharingModel screenCaptureModel;
  @Inject
  IScreenViewingDelegate screenViewingDelegate;
  @Inject
  IParticipantDelegate participantDelegate;
  @Inject
  IParticipantModel participantModel;

  /**
   * Both views are bound in onCreateView, and updateViews dereferences them without a null check.
   */
  private TextView captureButtonText;
  private TextView screenCaptureTitle;
  /**
   * Set from the Activity in onAttach, so it always points to the Activity currently hosting this
   * fragment.
   */
  private StartScreenCaptureListener listener;

  public static ScreenCaptureFragment newInstance() {
    ScreenCaptureFragment fragment = new ScreenCaptureFragment();
    // A retained instance survives Activity recreation. onAttach runs again for the new Activity
    // and replaces listener, and onCreateView rebinds the views.
    fragment.setRetainInstance(true);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // If the host does not implement the interface, the exception is rethrown with a message
      // that names the Activity and the interface it lacks.
      this.listener = (StartScreenCaptureListener) activity;
    } catch (ClassCastException exception) {
      throw new ClassCastException(activity.toString() + " must implement " +
          StartScreenCaptureListener.class.getSimpleName());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Passing false leaves attaching to the framework; container only supplies the layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_screen_capturing, container, false);

    screenCaptureTitle = (TextView) root.findViewById(R.id.presenter_screencapture_status);
    captureButtonText = (TextView) root.findViewById(R.id.screencapture_action);
    captureButtonText.setOnClickListener(this);

    return root;
  }

  @Override protected void onSessionServiceReady () {
    super.onSessionServiceReady();
    // The models can first be queried once the session service is ready, so the views are synced
    // here and not in onCreateView.
    updateViews();
  }

  @Override
  public void inject(SessionComponent component) {
    component.inject(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.screencapture_action: {
        // Stopping is checked first, so while sharing is active the button always stops it, even
        // if screen viewing is also on.
        if (screenCaptureModel.isSharing()) {
          screenSharingDelegate.stopScreenCapture();
        } else if (screenViewingDelegate.isScreenViewingOn()) {
          ParticipantDetails currentPresenter = participantModel.getParticipantDataById(
              participantModel.getCurrentPresenterParticipantId());
          ScreenCaptureConfirmationDialogFragment dialogFragment =
              ScreenCaptureConfirmationDialogFragment.newInstance(currentPresenter == null ? "" : currentPresenter.getName());
          dialogFragment.show(getFragmentManager(), TAG_SCREEN_CAPTURE_CONFIRMATION);
        } else {
          // Capture is started by the Activity, not here. SessionUI records that the start came
          // from this button.
          listener.onStartScreenCapture(ScreenCaptureStartMethod.SessionUI);
        }
        // The dialog and listener branches may not have changed the sharing state yet. The
        // started, stopped and presenter-changed events redraw again when it does.
        updateViews();
        break;
      }
    }
  }

  /**
   * Picks one of three states. Sharing shows the active icon and a stop button. Not sharing but
   * presenter shows the inactive icon and a start button. Otherwise, for example with isSharing
   * false and isPresenter false, the title reads not_presenter_toolbar_title with the inactive
   * icon, and the button still reads start_screensharing with ic_play.
   */
  private void updateViews() {
    if (screenCaptureModel.isSharing()) {
      // Display that screen capture is active
      screenCaptureTitle.setText(R.string.presenter_capturing_toolbar_title);
      screenCaptureTitle.setCompoundDrawablesWithIntrinsicBounds(
          null, null, ContextCompat.getDrawable(getActivity(), R.drawable.screensharing_status_active), null);
      captureButtonText.setText(R.string.stop_screensharing);
      captureButtonText.setCompoundDrawablesWithIntrinsicBounds(
          ContextCompat.getDrawable(getActivity(), R.drawable.ic_stop), null, null, null);
    } else if (participantModel.isPresenter()) {
      // Display that screen capture is NOT active
      screenCaptureTitle.setText(R.string.presenter_not_capturing_toolbar_title);
      screenCaptureTitle.setCompoundDrawablesWithIntrinsicBounds(
          null, null, ContextCompat.getDrawable(getActivity(), R.drawable.screensharing_status_inactive), null);
      captureButtonText.setText(R.string.start_screensharing);
      captureButtonText.setCompoundDrawablesWithIntrinsicBounds(
          ContextCompat.getDrawable(getActivity(), R.drawable.ic_play), null, null, null);
    } else {
      // Display that you are not currently a presenter and therefore can't start screen capturing
      screenCaptureTitle.setText(R.string.not_presenter_toolbar_title);
      screenCaptureTitle.setCompoundDrawablesWithIntrinsicBounds(
          null, null, ContextCompat.getDrawable(getActivity(), R.drawable.screensharing_status_inactive), null);
      captureButtonText.setText(R.string.start_screensharing);
      captureButtonText.setCompoundDrawablesWithIntrinsicBounds(
          ContextCompat.getDrawable(getActivity(), R.drawable.ic_play), null, null, null);
    }
  }

  /**
   * All three handlers ignore the event's contents and rebuild the views from the models' current
   * state.
   */
  @Subscribe
  public void onScreenCaptureStartedEvent(ScreenCaptureStartedEvent event) {
    updateViews();
  }

  @Subscribe
  public void onScreenCaptureStoppedEvent(ScreenCaptureStoppedEvent event) {
    updateViews();
  }

  @Subscribe
  public void onPresenterChangedEvent(PresenterChangedEvent event) {
    updateViews();
  }

  /**
   * Implemented by the hosting Activity, which performs the actual capture start.
   */
  public interface StartScreenCaptureListener {
    void onStartScreenCapture(ScreenCaptureStartMethod startMethod);
  }
}
