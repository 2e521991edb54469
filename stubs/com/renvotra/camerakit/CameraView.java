/*
 * Stand-in for com.renvotra.camerakit.CameraView, the camera preview/capture widget (missing from
 * the first commit): a plain stand-in for the camera device, written from ui/camera/CameraActivity,
 * its view binding and CameraPresenter. It has no camera: once started (CAMERA permission
 * granted) it shows a plain black frame as the preview; captureImage encodes that frame as a real
 * JPEG (at the set JPEG quality) and hands it to onPictureTaken; a recording writes an MP4
 * container holding no frames whose duration is the recorded time and hands its file to
 * onVideoTaken. Camera work runs on CameraHandlerProvider's "Camera" thread, listener calls on the
 * main thread. Facing, flash, focus and video quality are kept but change nothing in the frames.
 */
package com.renvotra.camerakit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraView extends FrameLayout {

    private static final String TAG = "CameraView";
    private static final int FRAME_COLOR = Color.BLACK;
    /** Frame size used while the view has not been laid out. */
    private static final int DEFAULT_FRAME_WIDTH = 720;
    private static final int DEFAULT_FRAME_HEIGHT = 1280;
    /** Seconds from 1904-01-01 (MP4 time base) to 1970-01-01. */
    private static final long MP4_EPOCH_OFFSET = 2082844800L;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Handler mCameraHandler = CameraHandlerProvider.getHandler();
    private final View mPreview;

    private CameraListener mListener = new CameraListener();
    private int mFacing;
    private int mFlash;
    private int mFocus;
    private int mJpegQuality = 100;
    private int mVideoQuality;

    private boolean mOpened;
    private boolean mDestroyed;
    private File mVideoFile;
    private long mVideoStart;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new View(context);
        mPreview.setBackgroundColor(FRAME_COLOR);
        mPreview.setVisibility(INVISIBLE);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCameraListener(CameraListener listener) {
        mListener = listener != null ? listener : new CameraListener();
    }

    /** Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
    public void setFacing(int facing) {
        mFacing = facing;
    }

    /** 0 off, 1 on, 2 auto, 3 torch. */
    public void setFlash(int flash) {
        mFlash = flash;
    }

    public void setFocus(int focus) {
        mFocus = focus;
    }

    public void setJpegQuality(int jpegQuality) {
        mJpegQuality = Math.max(0, Math.min(100, jpegQuality));
    }

    public void setVideoQuality(int videoQuality) {
        mVideoQuality = videoQuality;
    }

    /**
     * Opens the camera and shows the preview; onCameraOpened follows. Without the CAMERA
     * permission the camera does not open.
     */
    public void start() {
        if (mDestroyed || mOpened) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "start: no CAMERA permission, camera not opened");
            return;
        }
        mOpened = true;
        mPreview.setVisibility(VISIBLE);
        mCameraHandler.post(() -> mMainHandler.post(() -> {
            if (mOpened && !mDestroyed) {
                mListener.onCameraOpened();
            }
        }));
    }

    /**
     * Ends a running recording (its file is still delivered), closes the camera and hides the
     * preview; onCameraClosed follows.
     */
    public void stop() {
        if (!mOpened) {
            return;
        }
        if (isVideoRecording()) {
            stopRecordingVideo();
        }
        mOpened = false;
        mPreview.setVisibility(INVISIBLE);
        mCameraHandler.post(() -> mMainHandler.post(() -> {
            if (!mDestroyed) {
                mListener.onCameraClosed();
            }
        }));
    }

    /**
     * Stops the camera for good; no listener call is made afterwards.
     */
    public void destroy() {
        stop();
        mDestroyed = true;
        mListener = new CameraListener();
    }

    /**
     * Takes a picture of the current frame; onPictureTaken gets the JPEG. Ignored while the camera
     * is closed.
     */
    public void captureImage() {
        if (!mOpened) {
            return;
        }
        final int width = getWidth() > 0 ? getWidth() : DEFAULT_FRAME_WIDTH;
        final int height = getHeight() > 0 ? getHeight() : DEFAULT_FRAME_HEIGHT;
        final int quality = mJpegQuality;
        mCameraHandler.post(() -> {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(FRAME_COLOR);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, quality, out);
            frame.recycle();
            final byte[] jpeg = out.toByteArray();
            mMainHandler.post(() -> {
                if (!mDestroyed) {
                    // The frame is produced upright, so no rotation is needed.
                    mListener.onPictureTaken(jpeg, 0);
                }
            });
        });
    }

    /**
     * Starts recording into a new file in the app's cache directory. Ignored while the camera is
     * closed or already recording.
     */
    public void startRecordingVideo() {
        if (!mOpened || isVideoRecording()) {
            return;
        }
        String name = "video-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date()) + ".mp4";
        mVideoFile = new File(getContext().getCacheDir(), name);
        mVideoStart = SystemClock.elapsedRealtime();
    }

    /**
     * Ends the recording; onVideoTaken gets the written file.
     */
    public void stopRecordingVideo() {
        if (!isVideoRecording()) {
            return;
        }
        final File file = mVideoFile;
        final long durationMs = SystemClock.elapsedRealtime() - mVideoStart;
        final long startSeconds = System.currentTimeMillis() / 1000 - durationMs / 1000;
        mVideoFile = null;
        mCameraHandler.post(() -> {
            try {
                writeEmptyMp4(file, durationMs, startSeconds);
            } catch (IOException e) {
                Log.e(TAG, "Failed to write video " + file, e);
                return;
            }
            mMainHandler.post(() -> {
                if (!mDestroyed) {
                    mListener.onVideoTaken(file);
                }
            });
        });
    }

    public boolean isVideoRecording() {
        return mVideoFile != null;
    }

    /**
     * Writes an ISO base media (MP4) file with a file-type box and a movie header of the given
     * duration (milliseconds) and no tracks.
     */
    private static void writeEmptyMp4(File file, long durationMs, long startSeconds) throws IOException {
        long created = startSeconds + MP4_EPOCH_OFFSET;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(24);
            out.writeBytes("ftyp");
            out.writeBytes("isom");
            out.writeInt(0x200);
            out.writeBytes("isom");
            out.writeBytes("mp41");

            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);                    // version 0, flags
            out.writeInt((int) created);        // creation time
            out.writeInt((int) created);        // modification time
            out.writeInt(1000);                 // time scale: milliseconds
            out.writeInt((int) durationMs);     // duration
            out.writeInt(0x00010000);           // rate 1.0
            out.writeShort(0x0100);             // volume 1.0
            out.write(new byte[10]);            // reserved
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);            // pre-defined
            out.writeInt(1);                    // next track id
        }
    }
}
