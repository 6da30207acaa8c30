/*
 * Shows one participant's video stream, or a paused view, inside a ViewSwitcher whose child 0
 * holds the camera layout and child 1 the paused layout. onCreateView adds a hidden, centered
 * FrameLayout to the camera layout, and onSessionServiceReady then calls updateViews, which picks
 * the current or the next active stream. displayWebcamForStream is the single path that switches
 * children, attaches a surface view and asks adjustVideoSize to resize the frame later on the UI
 * thread. Otto @Subscribe handlers for aspect ratio, rotation, stream add/remove, speaker, state
 * and leave events all route through that path or through resetVideo. The shared state is
 * currentVideoStreamId and currentVideoSurfaceView, and onStop clears both.
 */
package com.dalvalix.android.ui.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.pelvaro.video.EVideoStreamRotation;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoSurfaceView;
import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.session.AudioSpeakerChangedEvent;
import com.dalvalix.android.event.session.LeaveInitiatedEvent;
import com.dalvalix.android.event.session.VideoAspectRatioChangedEvent;
import com.dalvalix.android.event.session.VideoRotationChangedEvent;
import com.dalvalix.android.event.session.VideoStreamAddedEvent;
import com.dalvalix.android.event.session.VideoStreamRemovedEvent;
import com.dalvalix.android.event.session.VideoStreamStateChangeEvent;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.ui.model.api.ISessionViewModel;
import com.dalvalix.android.ui.util.CameraViewingDimensions;
import com.dalvalix.android.ui.util.VideoSurfaceViewWrapper;
import com.dalvalix.android.ui.view.SessionContentLayout;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Fragment displaying the webcam video stream of one participant, or a paused view
 * when that stream is paused.
 */
public class CameraViewingFragment extends BaseSessionFeatureFragment {
    
    /**
     * Child indices must match the child order in fragment_camera_viewing; with two children,
     * showNext toggles between them.
     */
    private static final int INDEX_CAMERA_VIEW = 0;
    private static final int INDEX_PAUSED_VIEW = 1;
    private VideoSurfaceView currentVideoSurfaceView;
    /**
     * Null means no stream is selected. It can be set while currentVideoSurfaceView still belongs
     * to another stream or is null, because a paused stream is recorded without attaching a
     * surface.
     */
    private Long currentVideoStreamId;
    private ViewSwitcher rootView;
    private FrameLayout cameraStreamLayout;
    private SessionContentLayout cameraView;
    /**
     * Parent container from onCreateView, used as the sizing reference while the content state is
     * VIEWING_VIDEO.
     */
    private View mainContainer;
    
    /**
     * Injected fields stay null until inject(SessionComponent) runs, which is why updateViews
     * checks videoModel.
     */
    @Inject
    IVideoDelegate videoDelegate;
    
    @Inject
    IVideoModel videoModel;
    
    @Inject
    ISessionViewModel sessionViewModel;

    @SuppressWarnings("WeakerAccess")
    public CameraViewingFragment() {
        // Required empty public constructor
    }

    /**
     * Provide an instance of the fragment.
     * @return a new fragment instance.
     */
    public static CameraViewingFragment newInstance() {
        return new CameraViewingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewSwitcher) inflater.inflate(R.layout.fragment_camera_viewing, container, false);
        cameraView = (SessionContentLayout) rootView.findViewById(R.id.camera_viewing_layout);
        // The stream frame is built in code rather than in the layout so its size can be replaced
        // with explicit pixel dimensions per stream.
        cameraStreamLayout = new FrameLayout(getActivity());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT, 
            Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        cameraStreamLayout.setLayoutParams(params);
        // It stays GONE until a surface view is attached in displayWebcamForStream, and resetVideo
        // hides it again.
        cameraStreamLayout.setVisibility(View.GONE);
        cameraView.addView(cameraStreamLayout);
        mainContainer = container;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the stream frame and the layout callback, so the views and their surfaces are not
        // kept once the view hierarchy is gone.
        cameraView.removeAllViews();
        cameraView.setCallBack(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (currentVideoSurfaceView != null) {
            currentVideoSurfaceView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The surface is paused and detached, and both fields are cleared. A later onStart
        // therefore has nothing to resume, and video returns only when updateViews or an event
        // calls displayWebcamForStream.
        pauseVideoSurface();
        cameraStreamLayout.removeAllViews();
        currentVideoStreamId = null;
        currentVideoSurfaceView = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateViewsInMultiWindowMode();
    }

    private void updateViewsInMultiWindowMode(){
        // isInMultiWindowMode exists only from API 24. On older versions, or in full screen, a
        // configuration change does not resize the video here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getActivity().isInMultiWindowMode()) {
                // need to resize the video if the window changed
                updateViews();
            }
        }
    }

    @Override
    protected void onSessionServiceReady() {
        super.onSessionServiceReady();
        updateViews();
    }

    @Override
    public void inject(SessionComponent component) {
        component.inject(this);
    }

    /**
     * Updates all the state of the content view depending on the current model data.
     */
    protected void updateViews() {
        // A remembered stream is re-displayed, which also re-checks its paused state and re-sizes
        // it. Otherwise the model's next active stream is chosen, and if there is none nothing
        // changes.
        if (currentVideoStreamId != null) {
            displayWebcamForStream(currentVideoStreamId);
        }
        else if (videoModel != null) {
            // No stream is shown yet, so show the next active stream if there is one.
            Long videoStreamId = videoModel.getNextActiveVideoStream();
            if (videoStreamId != null) {
                displayWebcamForStream(videoStreamId);
            }
        }


    }

    private void pauseVideoSurface() {
        cameraStreamLayout.removeCallbacks(null);
        if (currentVideoSurfaceView != null) {
            currentVideoSurfaceView.onPause();
        }
    }

    /**
     * Reuses the wrapper the model already holds for this stream. If there is none, a new one is
     * created through the delegate, but only when the model knows the stream. The result is null
     * when neither exists, and the caller then leaves the display unchanged.
     */
    private VideoSurfaceView getVideoSurfaceView(long videoStreamId) {
        VideoSurfaceViewWrapper wrapper = videoModel.getVideoSurfaceViewWrapper(videoStreamId);
        if (wrapper == null) {
            IVideoStream videoStream = videoModel.getVideoStream(videoStreamId);
            if (videoStream != null) {
                wrapper = videoDelegate.createSurfaceViewWrapper(getActivity(), videoStream);
            }
        }

        return wrapper != null ? wrapper.getVideoSurfaceView() : null;
    }

    private void removeViewFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup)(view.getParent())).removeView(view);
        }
    }

    private void displayWebcamForStream(long videoStreamId)
    {
        // A paused stream becomes current without touching its surface view, so a later
        // VideoStreamStateChangeEvent for the same id re-enters here and switches back.
        if (videoModel.isVideoStreamPaused(videoStreamId)) {
            currentVideoStreamId = videoStreamId;
            showPausedView();
            return;
        }
        if (rootView.getDisplayedChild() == INDEX_PAUSED_VIEW) {
            rootView.showNext();
        }

        VideoSurfaceView videoSurfaceView = getVideoSurfaceView(videoStreamId);

        if (videoSurfaceView != null) {
            // An Android view can have only one parent, so both the old surface and the new one
            // (which may still sit in another layout) are detached before the addView call.
            removeViewFromParent(currentVideoSurfaceView);
            removeViewFromParent(videoSurfaceView);
            cameraStreamLayout.addView(videoSurfaceView);
            currentVideoStreamId = videoStreamId;
            currentVideoSurfaceView = videoSurfaceView;
            adjustVideoSize(currentVideoStreamId);
            cameraStreamLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns without resizing until an aspect ratio is known for the stream.
     * onVideoAspectRatioChanged calls it again once the ratio arrives.
     */
    private synchronized void adjustVideoSize(final long videoStreamId) {
        final Double videoAspectRatio = videoModel.getAspectRatio(videoStreamId);
        if (videoAspectRatio == null) {
            return;
        }
        // State and rotation are captured now, while the parent sizes are read only when the
        // posted Runnable runs.
        final ISessionViewModel.SessionContentState state = sessionViewModel.getSessionContentState();
        final EVideoStreamRotation videoRotation = getStreamRotation(videoStreamId);

        // Posting defers the work to the UI thread's queue, so getWidth and getHeight are read
        // after pending layout instead of before the parent has been measured.
        cameraStreamLayout.post(new Runnable() {
            @Override
            public void run() {
                //To calculate cameraStreamLayout dimensions it is must to use mainContainer for Viewing
                //mode and cameraView for other modes.

                CameraViewingDimensions dimensions;
                if (state == ISessionViewModel.SessionContentState.VIEWING_VIDEO) {
                    dimensions = getCameraViewingDimensions(videoAspectRatio, videoRotation, mainContainer);
                } else {
                    dimensions = getCameraViewingDimensions(videoAspectRatio, videoRotation, cameraView);
                }
                cameraStreamLayout.setLayoutParams(new FrameLayout.LayoutParams(dimensions.width(),
                        dimensions.height(), Gravity.CENTER));
            }
        });
    }

    /**
     * Method for creating CameraViewingDimensions instance.
     * @return new CameraViewingDimensions instance
     */
    protected CameraViewingDimensions getCameraViewingDimensions(double aspectRatio,
                                                                 EVideoStreamRotation rotation,
                                                                 View parent) {
        // Protected so subclasses can supply other dimension logic. The parent's current pixel
        // size is the bounding box the video is fitted into.
        return new CameraViewingDimensions(aspectRatio, rotation,
                new CameraViewingDimensions.Size(parent.getWidth(), parent.getHeight()));
    }

    /**
     * Get camera stream rotation
     * If rotation is not set for stream we derive it from the stream aspect ratio.
     *
     * @param streamId - stream id for rotation request
     * @return the stream rotation
     */
    private EVideoStreamRotation getStreamRotation(long streamId) {
        // An explicit rotation from the model wins. Otherwise a portrait ratio is treated as
        // rotated, for example 480/640 = 0.75 < 1 gives EVS_ROTATED_CLOCKWISE_90, while 640/480 =
        // 1.33 keeps EVS_ROTATED_NONE. The only caller, adjustVideoSize, has already checked that
        // the ratio is non-null.
        EVideoStreamRotation videoStreamRotation = videoModel.getRotation(streamId);
        if (videoStreamRotation == null) {
            videoStreamRotation = EVideoStreamRotation.EVS_ROTATED_NONE;

            double aspectRatio = videoModel.getAspectRatio(streamId);
            if (aspectRatio < 1) {
                videoStreamRotation = EVideoStreamRotation.EVS_ROTATED_CLOCKWISE_90;
            }
        }

        return videoStreamRotation;
    }

    /**
     * Reset all layout params to default
     */
    private void resetLayout() {
        // The frame fills its parent until the next posted adjustVideoSize sets explicit
        // dimensions for the new stream.
        cameraStreamLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Check if aspect ratio changed needed for calling  resetLayout
     * @return true if old aspect ratio not equals new
     */
    private boolean aspectRatioChanged(Double oldAspectRatio, Double newAspectRatio) {
        // A missing ratio on either side counts as a change. For example, 1.33 against 1.33
        // returns false, and null against 1.33 returns true.
        return oldAspectRatio == null ||
                newAspectRatio == null ||
                !oldAspectRatio.equals(newAspectRatio);
    }

    //------------------------- OTTO EVENT BUS RECEIVERS ---------------------------------

    /**
     * Called from the event bus when a new {@link VideoAspectRatioChangedEvent} occurs.
     * @param event the message that holds the aspect ratio information
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onVideoAspectRatioChanged(VideoAspectRatioChangedEvent event) {
        // A zero height would otherwise make the division produce Infinity or NaN.
        if (event.getHeight() == 0) return; // Skip if invalid event
        // For example, width 640 and height 480 give 1.333…; the ratio is stored for every stream,
        // but the frame is resized only for the stream on screen.
        double currentAspectRatio = (double)event.getWidth()/(double)event.getHeight();
        Double currentAspectRatioInModel = videoModel.getAspectRatio(event.getStreamId());

        // The stored Double is unboxed, so the comparison is exact floating-point equality, and
        // any difference triggers an update.
        if (currentAspectRatioInModel != null && currentAspectRatioInModel == currentAspectRatio) {
            //Skip aspect ratio updating.
            return;
        }
        videoModel.updateAspectRatio(event.getStreamId(), currentAspectRatio);

        if (currentVideoStreamId == null || currentVideoStreamId != event.getStreamId()) {
            return;
        }

        adjustVideoSize(event.getStreamId());
    }

    /**
     * Called from the event bus when a new {@link VideoRotationChangedEvent} occurs.
     * @param event the message that holds the rotation information
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onVideoRotationChanged(VideoRotationChangedEvent event) {
        EVideoStreamRotation videoStreamRotation = event.getVideoStreamRotation();
        EVideoStreamRotation currentStreamRotation = videoModel.getRotation(event.getStreamId());

        // A null stored rotation always counts as a change, so the first rotation event for a
        // stream is stored.
        if (currentStreamRotation != null && currentStreamRotation == videoStreamRotation) {
            //Skip rotation updating.
            return;
        }
        videoModel.updateRotation(event.getStreamId(), videoStreamRotation);

        if (currentVideoStreamId == null || currentVideoStreamId != event.getStreamId()) {
            return;
        }

        adjustVideoSize(event.getStreamId());
    }

    /**
     * Handle incoming event that a new video stream is available
     * @param newStreamEvent the new video stream event
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onVideoStreamAdded(VideoStreamAddedEvent newStreamEvent) {
        // An added stream never replaces one already on screen; the check uses the surface field,
        // so a stream recorded as paused without a surface can still be replaced.
        if (currentVideoSurfaceView == null) { // Show the new stream only if no stream is displayed yet
            displayWebcamForStream(newStreamEvent.getVideoStream().getStreamId());
        }
    }

    /**
     * Handle incoming event that a video stream removed
     * @param event the stream removed event
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onVideoStreamRemoved(VideoStreamRemovedEvent event) {
        long videoStreamId = event.getStreamId();
        // currentVideoStreamId is unboxed, so this compares ids by value. Removal of any stream
        // other than the displayed one is ignored.
        if (currentVideoStreamId == null || currentVideoStreamId != videoStreamId) {
            return;
        }
        Long nextVideoStreamId = videoModel.getNextActiveVideoStream();
        if (nextVideoStreamId != null) {
            // The layout is reset only when the next stream's ratio differs from the removed one.
            // That keeps the old pixel size from showing the new stream until adjustVideoSize's
            // posted resize runs.
            if (aspectRatioChanged(event.getAspectRatio(), videoModel.getAspectRatio(nextVideoStreamId.longValue()))) {
                // aspect ratio changed on current stream that will be processed
                resetLayout();
            }
            displayWebcamForStream(nextVideoStreamId.longValue());
        }
        else {
            resetVideo();
        }
    }

    @Subscribe
    public void onAudioSpeakerChangedEvent(AudioSpeakerChangedEvent event) {
        // The model picks the video stream belonging to the speaking participants. The view
        // switches to it only when it is not already the displayed stream.
        IVideoStream videoStream = videoModel.getActiveSpeakerVideoStream(event.getParticipantIds());
        if (videoStream == null) {
            return;
        }

        long streamId = videoStream.getStreamId();
        if (currentVideoStreamId == null || currentVideoStreamId != streamId) {
            if (aspectRatioChanged(videoModel.getAspectRatio(currentVideoStreamId), videoModel.getAspectRatio(streamId))) {
                resetLayout();
            }
            displayWebcamForStream(streamId);
        }
    }

    private void showPausedView() {
        // Switches only from the camera child, so repeated calls keep the paused view showing.
        if (rootView.getDisplayedChild() == INDEX_CAMERA_VIEW) {
            rootView.showNext();
        }
    }

    @Subscribe
    public void onVideoStreamStateChangedEvent(VideoStreamStateChangeEvent event) {
        long streamId = event.getStreamId();

        // State changes for other streams are ignored. For the displayed one,
        // displayWebcamForStream picks the camera or paused child again.
        if (currentVideoStreamId == null || streamId != currentVideoStreamId) {
            return;
        }
        displayWebcamForStream(streamId);
    }
    
    @SuppressWarnings("unused")
    @Subscribe
    public void onLeaveInitiated(LeaveInitiatedEvent leaveInitiatedEvent) {
        resetVideo();
    }
    
    /**
     * Clears the selection so the next VideoStreamAddedEvent or updateViews can show a stream
     * again. The surface is detached here but not paused.
     */
    private void resetVideo() {
        currentVideoStreamId = null;
        currentVideoSurfaceView = null;
        cameraStreamLayout.removeAllViews();
        cameraStreamLayout.setVisibility(View.GONE);
    }
}
