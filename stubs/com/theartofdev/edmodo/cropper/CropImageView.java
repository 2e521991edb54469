/*
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper): the library
 * is not served. Written from the app's callers (ui/profile/edit/crop/CropImageActivity and its
 * view holder). It loads the image behind a uri off the main thread (EXIF rotation applied) and
 * shows it with the crop window drawn over it: the largest centred window of the visible image
 * (square when the aspect ratio is fixed), outlined as a rectangle or an oval, with rule-of-thirds
 * guidelines when asked. saveCroppedImageAsync cuts that window out (transparent outside the oval
 * for an oval shape), scales it down to fit the requested size, writes it to the output uri and
 * reports the outcome to the crop-complete listener on the main thread.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends FrameLayout {

    private static final String TAG = "CropImageView";
    /** Longest side a loaded image is decoded to. */
    private static final int MAX_DECODE_SIZE = 2048;

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ImageView mImageView;
    private final CropOverlayView mOverlayView;
    private final ProgressBar mProgressBar;

    private Bitmap mBitmap;
    private boolean mFixedAspectRatio;
    private CropShape mCropShape = CropShape.RECTANGLE;
    private Guidelines mGuidelines = Guidelines.OFF;
    private ScaleType mScaleType = ScaleType.FIT_CENTER;
    private boolean mAutoZoomEnabled;
    private boolean mShowProgressBar;
    private int mLoadCount;
    private boolean mBusy;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mOverlayView = new CropOverlayView(context);
        addView(mOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public enum Guidelines {
        OFF,
        ON
    }

    /**
     * How the image is placed in the view: FIT_CENTER scales it to fit, CENTER shows it unscaled
     * in the middle (scaled down only when auto zoom is on and it is larger than the view).
     */
    public enum ScaleType {
        FIT_CENTER,
        CENTER
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * Outcome of saveCroppedImageAsync: the uri the cropped image was written to, or none when
     * saving failed.
     */
    public static class CropResult {
        private final Uri mUri;

        CropResult(Uri uri) {
            mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }

        public boolean isSuccessful() {
            return mUri != null;
        }
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        mFixedAspectRatio = fixedAspectRatio;
        mOverlayView.invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        mCropShape = cropShape;
        mOverlayView.invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        mOverlayView.invalidate();
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        mAutoZoomEnabled = autoZoomEnabled;
        applyScaleType();
    }

    public void setShowProgressBar(boolean showProgressBar) {
        mShowProgressBar = showProgressBar;
        updateProgressBar();
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        applyScaleType();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /**
     * Loads the image off the main thread and shows it; a later call replaces an earlier one that
     * has not finished. An unreadable uri leaves the view empty (the error is logged).
     */
    public void setImageUriAsync(final Uri uri) {
        final int load = ++mLoadCount;
        mBitmap = null;
        mImageView.setImageBitmap(null);
        mBusy = true;
        updateProgressBar();
        final Context context = getContext().getApplicationContext();
        sExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(context, uri);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Failed to load image " + uri, e);
            }
            final Bitmap loaded = bitmap;
            mMainHandler.post(() -> {
                if (load != mLoadCount) {
                    return;
                }
                mBitmap = loaded;
                mImageView.setImageBitmap(loaded);
                applyScaleType();
                mBusy = false;
                updateProgressBar();
            });
        });
    }

    /**
     * Crops the shown image, scales the crop down to fit reqWidth x reqHeight (never up), writes it
     * to the uri in the given format and reports the outcome to the listener set at that time. Does
     * nothing while no image is shown.
     */
    public void saveCroppedImageAsync(final Uri saveUri, final Bitmap.CompressFormat saveCompressFormat,
            final int saveCompressQuality, final int reqWidth, final int reqHeight) {
        final Bitmap source = mBitmap;
        if (source == null) {
            Log.w(TAG, "No image to crop");
            return;
        }
        final Rect window = getCropWindow();
        final boolean oval = mCropShape == CropShape.OVAL;
        final Context context = getContext().getApplicationContext();
        mBusy = true;
        updateProgressBar();
        sExecutor.execute(() -> {
            boolean saved = false;
            try {
                Bitmap cropped = crop(source, window, oval, reqWidth, reqHeight);
                try (OutputStream out = context.getContentResolver().openOutputStream(saveUri)) {
                    if (out == null) {
                        throw new IOException("Cannot open " + saveUri);
                    }
                    saved = cropped.compress(saveCompressFormat, saveCompressQuality, out);
                }
                if (!saved) {
                    throw new IOException("Failed to compress the cropped image");
                }
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Failed to save cropped image to " + saveUri, e);
            }
            final boolean success = saved;
            mMainHandler.post(() -> {
                mBusy = false;
                updateProgressBar();
                if (mOnCropImageCompleteListener != null) {
                    mOnCropImageCompleteListener.onCropImageComplete(this, new CropResult(success ? saveUri : null));
                }
            });
        });
    }

    private void updateProgressBar() {
        mProgressBar.setVisibility(mShowProgressBar && mBusy ? VISIBLE : GONE);
    }

    private void applyScaleType() {
        if (mScaleType == ScaleType.CENTER) {
            mImageView.setScaleType(mAutoZoomEnabled ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER);
        } else {
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        mOverlayView.invalidate();
    }

    /**
     * Part of the image visible in the view, in image pixels; the whole image before layout.
     */
    private RectF getVisibleImageRect() {
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        if (mImageView.getWidth() == 0 || mImageView.getHeight() == 0) {
            return image;
        }
        Matrix toView = new Matrix(mImageView.getImageMatrix());
        toView.postTranslate(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        Matrix toImage = new Matrix();
        if (!toView.invert(toImage)) {
            return image;
        }
        RectF viewRect = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
        toImage.mapRect(viewRect);
        if (!image.intersect(viewRect)) {
            return new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        return image;
    }

    /**
     * The crop window in image pixels: the visible part of the image, narrowed to its centred
     * square when the aspect ratio is fixed.
     */
    private Rect getCropWindow() {
        RectF visible = getVisibleImageRect();
        if (mFixedAspectRatio) {
            float size = Math.min(visible.width(), visible.height());
            float left = visible.centerX() - size / 2;
            float top = visible.centerY() - size / 2;
            visible.set(left, top, left + size, top + size);
        }
        Rect window = new Rect();
        visible.round(window);
        window.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        if (window.isEmpty()) {
            window.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        return window;
    }

    private static Bitmap crop(Bitmap source, Rect window, boolean oval, int reqWidth, int reqHeight) {
        float scale = 1f;
        if (reqWidth > 0 && reqHeight > 0) {
            scale = Math.min(1f, Math.min((float) reqWidth / window.width(), (float) reqHeight / window.height()));
        }
        int width = Math.max(1, Math.round(window.width() * scale));
        int height = Math.max(1, Math.round(window.height() * scale));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (oval) {
            Path path = new Path();
            path.addOval(new RectF(0, 0, width, height), Path.Direction.CW);
            canvas.clipPath(path);
        }
        canvas.drawBitmap(source, window, new RectF(0, 0, width, height), paint);
        return result;
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + uri);
        }
        int degrees = readRotation(context, uri);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Rotation stored in the image's EXIF orientation tag; 0 when there is none or it cannot be
     * read.
     */
    private static int readRotation(Context context, Uri uri) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                orientation = new ExifInterface(uri.getPath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try (InputStream in = open(context, uri)) {
                    orientation = new ExifInterface(in)
                            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                }
            }
        } catch (IOException | RuntimeException e) {
            // No readable EXIF data: the image is shown as stored.
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /**
     * Dims the image outside the crop window and outlines the window (oval or rectangle), with
     * rule-of-thirds lines when the guidelines are on.
     */
    private class CropOverlayView extends View {
        private final Paint mDimPaint = new Paint();
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mGuidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CropOverlayView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            mDimPaint.setColor(0xB0000000);
            mBorderPaint.setColor(0xAAFFFFFF);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(3 * density);
            mGuidelinePaint.setColor(0xAAFFFFFF);
            mGuidelinePaint.setStrokeWidth(density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mBitmap == null) {
                return;
            }
            Matrix toView = new Matrix(mImageView.getImageMatrix());
            toView.postTranslate(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
            RectF window = new RectF(getCropWindow());
            toView.mapRect(window);

            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (mCropShape == CropShape.OVAL) {
                outside.addOval(window, Path.Direction.CW);
            } else {
                outside.addRect(window, Path.Direction.CW);
            }
            canvas.drawPath(outside, mDimPaint);

            if (mGuidelines == Guidelines.ON) {
                float thirdW = window.width() / 3;
                float thirdH = window.height() / 3;
                for (int i = 1; i <= 2; i++) {
                    canvas.drawLine(window.left + thirdW * i, window.top, window.left + thirdW * i, window.bottom, mGuidelinePaint);
                    canvas.drawLine(window.left, window.top + thirdH * i, window.right, window.top + thirdH * i, mGuidelinePaint);
                }
            }
            if (mCropShape == CropShape.OVAL) {
                canvas.drawOval(window, mBorderPaint);
            } else {
                canvas.drawRect(window, mBorderPaint);
            }
        }
    }
}
