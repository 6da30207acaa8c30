/*
 * Keeps the video state of a meeting in memory behind the IVideoModel interface. Each video stream
 * has one entry in a map keyed by stream id, holding the stream, its surface wrapper, aspect
 * ratio, rotation and paused flag. Streams enter through addVideoStream. Later calls attach a
 * surface wrapper, aspect ratio and rotation under the same id. removeVideoStream and dispose
 * release the renderer before dropping the entry. A lookup of an unknown id sends a non-fatal
 * NullPointerException to the crash reporter and returns null instead of throwing. Alongside the
 * map are server selection, session credentials and camera-sharing flags, which are plain fields
 * read and written by callers.
 */
package com.dalvalix.android.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.EVideoStreamRotation;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoServerInfo;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.ui.util.VideoSurfaceViewWrapper;
import com.dalvalix.android.ui.view.CameraPreviewView;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoModel implements IVideoModel {
	private static final String TAG = VideoModel.class.getName();
	private final IParticipantModel participantModel;
	private final ILogger logger;
	private boolean isCameraSharingOn;
	/**
	 * A ConcurrentHashMap, so dispose can remove entries while iterating without a
	 * ConcurrentModificationException. getVideoStreamInfoMap hands out this live map, not a copy.
	 */
	private Map<Long, VideoStreamInfo> videoStreamInfoMap = new ConcurrentHashMap<>();
	/**
	 * A high-water mark that only addVideoStream raises and nothing lowers. After three streams
	 * are added and two removed, it still reads 3.
	 */
	private int maxConcurrentWebcams;
	private VideoConnectionState videoConnectionState = VideoConnectionState.DISCONNECTED;
	private ArrayList<VideoServerInfo> serverList;
	/**
	 * Cursor into serverList for round-robin selection. getServerInfoToConnect restarts it once it
	 * is exhausted.
	 */
	private Iterator<VideoServerInfo> serverInfoIterator;
	/**
	 * Once set, this short-circuits getServerInfoToConnect so the list is no longer cycled.
	 */
	private VideoServerInfo validServerInfo;
	private String videoSessionId;
	private String videoSessionPassword;
	private boolean isVideoEnabled;
	private CrashReporterApi crashReporter;
	private CameraPreviewView selfPreview;
	private boolean canShareCamera = true;
	private boolean startCameraSharingOnVideoServerConnect;
	private int currentlySharingCameraId;
	private boolean isViewing;
	private VideoViewType currentVideoViewType = VideoViewType.VIEW_ACTIVE_CAMERAS;

	/**
	 * Per-stream record. VideoModel writes its fields directly, and outside callers only get read
	 * access through the getters.
	 */
	public static class VideoStreamInfo {
		private Double aspectRatio;
		private EVideoStreamRotation rotation;
		private long streamId;
		private IVideoStream videoStream;
		private VideoSurfaceViewWrapper videoSurfaceViewWrapper;
		private boolean isSharingPaused;

		public VideoSurfaceViewWrapper getVideoSurfaceViewWrapper() {
			return videoSurfaceViewWrapper;
		}

		public IVideoStream getVideoStream() {
			return videoStream;
		}

		public boolean isSharingPaused() {
			return isSharingPaused;
		}
	}

	public VideoModel(final CrashReporterApi crashReporter,
					  final CameraPreviewView selfPreview,
					  final IParticipantModel participantModel,
					  final ILogger logger) {
		this.crashReporter = crashReporter;
		this.selfPreview = selfPreview;
		this.participantModel = participantModel;
		this.logger = logger;
	}

	@Override
	public void addVideoStream(final IVideoStream videoStream) {
		// Adding a stream id that is already present reuses its entry. The surface wrapper,
		// rotation, pause flag and aspect ratio are kept, and only the stream object is replaced.
		VideoStreamInfo videoStreamInfo = videoStreamInfoMap.get(videoStream.getStreamId());

		if (videoStreamInfo == null) {
			videoStreamInfo = new VideoStreamInfo();
			// The aspect ratio is copied from the stream only when the entry is created. Later
			// changes must go through updateAspectRatio.
			videoStreamInfo.aspectRatio = (double) videoStream.getAspectRatio();
			videoStreamInfo.streamId = videoStream.getStreamId();
		}

		videoStreamInfo.videoStream = videoStream;
		videoStreamInfoMap.put(videoStreamInfo.streamId, videoStreamInfo);

		// Raises the high-water mark when the map grows, for example to 4 when a fourth distinct
		// stream id is added.
		if(maxConcurrentWebcams < videoStreamInfoMap.size()) {
			maxConcurrentWebcams = videoStreamInfoMap.size();
		}
	}

	@Override
	public String getParticipantName(final long streamId) {
		VideoStreamInfo videoStreamInfo = videoStreamInfoMap.get(streamId);
		// Stays empty when the id is unknown, the stream is missing or it has no user info.
		String participantName = "";

		if(videoStreamInfo != null &&
				videoStreamInfo.getVideoStream() != null &&
				videoStreamInfo.getVideoStream().getUserInfo() != null) {
			participantName = getNameFromDisplayNameId(videoStreamInfo.getVideoStream().getUserInfo().getDisplayName());
		}

		return participantName;
	}

	/**
	 * Treats the display name as a numeric participant id: "42" looks up participant 42. A
	 * non-numeric value is logged to the crash reporter and yields "". An unknown participant or a
	 * null name also yields "".
	 */
	private String getNameFromDisplayNameId(final String displayNameId) {
		if (displayNameId != null) {
			try {
				final ParticipantDetails participantDetails = participantModel.getParticipantDataById(Integer.parseInt(displayNameId));

				if (participantDetails != null) {
					final String participantDetailsName = participantDetails.getName();
					if (participantDetailsName != null) {
						return participantDetailsName;
					}
				}
			} catch (final NumberFormatException exception) {
				logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG,
						"VideoModel:getParticipantName NumberFormatException: " + exception);
			}
		}

		return "";
	}

	@Override
	public void removeVideoStream(long streamId) {
		// The renderer is disposed before the entry is removed because disposeSurfaceView finds
		// the wrapper through the map. In the reverse order it would find nothing, and the
		// renderer would not be disposed.
		disposeSurfaceView(streamId);
		videoStreamInfoMap.remove(streamId);
	}

	private void disposeSurfaceView(final long streamId) {
		try {
			// For an unknown id this lookup reports a non-fatal error and returns null, so nothing
			// is disposed.
			final VideoSurfaceViewWrapper videoSurfaceViewWrapper = getVideoSurfaceViewWrapper(streamId);
			if(videoSurfaceViewWrapper != null) {
				videoSurfaceViewWrapper.disposeVideoRenderer();
			}
		} catch (CitrixApiException e) {
			// A failed disposal is only logged. The caller still removes the map entry afterwards.
			crashReporter.log(Log.INFO, TAG, "VideoModel:disposeSurfaceView Exception: " + e);
		}
	}

	@Override
	public VideoConnectionState getVideoConnectionState() {
		return videoConnectionState;
	}

	@Override
	public void setVideoConnectionState(VideoConnectionState videoConnectionState) {
		this.videoConnectionState = videoConnectionState;
	}

	@Override
	public void setVcsAttendeeSettings(ArrayList<VideoServerInfo> serverList,
									   String videoSessionId, String videoSessionPassword) {
		this.serverList = serverList;
		this.videoSessionId = videoSessionId;
		this.videoSessionPassword = videoSessionPassword;
	}

	@Override
	public void setValidServerInfo(VideoServerInfo videoServerInfo) {
		this.validServerInfo = videoServerInfo;
	}

	@Override
	public VideoServerInfo getServerInfoToConnect() {
		// A confirmed server always wins. With no server list and no confirmed server, the result
		// is null.
		if(validServerInfo != null || serverList == null) {
			return validServerInfo;
		} else if(serverInfoIterator == null || serverInfoIterator.hasNext() == false) {
			serverInfoIterator = serverList.iterator();
		}

		return serverInfoIterator.next();
	}

	@Override
	public String getVideoSessionId() {
		return videoSessionId;
	}

	@Override
	public String getVideoSessionPassword() {
		return videoSessionPassword;
	}

	@Override
	public int getMaxConcurrentWebcams() {
		return maxConcurrentWebcams;
	}

	@Override
	public boolean isVideoEnabled() {
		return isVideoEnabled;
	}

	@Override
	public void setVideoEnabled(boolean isVideoEnabled) {
		this.isVideoEnabled = isVideoEnabled;
	}

	@Override
	public void dispose() {
		// Each entry goes through removeVideoStream so its renderer is disposed, not just dropped.
		for(VideoStreamInfo videoStreamInfo : videoStreamInfoMap.values()) {
			removeVideoStream(videoStreamInfo.streamId);
		}

		// Empties the map even if entries were added while the loop ran.
		videoStreamInfoMap.clear();
	}

	@Override
	public void addVideoSurfaceViewWrapper(long videoStreamId, VideoSurfaceViewWrapper videoSurfaceViewWrapper) {
		VideoStreamInfo videoStreamInfo = videoStreamInfoMap.get(videoStreamId);

		if(videoStreamInfo != null) {
			videoStreamInfo.videoSurfaceViewWrapper = videoSurfaceViewWrapper;
			videoStreamInfoMap.put(videoStreamId, videoStreamInfo);
		} else {
			// The wrapper is not stored for an unknown id. The problem is reported without
			// throwing.
			crashReporter.reportNonFatal(new NullPointerException("VideoModel.addVideoSurfaceViewWrapper() called with videoStreamId not found in videoStreamInfoMap"));
		}
	}

	@Override
	public VideoSurfaceViewWrapper getVideoSurfaceViewWrapper(long videoStreamId) {
		VideoStreamInfo videoStreamInfo = videoStreamInfoMap.get(videoStreamId);

		if(videoStreamInfo != null) {
			return videoStreamInfo.getVideoSurfaceViewWrapper();
		}

		crashReporter.reportNonFatal(new NullPointerException("VideoModel.getVideoSurfaceViewWrapper() called with videoStreamId not found in videoStreamInfoMap"));

		return null;
	}

	@Override
	public boolean hasVideoStream() {
		return videoStreamInfoMap.isEmpty() == false;
	}

	@Override
	public void updateAspectRatio(Long videoStreamId, double aspectRatio) {
		VideoStreamInfo videoStreamInfo = videoStreamInfoMap.get(videoStreamId);

		if(videoStreamInfo != null) {
			videoStreamInfo.aspectRatio = aspectRatio;
			videoStreamInfoMap.put(videoStreamId, videoStreamInfo);
		} else {
			crashReporter.reportNonFatal(new NullPointerException("VideoModel.updateAspectRatio() called with videoStreamId not found in videoStreamInfoMap"));
		}
	}

	@Override
	public Double getAspectRatio(Long videoStreamId) {
		VideoStreamInfo videoStreamInfo = videoStreamInfoMap.get(videoStreamId);

		if(videoStreamInfo != null) {
			// Non-null for any known stream, since it is set when the entry is created. Null here
			// means only that the id was unknown.
			return videoStreamInfo.aspectRatio;
		}

		crashReporter.reportNonFatal(new NullPointerException("VideoModel.getAspectRatio() called with videoStreamId not found in videoStreamInfoMap"));

		return null;
	}

	@Override
	public void updateRotation(Long videoStreamId, EVideoStreamRotation rotation) {
		VideoStreamInfo videoStreamInfo = videoStreamInfoMap.get(videoStreamId);

		if(videoStreamInfo != null) {
			// Rotation stays null until this is first called. getRotation then returns null
			// without a report.
			videoStreamInfo.rotation = rotation;
		} else {
			crashReporter.reportNonFatal(new NullPointerException("VideoModel.updateRotation() called with videoStreamId not found in videoStreamInfoMap"));
		}
	}

	@Override
	public EVideoStreamRotation getRotation(Long videoStreamId) {
		VideoStreamInfo videoStreamInfo = videoStreamInfoMap.get(videoStreamId);

		if(videoStreamInfo != null) {
			return videoStreamInfo.rotation;
		}

		crashReporter.reportNonFatal(new NullPointerException("VideoModel.getRotation() called with videoStreamId not found in videoStreamInfoMap"));

		return null;
	}

	@Override
	public Long getFirstAvailableStreamId() {
		if(videoStreamInfoMap.isEmpty()) {
			return null;
		} else {
			// ConcurrentHashMap iteration order is unspecified, so this is some present stream id,
			// not necessarily the one added first.
			return videoStreamInfoMap.keySet().iterator().next();
		}
	}

	@Override
	public IVideoStream getVideoStream(long videoStreamId) {
		VideoStreamInfo videoStreamInfo = videoStreamInfoMap.get(videoStreamId);

		if(videoStreamInfo != null) {
			return videoStreamInfo.getVideoStream();
		}

		crashReporter.reportNonFatal(new NullPointerException("VideoModel.getVideoStream() called with videoStreamId not found in videoStreamInfoMap"));

		return null;
	}

	@Override
	public IVideoStream getActiveSpeakerVideoStream(final List<Integer> activeSpeakers) {
		// Speakers are checked in list order, so the earliest speaker in the list who has a stream
		// wins. Within a speaker, the first matching stream in map order is returned.
		for(Integer displayNameId : activeSpeakers) {
			for(VideoStreamInfo videoStreamInfo : videoStreamInfoMap.values()) {
				final IVideoStream videoStream = videoStreamInfo.videoStream;

				if(videoStream.getUserInfo() != null &&
						displayNameId.equals(Integer.valueOf(videoStream.getUserInfo().getDisplayName()))) {
					return videoStream;
				}
			}
		}

		return null;
	}

	@Override
	public void setIsCameraSharingOn(boolean isCameraSharingOn) {
		this.isCameraSharingOn = isCameraSharingOn;
	}

	@Override
	public boolean isSharing() {
		return isCameraSharingOn;
	}

	@Override
	public CameraPreviewView getSelfPreview() {
		return selfPreview;
	}

	@Override
	public boolean canShareCamera() {
		return canShareCamera;
	}

	@Override
	public void setCanShareCamera(boolean canShareCamera) {
		this.canShareCamera = canShareCamera;
	}

	@Override
	public void setStartCameraSharingOnVideoServerConnect(boolean startCameraSharingOnVideoServerConnect) {
		this.startCameraSharingOnVideoServerConnect = startCameraSharingOnVideoServerConnect;
	}

	@Override
	public boolean startCameraSharingOnVideoServerConnect() {
		return startCameraSharingOnVideoServerConnect;
	}

	@Override
	public void setCurrentlySharingCameraId(int currentlySharingCameraId) {
		this.currentlySharingCameraId = currentlySharingCameraId;
	}

	@Override
	public int getCurrentlySharingCameraId() {
		return currentlySharingCameraId;
	}

	@Override
	public long updateWebcamPauseState(String userId, boolean isSharingPaused) {
		// Matching uses the user id, not the display name. A null or empty id skips the search and
		// returns -1.
		if(TextUtils.isEmpty(userId) == false) {
			for (VideoStreamInfo videoStreamInfo : videoStreamInfoMap.values()) {
				final IVideoStream videoStream = videoStreamInfo.videoStream;
				if (videoStream.getUserInfo() != null && userId.equals(videoStream.getUserInfo().getUserId())) {
					// Only the first matching entry in map order is updated, and its stream id is
					// returned.
					videoStreamInfo.isSharingPaused = isSharingPaused;
					return videoStream.getStreamId();
				}
			}
		}

		// -1 signals that no stream belongs to the given user.
		return -1;
	}

	@Override
	public boolean isVideoStreamPaused(long videoStreamId) {
		final VideoStreamInfo videoStreamInfo = videoStreamInfoMap.get(videoStreamId);

		// An unknown id counts as paused, so callers treat a missing stream like one that shows no
		// video.
		return videoStreamInfo == null || videoStreamInfo.isSharingPaused();
	}

	@Override
	public void setIsViewing(boolean isViewing) {
		this.isViewing = isViewing;
	}

	@Override
	public boolean isViewing() {
		return isViewing;
	}

	@Override
	public VideoViewType getCurrentVideoViewType() {
		return currentVideoViewType;
	}

	@Override
	public void setVideoViewType(final VideoViewType videoViewType) {
		currentVideoViewType = videoViewType;
	}

	@Override
	public Map<Long, VideoStreamInfo> getVideoStreamInfoMap() {
		// Returns the live concurrent map. Changes a caller makes to it alter this model's state
		// directly.
		return videoStreamInfoMap;
	}
}
