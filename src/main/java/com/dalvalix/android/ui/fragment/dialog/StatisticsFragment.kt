/*
 * Shows a bottom sheet of audio, network and video statistics that refreshes once per second.
 * newInstance must set the three lateinit dependencies, because the refresh and the lifecycle
 * methods read them without checks. onViewCreated switches on audio statistics and starts a
 * runnable that reposts itself on the handler. onDestroyView removes that runnable and switches
 * statistics off. The audio delegate's string is split on ';' into its audio and network parts. In
 * each video statistics row, a leading user id is replaced with the participant's name.
 */
package com.dalvalix.android.ui.fragment.dialog

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalvalix.android.R
import com.dalvalix.android.delegate.api.IAudioDelegate
import com.dalvalix.android.delegate.api.IVideoDelegate
import com.dalvalix.android.model.api.IParticipantModel

open class StatisticsFragment : BottomSheetDialogFragment() {

    private lateinit var participantModel: IParticipantModel

    private lateinit var audioDelegate: IAudioDelegate

    private lateinit var videoDelegate: IVideoDelegate

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, and
     * every refresh runs there.
     */
    internal var handler = Handler()

    // Refreshes the statistics views and reschedules itself every TIME_INTERVAL ms.
    private val loggingStatus by lazy {
        object : Runnable {
            override fun run() {

                // The finally block reschedules even when a lookup or split throws, so refreshing
                // continues. For example, with no ';' in the string, index NETWORK_PROPERTIES is
                // out of range, yet the next run is still posted.
                try {
                    // For "a;b", the audio view shows "a" and the network view shows "b".
                    requireView().findViewById<TextView>(R.id.audio_statistics).text = audioDelegate.statistics.split(";")[AUDIO_PROPERTIES]
                    requireView().findViewById<TextView>(R.id.network_statistics).text = audioDelegate.statistics.split(";")[NETWORK_PROPERTIES]
                    requireView().findViewById<TextView>(R.id.video_statistics).text = replaceUserIdsWithNames(videoDelegate.videoStatistics)
                } finally {
                    handler.postDelayed(this, TIME_INTERVAL)
                }
            }
        }
    }

    /**
     * For example, "7 | 640x480", where participant 7 is named "Host", becomes "Host | 640x480".
     * Rows whose text before " | " is not an integer, or whose id has no participant, stay
     * unchanged. A row with no " | " is tested as a whole.
     */
    internal fun replaceUserIdsWithNames(source: String): String {

        return source.lines().map {row ->
            val userIdText = row.substringBefore(" | ")
            val userId = userIdText.toIntOrNull()
            if(userId!=null){
                val participantData = participantModel.getParticipantDataById(userId)
                if(participantData!=null)
                    row.replaceFirst(userIdText, participantData.name)
                else
                    row
            }else{
                row
            }

        }.joinToString("\n")
    }

    /**
     * Statistics are switched on before the first run, so that run reads fresh data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        audioDelegate.setProvideStatistics(true)
        loggingStatus.run()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_statistics, container, false)
    }

    override fun onDestroyView() {
        // Removing the callback first stops later runs from calling requireView(), which throws
        // once the view is gone.
        handler.removeCallbacks(loggingStatus)
        audioDelegate.setProvideStatistics(false)
        super.onDestroyView()
    }

    companion object {
        private const val TIME_INTERVAL: Long = 1000

        const val AUDIO_PROPERTIES = 0
        const val NETWORK_PROPERTIES = 1

        const val TAG_STATISTICS_FRAGMENT = "TAG_STATISTICS_FRAGMENT"

        fun newInstance(audioDelegate: IAudioDelegate, videoDelegate: IVideoDelegate, participantModel: IParticipantModel): StatisticsFragment {
            val fragment = StatisticsFragment()
            fragment.audioDelegate = audioDelegate
            fragment.videoDelegate = videoDelegate
            fragment.participantModel = participantModel
            return fragment
        }
    }
}
