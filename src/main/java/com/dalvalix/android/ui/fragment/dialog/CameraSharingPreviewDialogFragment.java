/*
 * Shows a live camera preview inside a dialog so the user can check and switch the camera before
 * sharing starts. The preview surface's surfaceCreated callback drives loadCamera, which opens the
 * camera on the calling thread and then, on a single background executor, applies orientation,
 * picks a preview size, resizes the dialog window and starts the preview. stopCamera,
 * setupCameraOrientation, startCameraPreview and setupCamera are synchronized on the fragment, so
 * releasing the camera cannot interleave with preview setup. The chosen camera id survives
 * recreation through the saved state bundle, and the parent fragment is told of the start choice
 * or of a failure.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvalix.android.BuildConfig;
import com.dalvalix.android.R;
import com.dalvalix.android.ui.util.CameraUtils;
import com.dalvalix.android.ui.view.CameraPreviewView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A dialog to preview the camera before starting the camera sharing
 */
public class CameraSharingPreviewDialogFragment extends DialogFragment implements View.OnClickListener,
        SurfaceHolder.Callback {

    /**
     * Target aspect ratio rather than a pixel size: determineBestPreviewSize divides each
     * candidate's width and height by these numbers to compare ratios.
     */
    private static final Size RESOLUTION = BuildConfig.USE_HIGH_RES ? new Size(16, 9) : new Size(4, 3);
    private static final String CAMERA_ID_BUNDLE_KEY = "CAMERA_ID_BUNDLE_KEY";

    private static final String TAG = CameraSharingPreviewDialogFragment.class.getSimpleName();

    private Camera camera;
    private CameraSharingPreviewListener cameraListener;
    private Window window;
    private SurfaceHolder surfaceHolder;
    private View cameraLoadingLayout;

    /**
     * -1 means no camera is chosen; openCamera reselects through setCameraId while it holds this
     * value, and a failed open resets it to -1.
     */
    private int cameraId = -1;

    /**
     * A single thread, so preview start tasks and the stop task queued in onStop run in the order
     * they were submitted.
     */
    private final ExecutorService threadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Set by stopCamera and cleared after a successful open; setupCameraOrientation checks it so
     * orientation work is skipped once the camera has been released.
     */
    private boolean isCameraReleased = false;
    /**
     * Last display rotation applied to the camera; -1 makes the next setupCameraOrientation apply
     * the orientation, and stopCamera resets it so a reopened camera gets its orientation set
     * again.
     */
    private AtomicInteger currentRotation = new AtomicInteger(-1);

    /**
     * Set in initializeDialog from the dialog window and used for rotation and screen metrics; it
     * stays null if the fragment has no dialog window.
     */
    Display display;

    public static CameraSharingPreviewDialogFragment newInstance() {
        return new CameraSharingPreviewDialogFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The listener is only taken from a parent fragment that implements
        // CameraSharingPreviewListener; otherwise cameraListener stays null.
        Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof CameraSharingPreviewListener) {
            cameraListener = (CameraSharingPreviewListener) parentFragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window.requestFeature must be called before the dialog content is added, so the window
        // is prepared before any view is returned.
        initializeDialog();

        View view = inflater.inflate(R.layout.camera_sharing_preview_dialog, container, false);

        cameraLoadingLayout = view.findViewById(R.id.camera_loading);
        FrameLayout flCameraPreview = view.findViewById(R.id.camera_preview);
        TextView tvStartSharing = view.findViewById(R.id.start_camera_sharing);
        tvStartSharing.setOnClickListener(this);

        View cameraOptionsBar = view.findViewById(R.id.camera_preview_options_bar);

        // With fewer than two cameras there is nothing to flip to, so the options bar and its flip
        // button are hidden.
        if (Camera.getNumberOfCameras() < 2) {
            cameraOptionsBar.setVisibility(View.GONE);
        } else {
            cameraOptionsBar.setVisibility(View.VISIBLE);
            ImageView ivFlipCamera = view.findViewById(R.id.flip_camera_preview);
            ivFlipCamera.setOnClickListener(this);
        }

        // The camera is not opened here: the surface callback added to this view calls loadCamera
        // once the surface exists.
        CameraPreviewView cameraPreview = new CameraPreviewView(getActivity());
        cameraPreview.getHolder().addCallback(this);
        flCameraPreview.addView(cameraPreview);

        // A fresh dialog picks the preferred camera; a recreated one restores the camera the user
        // last flipped to.
        if (savedInstanceState == null) {
            setCameraId();
        } else {
            cameraId = savedInstanceState.getInt(CAMERA_ID_BUNDLE_KEY);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CAMERA_ID_BUNDLE_KEY, cameraId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The camera is released before the listener gets the id, so it is free for the
            // sharing that follows.
            case R.id.start_camera_sharing:
                dismiss();
                stopCamera();
                cameraListener.onStartCameraSharing(cameraId);
                break;
            case R.id.flip_camera_preview:
                // A -1 result means no other camera can be used, so the current preview keeps
                // running and a toast is shown.
                int newCameraId = CameraUtils.getOtherCameraId(cameraId);

                if (newCameraId != -1) {
                    // The running camera must be released before another one is opened.
                    stopCamera();
                    cameraId = newCameraId;
                    loadCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.camera_unavailable_error_message, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (camera != null) {
            // Release runs on the executor, so it queues behind any preview start still in
            // progress instead of racing it.
            threadExecutor.execute(this::stopCamera);
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
        // The holder is kept so later loadCamera calls, such as after a flip, reuse the same
        // surface.
        this.surfaceHolder = surfaceHolder;
        loadCamera();

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Do nothing
    }

    /**
     * Sizes the dialog window to the preview's aspect ratio, fitted to the screen and scaled to
     * 80%. Example in portrait with a 1920x1080 preview on a 1080x2340 screen: layoutRatio is
     * 1080/1920 = 0.5625, the screen ratio is about 0.46, so the quotient minus 1 is positive and
     * height becomes 1080/0.5625 = 1920; scaling gives an 864x1536 window.
     */
    private void resizeDialog(final float layoutWidth, final float layoutHeight) {
        Activity activity = getActivity();
        if (activity != null && window != null) {
            // setupCamera calls this from the executor thread, so the window changes are posted to
            // the UI thread.
            activity.runOnUiThread(() -> {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);

                float layoutRatio;

                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                boolean isPortrait = true;

                Resources resources = getResources();
                if (resources != null) {
                    isPortrait = (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                }

                // In portrait the ratio is flipped so it expresses on-screen width over height
                // with the preview upright, comparable with the screen's width/height below.
                if (isPortrait) {
                    layoutRatio = layoutHeight / layoutWidth;
                } else {
                    layoutRatio = layoutWidth / layoutHeight;
                }

                // Adjust the display metrics to match the correct aspect ratio
                if ((layoutRatio / ((float) width / (float) height)) - 1 > 0) {
                    // The preview is relatively wider than the screen, so the full width is kept
                    // and the height is cut; otherwise the full height is kept and the width
                    // reduced.
                    height = (int) (width / layoutRatio);
                } else {
                    width = (int) (height * layoutRatio);
                }

                // Drop the dialogs widths, so it won't take the full screen width
                width *= .8f;
                height *= .8f;

                if (window != null) {
                    window.setLayout(width, height);
                    window.setGravity(Gravity.CENTER);
                }
            });
        }
    }

    /**
     * A second call finds camera null and does nothing. The preview callback is cleared before
     * release so frames no longer call setupCameraOrientation.
     */
    private synchronized void stopCamera() {
        if (camera != null) {
            isCameraReleased = true;
            currentRotation.set(-1);
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Called before the preview starts and on every preview frame, so it only touches the camera
     * when the display rotation differs from the last applied one; getAndSet stores the new
     * rotation while the comparison uses the old one.
     */
    private synchronized void setupCameraOrientation() {
        if (display != null && !isCameraReleased && camera != null) {
            int newRotation = display.getRotation();

            //set rotation if it has changed
            if (currentRotation.getAndSet(newRotation) != newRotation) {
                // The camera's mounting orientation and facing are combined with the display
                // rotation by CameraUtils to get the display orientation.
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                camera.setDisplayOrientation(CameraUtils.getDisplayOrientation(
                        currentRotation.get(), cameraInfo.orientation, cameraInfo.facing));
            }
        }
    }

    /**
     * Picks the widest supported preview size matching the target aspect ratio.
     *
     * @param params the {@link Camera.Parameters}
     * @return a {@link Camera.Size} with the width and height
     */
    private Camera.Size determineBestPreviewSize(Camera.Parameters params) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        Camera.Size optimalSize = null;

        for (Camera.Size size : sizes) {
            // Both sides use integer division: 1920x1080 gives 120 == 120 and matches 16:9, while
            // 1280x960 gives 80 and 106 and is rejected.
            boolean hasTargetRatio = (size.width / RESOLUTION.getWidth() == size.height / RESOLUTION.getHeight());
            // Among matching sizes the widest wins; equal widths keep the first one found.
            final boolean biggerThanOptimal = (optimalSize == null) || (size.width > optimalSize.width);

            if (hasTargetRatio && biggerThanOptimal) {
                optimalSize = size;
            }
        }

        if (optimalSize == null) {
            // No size matches the ratio, fall back to the first supported size
            optimalSize = sizes.get(0);
        }

        return optimalSize;
    }

    /**
     * On any failure it notifies the listener and dismisses the dialog, leaving camera null so
     * loadCamera schedules no preview work.
     */
    private void openCamera() {
        if (cameraId == -1) {
            setCameraId();
        }

        if (isCameraAvailable()) {
            try {
                camera = Camera.open(cameraId);
                isCameraReleased = false;
            } catch (Exception exception) {
                Log.e(TAG, "Can't open camera with id " + cameraId, exception);
                // Resetting the id makes the next openCamera choose a camera afresh through
                // setCameraId.
                cameraId = -1;
                cameraListener.onCameraSharingError();
                dismiss();
            }
        } else {
            cameraListener.onCameraSharingError();
            dismiss();
        }
    }

    private void loadCamera() {
        // The open happens on the calling thread; only the preview setup moves to the executor,
        // wrapped in the loading indicator.
        openCamera();
        if (camera != null) {
            threadExecutor.execute(() -> {
                showCameraLoading();
                startCameraPreview();
                hideCameraLoading();
            });
        }
    }

    /**
     * Initialize the camera and start the preview
     */
    private synchronized void startCameraPreview() {
        // Orientation is set before setupCamera and startPreview; it does nothing if the camera
        // has already been released.
        setupCameraOrientation();

        try {
            if (camera != null) {
                setupCamera();
                // Every preview frame rechecks the display rotation, so turning the device is
                // picked up while previewing.
                camera.setPreviewCallback((bytes, camera) -> setupCameraOrientation());
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            // This runs on the executor, so the error is reported on the UI thread; the dialog
            // itself is left open here.
            Log.e(TAG, "Can't start camera preview due to Exception", e);
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> cameraListener.onCameraSharingError());
            }
        }
    }

    /**
     * Requires camera to be non-null, which startCameraPreview checks. The chosen size also drives
     * resizeDialog so the window matches the preview's shape.
     */
    private synchronized void setupCamera() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size bestSize = determineBestPreviewSize(parameters);
        parameters.setPreviewSize(bestSize.width, bestSize.height);
        camera.setParameters(parameters);

        resizeDialog(bestSize.width, bestSize.height);
    }

    private boolean isCameraAvailable() {
        return cameraId != -1;
    }

    /**
     * Set the best camera id
     */
    private void setCameraId() {
        int numberOfCameras = Camera.getNumberOfCameras();
        // With no cameras the listener is told and the dialog closes, leaving cameraId unchanged.
        if (numberOfCameras < 1) {
            cameraListener.onCameraSharingError();
            dismiss();
        } else {
            //set the default camera
            cameraId = 0;

            //if there are multiple cameras, prefer the front facing one
            if (numberOfCameras > 1) {
                // The first front-facing camera found wins; if there is none, camera 0 stays
                // selected.
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        break;
                    }
                }
            }
        }
    }

    private void showCameraLoading() {
        // isAdded guards getActivity, since these run from the executor and the fragment may
        // already be detached.
        if (isAdded()) {
            getActivity().runOnUiThread(() -> cameraLoadingLayout.setVisibility(View.VISIBLE));
        }
    }

    private void hideCameraLoading() {
        if (isAdded()) {
            getActivity().runOnUiThread(() -> cameraLoadingLayout.setVisibility(View.GONE));
        }
    }

    /**
     * Only works when the fragment is shown as a dialog; otherwise window and display stay null
     * and resizeDialog and setupCameraOrientation do nothing.
     */
    private void initializeDialog() {
        final Dialog dialog = getDialog();

        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                display = window.getWindowManager().getDefaultDisplay();
            }
        }
    }


    /**
     * Implemented by the parent fragment: onStartCameraSharing receives the camera id shown in the
     * preview, and onCameraSharingError is called when no camera can be chosen, opened or
     * previewed.
     */
    public interface CameraSharingPreviewListener {
        void onStartCameraSharing(int previewCameraId);

        void onCameraSharingError();
    }
}
