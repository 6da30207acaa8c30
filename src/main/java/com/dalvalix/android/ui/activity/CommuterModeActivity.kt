/*
 * Minimal in-call screen with a large mute area, a temporary active-speaker label and an exit
 * button. The mute area's icon, colors and text, along with the status bar, show whether audio is
 * disconnected, unmuted or muted. The area stays hidden at creation and is shown only when the
 * session service is ready, which is also when its state is first drawn. After that, mute-change
 * events and taps redraw it. Back and the exit button both leave commuter mode through the
 * delegate and then finish the activity.
 */
package com.dalvalix.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pelvaro.commoncomponents.api.IAudio
import com.dalvalix.android.R
import com.dalvalix.android.delegate.api.ICommuterModeDelegate
import com.dalvalix.android.delegate.api.IScreenViewingDelegate
import com.dalvalix.android.delegate.api.IVideoDelegate
import com.dalvalix.android.di.component.SessionComponent
import com.dalvalix.android.event.session.AudioMuteStateChangedEvent
import com.squareup.otto.Subscribe
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * AudioSessionActivity showing a minimal screen with a mute toggle, the active speaker and an exit button.
 */
class CommuterModeActivity : AudioSessionActivity() {

    @Inject
    lateinit var screenViewingDelegate: IScreenViewingDelegate

    @Inject
    lateinit var videoDelegate: IVideoDelegate

    @Inject
    lateinit var commuterModeDelegate: ICommuterModeDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commuter_mode)
        findViewById<Button>(R.id.commuter_mode_exit_button).setOnClickListener { leaveCommuterMode() }
        findViewById<View>(R.id.commuter_mode_mute_view_color).setOnClickListener { onMuteViewClicked() }
        // Stays hidden until onSessionServiceReady makes it visible and draws its state.
        setMuteViewVisibility(View.INVISIBLE)
    }

    /**
     * Translucent status is cleared and system bar background drawing is enabled, because Android
     * applies statusBarColor only with that flag set.
     */
    private fun setStatusBarColor(color: Int) {
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    override fun onSessionServiceReady() {
        super.onSessionServiceReady()
        updateViews()
    }

    /**
     * A single shared instance, so removeCallbacks can cancel a clear that is still pending.
     */
    private val clearActiveSpeakerRunnable = object : Runnable {
        override fun run() {
            findViewById<TextView>(R.id.commuter_mode_who_is_talking_textview).text = ""
            findViewById<TextView>(R.id.commuter_mode_active_speaker_textview).text = ""
        }
    }

    override fun inject(sessionComponent: SessionComponent) {
        super.inject(sessionComponent)
        // Runs after the base injection, which also registers the shared speaker subscriber on the
        // bus.
        sessionComponent.inject(this)
    }

    @Subscribe
    fun onAudioMuteStateChanged(event: AudioMuteStateChangedEvent) {
        updateMuteState()
    }

    override fun updateActiveSpeakerName(name: String) {
        findViewById<TextView>(R.id.commuter_mode_who_is_talking_textview).text = getString(R.string.who_is_talking)
        findViewById<TextView>(R.id.commuter_mode_active_speaker_textview).text = name
        // Hide the active speaker name after a while
        findViewById<ConstraintLayout>(R.id.commuter_mode_container).removeCallbacks(clearActiveSpeakerRunnable)
        findViewById<ConstraintLayout>(R.id.commuter_mode_container).postDelayed(clearActiveSpeakerRunnable, TimeUnit.SECONDS.toMillis(ACTIVE_SPEAKER_DISPLAY_TIME_IN_SEC))
    }

    private fun updateViews() {
        setMuteViewVisibility(View.VISIBLE)
        updateMuteState()
    }

    private fun setMuteViewVisibility(visibility: Int) {
        findViewById<View>(R.id.commuter_mode_mute_view_color).visibility = visibility
        findViewById<ImageView>(R.id.commuter_mode_mute_view).visibility = visibility
        findViewById<TextView>(R.id.commuter_mode_mute_view_text).visibility = visibility
    }

    private fun onMuteViewClicked() {
        // The lambda runs only when the base finds the phone-line muted-microphone case before
        // toggling. updateMuteState then redraws from the audio model right after the toggle call.
        toggleMuteState {
            Toast.makeText(this, this.getString(R.string.muted_in_dialer), Toast.LENGTH_SHORT).show()
        }
        updateMuteState()
    }

    /**
     * color1 fills the mute area, and color2 is shared by the exit button and the status bar so
     * those two always match.
     */
    private fun setMuteStateUI(drawable: Int, color1: Int, color2: Int, descriptionId: Int, muteViewStringId: Int ) {
        findViewById<ImageView>(R.id.commuter_mode_mute_view).setImageResource(drawable)
        findViewById<View>(R.id.commuter_mode_mute_view_color).setBackgroundColor(ContextCompat.getColor(this, color1))
        findViewById<Button>(R.id.commuter_mode_exit_button).setBackgroundColor(ContextCompat.getColor(this, color2))
        setStatusBarColor(ContextCompat.getColor(this, color2))
        findViewById<ImageView>(R.id.commuter_mode_mute_view).contentDescription = getString(descriptionId)
        findViewById<TextView>(R.id.commuter_mode_mute_view_text).text = getString(muteViewStringId)
    }

    private fun updateMuteState() {
        // The disconnected state takes priority over mute state. When connected, any mute state
        // other than UNMUTED is drawn as muted.
        if (!audioModel.isConnectedToAudio) {
            setMuteStateUI(R.drawable.ic_session_microphone_disabled,
                    R.color.n3, R.color.exit_button_disconnected_color,
                    R.string.content_description_commuter_mode_mute_view_disconnected, R.string.commuter_mode_disconnected)
        } else if (audioModel.muteState == IAudio.MuteState.UNMUTED) {
            setMuteStateUI(R.drawable.ic_session_microphone_on,
                    R.color.g6, R.color.exit_button_unmuted_color,
                    R.string.content_description_commuter_mode_mute_view_unmuted, R.string.commuter_mode_unmuted)
        } else {
            setMuteStateUI(R.drawable.ic_session_microphone_off,
                    R.color.r6, R.color.exit_button_muted_color,
                    R.string.content_description_commuter_mode_mute_view_muted, R.string.commuter_mode_muted)
        }
    }

    /**
     * The default back behaviour is not called. Back leaves through the delegate, the same way as
     * the exit button.
     */
    override fun onBackPressed() {
        leaveCommuterMode()
    }

    private fun leaveCommuterMode() {
        commuterModeDelegate.exit()
        finish()
    }

    companion object {

        /**
         * Seconds the speaker label stays before clearActiveSpeakerRunnable empties it. It is
         * converted to milliseconds for postDelayed.
         */
        private val ACTIVE_SPEAKER_DISPLAY_TIME_IN_SEC = 3L

        /**
         * Starts the screen from the given context, with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CommuterModeActivity::class.java))
        }
    }
}
