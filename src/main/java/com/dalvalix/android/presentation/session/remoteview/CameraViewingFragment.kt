/*
 * Shows remote camera streams in a MultiCameraLayout and keeps it in step with Otto bus events.
 * updateViews rebuilds the whole layout from videoModel when the session service is ready and on
 * configuration changes in multi-window mode. The subscriber methods add, remove, resize or
 * re-mark single streams. videoModel holds the per-stream state these paths share, such as aspect
 * ratio, rotation and surface wrappers. getAspectRatio turns the stored ratio and rotation into
 * the ratio that is displayed. The view type decides whether several streams are shown at once or
 * only one.
 */
package com.dalvalix.android.presentation.session.remoteview

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvaro.video.EVideoStreamRotation
import com.pelvaro.video.IVideoStream
import com.pelvaro.video.VideoSurfaceView
import com.dalvalix.android.DalvaLixApp
import com.dalvalix.android.R
import com.dalvalix.android.delegate.api.IVideoDelegate
import com.dalvalix.android.di.component.SessionComponent
import com.dalvalix.android.event.session.AudioSpeakerChangedEvent
import com.dalvalix.android.event.session.LeaveInitiatedEvent
import com.dalvalix.android.event.session.VideoAspectRatioChangedEvent
import com.dalvalix.android.event.session.VideoRotationChangedEvent
import com.dalvalix.android.event.session.VideoStreamAddedEvent
import com.dalvalix.android.event.session.VideoStreamRemovedEvent
import com.dalvalix.android.event.session.VideoStreamStateChangeEvent
import com.dalvalix.android.model.api.IVideoModel
import com.dalvalix.android.ui.fragment.BaseSessionFeatureFragment
import com.dalvalix.android.ui.model.api.ISessionViewModel
import com.dalvalix.android.ui.util.VideoSurfaceViewWrapper
import com.dalvalix.core.logging.api.ILogger
import com.squareup.otto.Subscribe

import javax.inject.Inject

import kotlin.UninitializedPropertyAccessException

class CameraViewingFragment : BaseSessionFeatureFragment() {

    @Inject
    lateinit var sessionViewModel: ISessionViewModel

    @Inject
    lateinit var videoModel: IVideoModel

    @Inject
    lateinit var videoDelegate: IVideoDelegate

    private lateinit var multiCameraLayout: MultiCameraLayout

    /**
     * While video is viewed during screen viewing, only the active speaker is shown, whatever type
     * the model holds.
     */
    private val currentVideoViewType: IVideoModel.VideoViewType
        get() = if (sessionViewModel.sessionContentState == ISessionViewModel.SessionContentState.SCREEN_VIEWING_VIEWING_VIDEO)
            IVideoModel.VideoViewType.VIEW_ONLY_ACTIVE_SPEAKER
        else
            videoModel.currentVideoViewType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_camera_viewing, container, false)
        multiCameraLayout = rootView.findViewById(R.id.camera_viewing_layout)
        return rootView
    }

    /**
     * The views are cleared here, but onStart only resumes the layout, so streams reappear only
     * through a later updateViews call or stream events.
     */
    override fun onStop() {
        multiCameraLayout.removeCallbacks(null)
        multiCameraLayout.onPause()
        multiCameraLayout.removeAllViews()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        multiCameraLayout.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode) {
            // in multi-window mode the camera layout is rebuilt on configuration changes
            updateViews()
        }
    }

    override fun onSessionServiceReady() {
        super.onSessionServiceReady()
        updateViews()
    }

    override fun inject(sessionComponent: SessionComponent) {
        sessionComponent.inject(this)
    }

    fun updateViews() {
        // Posting the work defers the rebuild to the layout's message queue. Clearing first lets
        // repeated calls run without showing a stream twice. In multi-camera mode every known
        // stream is tried, but addVideoStream stops adding once no slot is empty.
        multiCameraLayout.post {
            multiCameraLayout.removeAllViews()
            try {
                if (currentVideoViewType == IVideoModel.VideoViewType.VIEW_ACTIVE_CAMERAS) {
                    for (streamId in videoModel.videoStreamInfoMap.keys) {
                        addVideoStream(streamId)
                    }
                } else {
                    // Single-stream modes show only the first available stream, or nothing when
                    // there is none.
                    videoModel.firstAvailableStreamId?.let { addVideoStream(it) }
                }
            } catch (e: UninitializedPropertyAccessException) {
                // session component is not ready
                (activity?.application as? DalvaLixApp)?.logger?.log(ILogger.Target.CrashReporter, Log.ERROR, "CameraViewFragment", ":updateViews sessionComponent is not ready: $e")
            }
        }
    }

    @Subscribe
    fun onVideoAspectRatioChanged(event: VideoAspectRatioChangedEvent) {
        // A zero height would make the ratio Infinity or NaN, so the event is dropped. For
        // example, 640x480 gives 1.333.
        if (event.height == 0) return
        val oldAspectRatio = videoModel.getAspectRatio(event.streamId)
        val newAspectRatio = event.width.toDouble() / event.height
        // Ratios are compared as exact doubles, and only a changed value resizes the view.
        if (oldAspectRatio == null || oldAspectRatio != newAspectRatio) {
            videoModel.updateAspectRatio(event.streamId, newAspectRatio)
            adjustVideoSize(event.streamId)
        }
    }

    @Subscribe
    fun onVideoRotationChanged(event: VideoRotationChangedEvent) {
        val videoStreamRotation = event.videoStreamRotation
        val oldRotation = videoModel.getRotation(event.streamId)
        // A new or changed rotation is stored first because adjustVideoSize reads it back through
        // getAspectRatio.
        if (oldRotation == null || oldRotation != videoStreamRotation) {
            videoModel.updateRotation(event.streamId, videoStreamRotation)
            adjustVideoSize(event.streamId)
        }
    }

    @Subscribe
    fun onVideoStreamAdded(videoStreamAddedEvent: VideoStreamAddedEvent) {
        // In single-stream modes the new stream replaces the one shown. In multi-camera mode it is
        // added only if a slot is free.
        if (currentVideoViewType != IVideoModel.VideoViewType.VIEW_ACTIVE_CAMERAS) {
            multiCameraLayout.removeAllViews()
        }
        val videoStream = videoStreamAddedEvent.videoStream
        addVideoStream(videoStream.streamId)
    }

    @Subscribe
    fun onVideoStreamRemoved(videoStreamRemovedEvent: VideoStreamRemovedEvent) {
        val removedStreamId = videoStreamRemovedEvent.streamId
        multiCameraLayout.removeStream(removedStreamId)

        if (currentVideoViewType == IVideoModel.VideoViewType.VIEW_ACTIVE_CAMERAS) {
            // fill the freed slot with a stream that is not shown yet
            for (streamId in videoModel.videoStreamInfoMap.keys) {
                // The removed id is skipped in case the model still lists it. Only one stream is
                // added because only one slot was freed.
                if (removedStreamId != streamId && !multiCameraLayout.hasVideoStream(streamId)) {
                    addVideoStream(streamId)
                    break
                }
            }
        } else {
            // show the first available stream
            val streamId = videoModel.firstAvailableStreamId
            // A stream is added only when the layout is empty, so the stream already shown is not
            // replaced.
            if (streamId != null && multiCameraLayout.childCount == 0) {
                addVideoStream(streamId)
            }
        }
    }

    @Subscribe
    fun onAudioSpeakerChangedEvent(event: AudioSpeakerChangedEvent) {
        // When none of the speakers has video, all speaker indicators are cleared.
        val activeSpeakerVideoStream = videoModel.getActiveSpeakerVideoStream(event.participantIds)
        if (activeSpeakerVideoStream != null) {
            if (currentVideoViewType == IVideoModel.VideoViewType.VIEW_ACTIVE_CAMERAS) {
                // update active speaker
                multiCameraLayout.updateSpeakerIndicator(activeSpeakerVideoStream.streamId)
            } else if (!multiCameraLayout.hasVideoStream(activeSpeakerVideoStream.streamId)) {
                // show active speaker full screen
                multiCameraLayout.removeAllViews()
                addVideoStream(activeSpeakerVideoStream.streamId)
            }
        } else
            multiCameraLayout.removeSpeakerIndicators()
    }

    @Subscribe
    fun onVideoStreamStateChangedEvent(event: VideoStreamStateChangeEvent) {
        multiCameraLayout.updateStreamState(event.streamId, event.isPaused)
    }

    @Subscribe
    fun onLeaveInitiated(ignored: LeaveInitiatedEvent?) {
        // Leaving pauses and clears the layout just as onStop does, without waiting for the
        // fragment to stop.
        multiCameraLayout.onPause()
        multiCameraLayout.removeAllViews()
    }

    /**
     * Adds the video stream to the camera layout if it has an empty slot
     */
    private fun addVideoStream(streamId: Long) {
        // The stream is silently dropped when the layout is full, when no aspect ratio is known,
        // or when no surface view can be obtained.
        if (!multiCameraLayout.hasEmptySlot()) return
        getAspectRatio(streamId)?.let { aspectRatio ->
            getVideoSurfaceViewWrapper(streamId)?.videoSurfaceView?.let { videoSurfaceView ->
                multiCameraLayout.addStream(streamId, aspectRatio, videoSurfaceView, videoModel.isVideoStreamPaused(streamId), videoModel.getParticipantName(streamId))
            }
        }
    }

    private fun getVideoSurfaceViewWrapper(streamId: Long): VideoSurfaceViewWrapper? {
        // The model's wrapper is reused when it has one. Otherwise the delegate builds one from
        // the stream, and null is returned when the model has no such stream.
        var videoSurfaceViewWrapper = videoModel.getVideoSurfaceViewWrapper(streamId)
        if (videoSurfaceViewWrapper == null) {
            videoModel.getVideoStream(streamId)?.let {
                videoSurfaceViewWrapper = videoDelegate.createSurfaceViewWrapper(multiCameraLayout.context, it)
            }
        }
        return videoSurfaceViewWrapper
    }

    private fun adjustVideoSize(videoStreamId: Long) {
        getAspectRatio(videoStreamId)?.let {
            multiCameraLayout.updateAspectRatio(videoStreamId, it)
        }
    }

    private fun getAspectRatio(videoStreamId: Long): Double? {
        var aspectRatio = videoModel.getAspectRatio(videoStreamId)
        if (aspectRatio != null) {
            var rotation = videoModel.getRotation(videoStreamId)
            if (rotation == null) {
                // fallback: determine the correct default rotation
                rotation = if (aspectRatio < 1) EVideoStreamRotation.EVS_ROTATED_CLOCKWISE_90 else EVideoStreamRotation.EVS_ROTATED_NONE
            }
            if (rotation == EVideoStreamRotation.EVS_ROTATED_CLOCKWISE_90 || rotation == EVideoStreamRotation.EVS_ROTATED_CLOCKWISE_270) {
                // A stream rotated 90 or 270 degrees shows its width as height, so a stored 1.5 is
                // displayed as about 0.667.
                aspectRatio = 1f / aspectRatio
            }
        }
        return aspectRatio
    }


    companion object {

        @JvmStatic
        fun newInstance() = CameraViewingFragment()

    }
}
