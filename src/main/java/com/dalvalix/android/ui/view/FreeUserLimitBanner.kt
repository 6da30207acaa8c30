/*
 * Shows a countdown banner for the free-user time limit, fed by Otto timer tick events, and drives
 * a FreeUserLimitToolTip popup anchored under its timer text. The host calls inject first to hand
 * over the limit, tooltip, telemetry builder, bus and listener and to register on the bus, then
 * initialize to show the banner and post the first tooltip. onStop unregisters and onDestroy
 * releases the tooltip. Each tick rewrites the timer text, and the first tick at or under five
 * minutes switches to the critical colour, the critical header and a forced tooltip. Remaining
 * seconds, the critical flag and the tooltip-dismissed flag survive recreation through the
 * instance-state Bundle calls.
 */
package com.dalvalix.android.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvalix.android.R
import com.dalvalix.android.event.session.FreeUserLimitTimerTickEvent
import com.dalvalix.android.telemetry.SessionEventBuilder
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import java.util.concurrent.TimeUnit

class FreeUserLimitBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private var listener: FreeUserLimitBannerListener? = null
    private var freeUserLimitToolTip: FreeUserLimitToolTip? = null
    private var sessionEventBuilder: SessionEventBuilder? = null
    private var bus: Bus? = null
    /**
     * Total limit in seconds; getFreeLimitString subtracts secsUntilFinished from it and also
     * shows it in whole minutes.
     */
    private var freeUserLimitSecs: Int = 0
    private var secsUntilFinished: Int = 0
    /**
     * Set once the timer first reaches CRITICAL_TIME_IN_SECS; it keeps the critical colour and
     * header and stops the critical step from running again.
     */
    private var criticalLimitReached: Boolean = false
    /**
     * True after the tooltip closes; showToolTip does nothing while it is set, until a banner tap
     * or the critical step clears it.
     */
    private var toolTipDismissed: Boolean = false




    init {
        val mInflater = LayoutInflater.from(context)
        mInflater.inflate(R.layout.free_user_limit_banner, this, true)
        (findViewById(R.id.free_user_limit_activespeaker) as TextView).visibility = View.GONE

        // Tapping anywhere on the banner reopens the tooltip, even after the user dismissed it.
        setOnClickListener {
            forceShowToolTip()
        }
    }

    fun inject(
        freeUserLimitSecs: Int,
        freeUserLimitToolTip: FreeUserLimitToolTip,
        sessionEventBuilder: SessionEventBuilder,
        bus: Bus,
        listener: FreeUserLimitBannerListener)
    {
        this.freeUserLimitSecs = freeUserLimitSecs
        // The countdown starts from the full limit, so onRestoreInstanceState must run after
        // inject or the saved value is overwritten here.
        secsUntilFinished = freeUserLimitSecs
        this.freeUserLimitToolTip = freeUserLimitToolTip
        this.sessionEventBuilder = sessionEventBuilder
        this.bus = bus
        this.listener = listener;
        // While registered, the bus delivers FreeUserLimitTimerTickEvent to
        // onTickFreeUserLimitTimer, until onStop.
        this.bus?.register(this)

        this.freeUserLimitToolTip?.setFreeUserLimitToolTipListener(object: FreeUserLimitToolTip.FreeUserLimitToolTipListener {
            override fun onUpgrade() {
                openUrl()
            }
            override fun onDismiss() {
                // Remembered so that later plain showToolTip calls stay silent.
                toolTipDismissed = true
            }
        })
    }

    fun onStop() {
        bus?.unregister(this)
        // inject registers again on the next start.
        bus = null
    }

    fun clearActiveSpeaker() {
        (findViewById(R.id.free_user_limit_activespeaker) as TextView).text = EMPTY_STRING
        // The text is emptied before hiding so a later showActiveSpeaker does not show a stale
        // name.
        hideActiveSpeaker()
    }

    fun hideActiveSpeaker(){
        (findViewById(R.id.free_user_limit_activespeaker) as TextView).visibility = View.GONE
    }

    fun showActiveSpeaker(){
        (findViewById(R.id.free_user_limit_activespeaker) as TextView).visibility = View.VISIBLE
    }

    fun updateActiveSpeaker(activeSpeaker: String) {
        (findViewById(R.id.free_user_limit_activespeaker) as TextView).text = activeSpeaker
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(SECS_UNTIL_FINISHED_KEY, secsUntilFinished)
        outState.putSerializable(CRITICAL_LIMIT_REACHED_KEY, criticalLimitReached)
        outState.putSerializable(TOOLTIP_DISMISSED_KEY, toolTipDismissed)
    }

    /**
     * Only the fields are restored and nothing is redrawn, so call this before initialize, which
     * paints the restored text and critical colour.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        secsUntilFinished = savedInstanceState.getInt(SECS_UNTIL_FINISHED_KEY)
        criticalLimitReached = savedInstanceState.getBoolean(CRITICAL_LIMIT_REACHED_KEY)
        toolTipDismissed = savedInstanceState.getBoolean(TOOLTIP_DISMISSED_KEY)
    }

    fun onDestroy() {
        // Detaching the listener first keeps this dismissal from calling back into the banner's
        // onDismiss.
        freeUserLimitToolTip?.removeFreeUserLimitToolTipListener()
        freeUserLimitToolTip?.dismiss()
    }

    @Subscribe
    fun onTickFreeUserLimitTimer(event: FreeUserLimitTimerTickEvent) {
        secsUntilFinished = event.secsUntilFinished

        (findViewById(R.id.free_user_limit_timer) as TextView).text = getFreeLimitString(secsUntilFinished)

        // True only on the first tick at or below 300 seconds, because updateUIForCriticalLimit
        // sets criticalLimitReached; later ticks only refresh the text.
        if (hasFreeUserLimitTimerReachedTheCriticalRange(secsUntilFinished)) {
            updateUIForCriticalLimit()
        }
    }

    fun initialize() {
        initializeBanner()
        (context as Activity).window.decorView.post {
            // Posted to the decor view so it runs after the current UI pass that made the banner
            // visible, when the timer text can serve as the anchor.
            showToolTip()
        }
    }

    private fun initializeBanner() {
        visibility = View.VISIBLE
        (findViewById(R.id.free_user_limit_timer) as TextView).text = getFreeLimitString(secsUntilFinished);
        // Passing false takes the plain colour path, so a restored critical state is painted at
        // once without the transition.
        setBackground(false)
    }

    @SuppressLint("StringFormatInvalid")
    private fun getFreeLimitString(secsUntilFinished: Int): String {
        // Example: freeUserLimitSecs 2400 and secsUntilFinished 2275 give 125 seconds, so
        // minutesLeft is 2, the remainder is 125 - 120 = 5 and the text is "02:05".
        val secondsLeft = freeUserLimitSecs - secsUntilFinished
        val minutesLeft = TimeUnit.SECONDS.toMinutes(secondsLeft.toLong())
        val secondsLeftRemainder = secondsLeft - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(secondsLeft.toLong()))
        val minutes = String.format("%02d:%02d", minutesLeft, secondsLeftRemainder)
        // The template gets the mm:ss text and the limit in whole minutes, 2400 / 60 = "40" in the
        // example.
        return String.format(context.getString(R.string.free_user_limit_countdown), minutes, (freeUserLimitSecs / 60).toString())
    }

    private fun setBackground(animate: Boolean) {
        // The drawable transition runs only when the critical state is entered live; every other
        // call sets a flat colour from getBackgroundColor.
        if (criticalLimitReached && animate) {
            val transitionDrawable = ContextCompat.getDrawable(context, R.drawable.free_user_limit_banner_transition) as TransitionDrawable
            this.background = transitionDrawable
            transitionDrawable.startTransition(BACKGROUND_TRANSITION_IN_MILLIS)
        } else {
            setBackgroundColor(getBackgroundColor())
        }
    }

    private fun getBackgroundColor(): Int {
        return if (criticalLimitReached) {
            ContextCompat.getColor(context, R.color.free_user_limit_banner_critical)
        } else {
            ContextCompat.getColor(context, R.color.free_user_limit_banner)
        }
    }

    private fun hasFreeUserLimitTimerReachedTheCriticalRange(secsUntilFinished: Int): Boolean {
        return secsUntilFinished <= CRITICAL_TIME_IN_SECS && !criticalLimitReached
    }

    private fun updateUIForCriticalLimit() {
        // Set before the background and tooltip calls so they pick the critical drawable and the
        // critical header.
        criticalLimitReached = true
        setBackground(true);
        forceShowToolTip()
    }

    private fun showToolTip() {
        if (toolTipDismissed) {
            return
        }

        // With no listener the tooltip shows at once; onShowToolTip is called before the popup
        // appears, whether delayed or not.
        val delayToolTip = listener?.shouldToolTipBeDelayed() ?: false
        listener?.onShowToolTip()

        /* When requested, wait for the medium animation time plus a short pause before
         * showing the popup, so it doesn't overlap with a UI change that may still be taking place.
         */
        if (delayToolTip) {
            // If the medium animation time were 400 ms, the popup would open after 500 ms.
            postDelayed (Runnable  {
                freeUserLimitToolTip?.show((findViewById(R.id.free_user_limit_timer) as TextView) , getToolTipHeader())
            }, (TOOLTIP_DELAY_AFTER_FULLSCREEN + resources.getInteger(android.R.integer.config_mediumAnimTime)))
        }  else  {
            freeUserLimitToolTip?.show((findViewById(R.id.free_user_limit_timer) as TextView) , getToolTipHeader())
        }
    }

    private fun getToolTipHeader(): String {
        return if (criticalLimitReached) {
            context.getString(R.string.free_user_limit_tooltip_header_critical)
        } else {
            context.getString(R.string.free_user_limit_tooltip_header)
        }
    }

    private fun forceShowToolTip() {
        // Clearing the flag lets a tap or the critical step override an earlier dismissal.
        toolTipDismissed = false
        showToolTip()
    }

    private fun openUrl() {
        // The tap is counted in the session telemetry before the browser opens.
        sessionEventBuilder?.incrementNumFreeUserLimitToolTipCTA()

        val sessionUrl = UPGRADE_URL
        // ACTION_VIEW with an https Uri lets the system choose an app to open UPGRADE_URL.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(sessionUrl))
        context.startActivity(browserIntent)
    }

    /**
     * Implemented by the host, which decides whether the tooltip waits and is told each time
     * showToolTip goes ahead.
     */
    interface FreeUserLimitBannerListener {
        fun shouldToolTipBeDelayed(): Boolean
        fun onShowToolTip()
    }

    companion object {
        private const val EMPTY_STRING = ""
        private const val SECS_UNTIL_FINISHED_KEY = "SECS_UNTIL_FINISHED_KEY"
        private const val CRITICAL_LIMIT_REACHED_KEY = "CRITICAL_LIMIT_REACHED_KEY"
        private const val TOOLTIP_DISMISSED_KEY = "TOOLTIP_DISMISSED_KEY"
        /**
         * Five minutes, 300 seconds, of remaining time marks the critical range.
         */
        private const val CRITICAL_TIME_IN_SECS = 5 * 60
        private const val TOOLTIP_DELAY_AFTER_FULLSCREEN = 100L
        private const val BACKGROUND_TRANSITION_IN_MILLIS = 400
        private const val UPGRADE_URL = "https://www.vendor.example/pricing"
    }
}
