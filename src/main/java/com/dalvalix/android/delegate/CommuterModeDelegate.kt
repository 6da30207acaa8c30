/*
 * Moves a session into and out of commuter mode. It pauses or resumes remote media, flips the
 * session model flag and posts a bus event naming the activity to show. enter stops screen
 * capture, pauses screen viewing and remote video, runs the caller's callback, then sets the flag
 * and posts the entered event. exit resumes screen viewing and remote video, clears the flag and
 * posts an exited event that points to SessionActivity.
 */
package com.dalvalix.android.delegate

import com.dalvalix.android.delegate.api.ICommuterModeDelegate
import com.dalvalix.android.delegate.api.IScreenSharingDelegate
import com.dalvalix.android.delegate.api.IScreenViewingDelegate
import com.dalvalix.android.delegate.api.IVideoDelegate
import com.dalvalix.android.event.session.CommuterModeEnteredEvent
import com.dalvalix.android.event.session.CommuterModeExitedEvent
import com.dalvalix.android.hardware.api.IAudioDeviceManager
import com.dalvalix.android.model.api.ISessionModel
import com.dalvalix.android.telemetry.SessionEventBuilder
import com.dalvalix.android.ui.activity.CommuterModeActivity
import com.dalvalix.android.ui.activity.SessionActivity
import com.squareup.otto.Bus

class CommuterModeDelegate(
    private val screenSharingDelegate: IScreenSharingDelegate,
    private val screenViewingDelegate: IScreenViewingDelegate,
    private val videoDelegate: IVideoDelegate,
    private val sessionModel: ISessionModel,
    private val sessionEventBuilder: SessionEventBuilder,
    private val audioDeviceManager: IAudioDeviceManager,
    private val bus: Bus
) : ICommuterModeDelegate {

    /**
     * Screen capture, which enter stops, is not restarted here. Only viewing and remote video are
     * resumed.
     */
    override fun exit() {
        screenViewingDelegate.resume()
        videoDelegate.resumeRemoteVideo()
        sessionEventBuilder.onExitCommuterMode()
        sessionModel.setIsInCommuterMode(false)
        bus.post(CommuterModeExitedEvent(SessionActivity::class.java))
    }

    override fun enter(onActionEntered: () -> Unit) {
        sessionEventBuilder.onCommuterModeEntered()
        // The Bluetooth telemetry value is only ever set to true here. Nothing in this class sets
        // it back to false.
        if (audioDeviceManager.isBluetoothConnected()) {
            sessionEventBuilder.setCommuterModeBluetoothConnected(true)
        }
        screenSharingDelegate.stopScreenCapture()
        screenViewingDelegate.pause()
        videoDelegate.pauseRemoteVideo()
        // The callback runs after media is paused but before the model flag is set and the entered
        // event is posted.
        onActionEntered()
        sessionModel.setIsInCommuterMode(true)
        bus.post(CommuterModeEnteredEvent(CommuterModeActivity::class.java))
    }
}
