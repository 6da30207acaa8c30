package com.dalvalix.android.telemetry;

import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.TelemetryEvent;
import com.dalvalix.core.telemetry.model.EventName;
import com.dalvalix.core.ui.util.TimeUtils;

/**
 * Used to track various telemetry events on the Home screen of the app.
 */
public class HomeScreenEventBuilder {

	/**
	 * Marks that the free trial was never clicked. reset() never restores it, so it keeps the last
	 * click time.
	 */
	private static final long UNINITIALIZED = -1;

	private ITelemetryManager telemetryManager;
	private SubsequentAction subsequentAction;
	/**
	 * Starts at 1 so that a single page counts as no paging, and sendOnboardingEvent then sends
	 * nothing.
	 */
	private int onboardingPagesViewed = 1;
	private long timeFreeTrialSignUpClicked = UNINITIALIZED;

	public HomeScreenEventBuilder(ITelemetryManager telemetryManager) {
		subsequentAction = SubsequentAction.None;
		this.telemetryManager = telemetryManager;
	}

	public enum SubsequentAction {
		Go, None
	}

	public enum NotifyMessage {
		Late, NotAttending, Custom
	}

	public enum EditActionSource {
		InitialDialog, ParticipantList, SelfMenu, SessionOverflow, Profile, Hallway, OnboardingPage
	}

	public enum FailureReason {
		NoG2MAccount, ServerErrorG2M, UserCancelled, ServerErrorAuth
	}

	public enum Property {
		SubsequentAction, NumberOfPagesViewed, Successful, FailureReason, Message, ActionSource, Change, PlayStoreDialogAction, PercentCompleted, TimeSinceSignupStarted
	}


	private enum TimeForSignupRange {
		/**
		 * Upper limits are inclusive and checked in declaration order, so the order must stay
		 * ascending. For example, 15.0 gives "<15" and 15.5 gives "15-30".
		 */
		LessThanFiteen("<15", 15D), FiteenToThirty("15-30", 30D), ThirtyToSixty("30-60", 60D), OneToTwoMinutes("60-120", 120D), TwoToThreeMinutes("120-180", 180D),
		ThreeToFourMinutes("180-240", 240D), FourToFiveMinutes("240-300", 300D), FiveMinutesAndAbove(">300", Double.MAX_VALUE);

		private double upperLimit;
		private String rangeString;

		TimeForSignupRange(String rangeString, double seconds) {
			this.rangeString = rangeString;
			this.upperLimit = seconds;
		}

		@Override
		public String toString() {
			return rangeString;
		}

		/**
		 * NaN fails every comparison and reaches the fallback below.
		 */
		public static String getRangeString(double secondsElapsed) {
			for (TimeForSignupRange range:TimeForSignupRange.values()) {
				if (secondsElapsed <= range.upperLimit) {
					return range.rangeString;
				}
			}
			//Push greater than values into last bucket.
			return TimeForSignupRange.FiveMinutesAndAbove.rangeString;
		}
	}

	/**
	 * Update the subsequent info event action.  The state is saved until event is sent to telemetry manager.
 	 */
	public void onGoToCalendarSelected() {
		subsequentAction = SubsequentAction.Go;
	}

	public void onNoSubsequentAction() {
		subsequentAction = SubsequentAction.None;
	}

	/**
	 * Track the more meetings button tapped event.  Also send the current state of the more menu
	 * options which include None and Go.
	 */
	public void onMoreMeetingsTapped() {
		final TelemetryEvent event = new TelemetryEvent(EventName.MORE_MEETINGS_TAPPED);
		// Reports the action chosen since the last sent event, because every send resets it to
		// None.
		event.addProperty(Property.SubsequentAction.toString(), subsequentAction.toString());
		sendEvent(event);
	}

	/**
	 * Send the whole onboarding event if the user paged through the slides at a minimum.
	 */
	public void sendOnboardingEvent() {
		if(onboardingPagesViewed > 1) {
			final TelemetryEvent event = new TelemetryEvent(EventName.ONBOARDING);
			event.addProperty(Property.NumberOfPagesViewed.toString(), onboardingPagesViewed);
			sendEvent(event);
		}
	}

	/**
	 * Save the max number of onboarding pages viewed.  This is done to not get 1,2,3,2,3,4,3,4,5
	 * @param i
	 */
	public void onOnboardingPageViewed(int i) {
		// Keeps the highest page seen, so the views 1,2,3,2 leave 3.
		if(onboardingPagesViewed < i) {
			onboardingPagesViewed = i;
		}
	}

	/**
	 * Track a successful sign in.
	 */
	public void onSignInSuccessful() {
		// Only success also counts as a usage metric. Failures send just the event.
		telemetryManager.trackUsageMetric(EventName.SIGN_IN);

		TelemetryEvent e = new TelemetryEvent(EventName.SIGN_IN);
		e.addProperty(Property.Successful.toString(), true);
		sendEvent(e);
	}

	/**
	 * Track the sign in failed.  The reason is required.
	 * @param reason
	 */
	public void onSignInFailed(FailureReason reason) {
		TelemetryEvent e = new TelemetryEvent(EventName.SIGN_IN);
		e.addProperty(Property.Successful.toString(), false);
		// The reason must be non-null, since toString is called on it.
		e.addProperty(Property.FailureReason.toString(), reason.toString());
		sendEvent(e);
	}

	/**
	 * Save the time free trial sign up was clicked.
	 * This is used to calculate the sign up time.
	 */
	public void onStartFreeTrialClicked() {
		timeFreeTrialSignUpClicked = System.currentTimeMillis();

		final TelemetryEvent event = new TelemetryEvent(EventName.START_FREE_TRIAL_CLICKED);
		sendEvent(event);
	}

	/**
	 * Track the time it took to get a successful signup.  The time is bucketed.
	 */
	public void onFreeTrialSignupSuccessfull() {
		TelemetryEvent e = new TelemetryEvent(EventName.FREE_TRIAL_SIGNUP_SUCCESSFUL);
		// The seconds string is parsed back with Float.valueOf, which throws NumberFormatException
		// if it is not numeric. Without a prior onStartFreeTrialClicked, the elapsed time is the
		// clock value plus one, which falls in ">300".
		String time = TimeUtils.getTimeInSeconds(System.currentTimeMillis() - timeFreeTrialSignUpClicked);
		e.addProperty(Property.TimeSinceSignupStarted.toString(), TimeForSignupRange.getRangeString(Float.valueOf(time).floatValue()));
		sendEvent(e);
	}

	/**
	 * Add the percentage completed to the properties.
	 * @param percentage of the signup that was done before the dialog was tapped.  This is based on the page of the wizard.
	 */
	public void onFreeTrialSignupCanceled(int percentage) {
		TelemetryEvent e = new TelemetryEvent(EventName.FREE_TRIAL_SIGNUP_CANCELLED);
		String time = TimeUtils.getTimeInSeconds(System.currentTimeMillis() - timeFreeTrialSignUpClicked);
		e.addProperty(Property.TimeSinceSignupStarted.toString(), TimeForSignupRange.getRangeString(Float.valueOf(time).floatValue()));
		e.addProperty(Property.PercentCompleted.toString(), percentage);
		sendEvent(e);
	}

	/**
	 * Track an edit event.  Add the source of the edit event and the change.
	 * @param source where the edit info flow started
	 * @param nameChanged if the name in profile changed
	 * @param emailChanged if the email in profile changed
     */
	public void onEditInfo(EditActionSource source, boolean nameChanged, boolean emailChanged) {
		final TelemetryEvent e = new TelemetryEvent(EventName.EDIT_INFO);
		// The source must be non-null, since toString is called on it.
		e.addProperty(Property.ActionSource.toString(), source.toString());

		EditInfoChange change;
		if (nameChanged && emailChanged) {
			change = EditInfoChange.NameAndEmail;
		} else if (nameChanged) {
			change = EditInfoChange.NameOnly;
		} else if (emailChanged) {
			change = EditInfoChange.EmailOnly;
		} else {
			change = EditInfoChange.Nothing;
		}
		e.addProperty(Property.Change.toString(), change.toString());

		sendEvent(e);
	}

	/**
	 * Track the messaging of the event organizer.  Three things can happen when the readMessage
	 * dialog is displayed.  Durring the start of a session or in the launcher
	 *
	 * 1) Click Cancel immediately.  Nothing should be sent
	 * 2) Send the default message abandon the dialog.  Default message must be readed to track this.
	 * 3) Send a custom message. Note: if the cancel is tapped after this operation, it is ignored.
	 * @param message see notify message enum for options.
     */
	public void onNotifyOrganizer(NotifyMessage message) {
		final TelemetryEvent e = new TelemetryEvent(EventName.NOTIFY_ORGANIZER);
		e.addProperty(Property.Message.toString(), message.toString());
		sendEvent(e);
	}

	public void onViewCalendarDetails() {
		final TelemetryEvent e = new TelemetryEvent(EventName.VIEW_CALENDAR_MEETING_DETAILS);
		sendEvent(e);
	}

	public void onAccountButtonClicked() {
		final TelemetryEvent e = new TelemetryEvent(EventName.ACCOUNT_BUTTON_CLICKED);
		sendEvent(e);
	}

	public void onEnterG2RLauncher() {
		final TelemetryEvent e =  new TelemetryEvent(EventName.G2R_ENTER_LAUNCHER);
		sendEvent(e);
	}

	private void sendEvent(TelemetryEvent event) {
		telemetryManager.track(event);
		// Every sent event clears the shared state. For example, onGoToCalendarSelected, then
		// onSignInSuccessful, then onMoreMeetingsTapped reports None.
		reset();
	}

	/**
	 * Reset all information to default state.
	 */
	private void reset() {
		// The free trial click time is left alone, so a cancel or success event after other events
		// still measures from the click.
		onboardingPagesViewed = 1;
		subsequentAction = SubsequentAction.None;
	}
}
