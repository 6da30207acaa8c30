/*
 * Describes meeting video state: streams keyed by stream id, with per-stream aspect ratio,
 * rotation, pause state and surface view wrapper, plus connection details for the video server.
 * Server list, session id and password arrive together through setVcsAttendeeSettings, and the
 * server to use is read back through getServerInfoToConnect. Several lookups are marked Nullable
 * and may return null, while getParticipantName is marked Nonnull.
 */
package com.dalvalix.android.model.api;

import com.pelvaro.video.EVideoStreamRotation;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoServerInfo;
import com.dalvalix.android.model.VideoModel;
import com.dalvalix.android.ui.util.VideoSurfaceViewWrapper;
import com.dalvalix.android.ui.view.CameraPreviewView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface IVideoModel {
	public static enum VideoConnectionState {
		CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING, RECONNECTING
	}

	public static enum VideoViewType {
		VIEW_ACTIVE_CAMERAS, VIEW_ONLY_ACTIVE_SPEAKER
	}

	/**
	 * Returns a boxed Double so the result can be null, as the Nullable mark permits.
	 */
	@Nullable
	Double getAspectRatio(Long streamId);

	void updateAspectRatio(Long streamId, double aspectRatio);

	boolean isVideoEnabled();

	void setVideoEnabled(boolean isVideoEnabled);

	boolean hasVideoStream();

	void addVideoStream(IVideoStream videoStream);

	boolean canShareCamera();

	void setCanShareCamera(boolean isCapableOfSharing);

	void setIsViewing(boolean isViewing);

	boolean isViewing();

	void setIsCameraSharingOn(boolean isCameraSharingOn);

	boolean isSharing();

	Map<Long, VideoModel.VideoStreamInfo> getVideoStreamInfoMap();

	CameraPreviewView getSelfPreview();
	
	int getMaxConcurrentWebcams();
	
	VideoViewType getCurrentVideoViewType();

	void setVideoViewType(VideoViewType videoViewType);
	
	IVideoStream getActiveSpeakerVideoStream(List<Integer> participantIds);
	
	@Nullable
	IVideoStream getVideoStream(long streamId);

	void removeVideoStream(long streamId);

	/**
	 * Returns a boxed Long, which may be null as marked.
	 */
	@Nullable
	Long getFirstAvailableStreamId();

	@Nonnull
	String getParticipantName(long streamId);
	
	/**
	 * Sets the server list, session id and session password in one call; getVideoSessionId and
	 * getVideoSessionPassword are the matching getters.
	 */
	void setVcsAttendeeSettings(ArrayList<VideoServerInfo> videoServerInfoList, String videoSessionId,
			String videoSessionPassword);
	
	String getVideoSessionId();
	
	String getVideoSessionPassword();
	
	VideoServerInfo getServerInfoToConnect();
	
	void setValidServerInfo(VideoServerInfo validServerInfo);
	
	VideoConnectionState getVideoConnectionState();
	
	void setVideoConnectionState(VideoConnectionState connectionState);

	void setStartCameraSharingOnVideoServerConnect(boolean startCameraSharingOnVideoServerConnect);

	boolean startCameraSharingOnVideoServerConnect();

	/**
	 * Declared to throw Exception, so callers must handle or rethrow any checked exception.
	 */
	void dispose() throws Exception;
	
	VideoSurfaceViewWrapper getVideoSurfaceViewWrapper(long streamId);
	
	void addVideoSurfaceViewWrapper(long streamId, VideoSurfaceViewWrapper videoSurfaceViewWrapper);
	
	public boolean isVideoStreamPaused(long streamId);

	public long updateWebcamPauseState(String userId, boolean isPaused);
	
	public EVideoStreamRotation getRotation(Long streamId);
	
	public void updateRotation(Long streamId, EVideoStreamRotation rotation);

	public void setCurrentlySharingCameraId(int currentlySharingCameraId);

	public int getCurrentlySharingCameraId();
}
