/*
 * Builds one newest-first list of the device's photos and videos from the MediaStore and adds each
 * item's thumbnail path when a thumbnail is found. getImages does this work on an io thread: it
 * opens four cursors, wraps each in a DataFetcher subclass that turns the current row into a
 * LibraryItem or Thumbnail and then advances, and passes them to DataMerger. DataMerger
 * interleaves images and videos by date taken and pairs each item with a thumbnail by parent id.
 * All cursors are closed in a finally block. Permission checks and requests go through
 * PermissionManager for the read-storage permission.
 */
package dating.astory.ui.camera.library;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import dating.astory.app.App;
import dating.astory.manager.PermissionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DeviceLibraryFetcher implements LibraryFetcher {

    @Inject App mApp;
    @Inject PermissionManager mPermissionManager;

    private static final String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
    /**
     * The bucket id is the decimal string of the lower-cased path's hashCode.
     */
    private static final String CAMERA_IMAGE_BUCKET_ID = getBucketId(CAMERA_IMAGE_BUCKET_NAME);

    DeviceLibraryFetcher() {
        // Injection fills mApp and mPermissionManager here, before any other method can use them.
        App.get().getUiComponent().inject(this);
    }

    @Override
    public Observable<List<LibraryItem>> getImages() {
        // Each subscription runs a new query on an io thread and delivers the finished list on the
        // main thread.
        return Observable.fromCallable(() -> getImageInBackground(mApp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<LibraryItem>> getMoreImages() {
        return null;
    }

    @Override
    public boolean hasMore() {
        // getImages returns every item in one list, so there is never a further page.
        return false;
    }

    @Override
    public boolean isAuthorized() {
        return PermissionManager.isPermissionsGranted(mApp, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public Observable<Boolean> authorize(Activity activity) {
        // If the system says a rationale should be shown, the permission is requested again;
        // otherwise the app's system settings screen is opened.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionManager.requestPermissions(activity, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            PermissionManager.showSystemSettings(activity);
        }

        // Maps each permission the manager emits to whether it is the read-storage permission.
        return mPermissionManager.observePermission()
                .map(permission -> Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission));
    }

    @Override
    public Observable<Boolean> authorize(Fragment fragment) {
        return authorize(fragment.getActivity());
    }

    private List<LibraryItem> getImageInBackground(Context context) {
        Cursor imageCursor = null;
        Cursor imageThumbnailsCursor = null;
        Cursor videoCursor = null;
        Cursor videoThumbnailsCursor = null;
        try {
            imageCursor = getImageCursor(context);
            imageThumbnailsCursor = getImageThumbnailsCursor(context);
            videoCursor = getVideoCursor(context);
            videoThumbnailsCursor = getVideoThumbnailsCursor(context);

            // The thumbnail counts give only an initial capacity; the list still grows when there
            // are more media rows than thumbnails.
            final ArrayList<LibraryItem> result = new ArrayList<>(imageThumbnailsCursor.getCount() + videoThumbnailsCursor.getCount());

            DataMerger merger = new DataMerger(
                    new ImageFetcher(imageCursor),
                    new ImageThumbnailsFetcher(imageThumbnailsCursor),
                    new VideoFetcher(videoCursor),
                    new VideoThumbnailsFetcher(videoThumbnailsCursor));
            // Fills result in place, in date order, with images and videos interleaved.
            merger.merge(result);
            return result;
        } finally {
            // Closes every cursor that was opened, including when a query or the merge throws
            // partway through.
            if (imageThumbnailsCursor != null) {
                imageThumbnailsCursor.close();
            }
            if (imageCursor != null) {
                imageCursor.close();
            }
            if (videoThumbnailsCursor != null) {
                videoThumbnailsCursor.close();
            }
            if (videoCursor != null) {
                videoCursor.close();
            }
        }
    }

    private Cursor getImageCursor(Context context) {
        final String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media._ID};

        // Sorted newest first by DATE_TAKEN; the merge depends on this order to produce a
        // date-ordered result.
        return context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
    }

    private Cursor getImageThumbnailsCursor(Context context) {
        final String[] projection = {
                MediaStore.Images.Thumbnails.DATA,
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID};

        // Sorted by parent image id, not by date, so matches can come out of order; the merger's
        // skip maps handle that.
        return context.getContentResolver().query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Thumbnails.IMAGE_ID + " DESC");
    }

    private Cursor getVideoCursor(Context context) {
        final String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media._ID};

        // Sorted newest first, like the image cursor, so the two streams can be merged.
        return context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
    }

    private Cursor getVideoThumbnailsCursor(Context context) {
        final String[] projection = {
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails._ID,
                MediaStore.Video.Thumbnails.VIDEO_ID};

        // Sorted by parent video id, in the same way as image thumbnails.
        return context.getContentResolver().query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Thumbnails.VIDEO_ID + " DESC");
    }

    private static String getBucketId(String string) {
        return String.valueOf(string.toLowerCase().hashCode());
    }

    /**
     * Merges the two date-sorted media streams and pairs each item with its thumbnail.
     * mImageThumbnail and mVideoThumbnail hold the next unread thumbnail from each stream, and
     * thumbnails passed over while searching wait in the skip maps until their parent item comes
     * up.
     */
    private static class DataMerger {
        private final ImageFetcher mImageFetcher;
        private final ImageThumbnailsFetcher mImageThumbnailsFetcher;
        private final VideoFetcher mVideoFetcher;
        private final VideoThumbnailsFetcher mVideoThumbnailsFetcher;

        private Thumbnail mImageThumbnail;
        private Thumbnail mVideoThumbnail;

        /**
         * Keyed by parent id; when a second thumbnail has the same parent id, put replaces the
         * first one.
         */
        private final Map<Long, Thumbnail> mSkippedImageThumbnails = new HashMap<>();
        private final Map<Long, Thumbnail> mSkippedVideoThumbnails = new HashMap<>();

        DataMerger(ImageFetcher imageFetcher,
                   ImageThumbnailsFetcher imageThumbnailsFetcher,
                   VideoFetcher videoFetcher,
                   VideoThumbnailsFetcher videoThumbnailsFetcher) {
            mImageFetcher = imageFetcher;
            mImageThumbnailsFetcher = imageThumbnailsFetcher;
            mVideoFetcher = videoFetcher;
            mVideoThumbnailsFetcher = videoThumbnailsFetcher;
        }

        /**
         * Reads one item and one thumbnail ahead from each stream, then repeatedly takes the newer
         * of the two items until both streams are empty. Once one stream is empty, the rest of the
         * other is appended in its own order.
         */
        void merge(ArrayList<LibraryItem> result) {
            LibraryItem image = mImageFetcher.getNextImage();
            LibraryItem video = mVideoFetcher.getNextVideo();
            mImageThumbnail = mImageThumbnailsFetcher.getNextThumbnail();
            mVideoThumbnail = mVideoThumbnailsFetcher.getNextThumbnail();
            while (video != null || image != null) {
                if (image == null) {
                    video = tryAttachVideoThumbnail(video, mVideoThumbnail, mVideoThumbnailsFetcher);
                    result.add(video);
                    video = mVideoFetcher.getNextVideo();
                } else if (video == null) {
                    image = tryAttachImageThumbnail(image, mImageThumbnail, mImageThumbnailsFetcher);
                    result.add(image);
                    image = mImageFetcher.getNextImage();
                } else {
                    // The comparison is strict, so ties go to the video: an image and a video both
                    // taken at 200 add the video first.
                    if (image.getDateTaken() > video.getDateTaken()) {
                        image = tryAttachImageThumbnail(image, mImageThumbnail, mImageThumbnailsFetcher);
                        result.add(image);
                        image = mImageFetcher.getNextImage();
                    } else {
                        video = tryAttachVideoThumbnail(video, mVideoThumbnail, mVideoThumbnailsFetcher);
                        result.add(video);
                        video = mVideoFetcher.getNextVideo();
                    }
                }
            }
        }

        private LibraryItem tryAttachVideoThumbnail(LibraryItem video, Thumbnail thumbnail, VideoThumbnailsFetcher fetcher) {
            // Builds a copy with the thumbnail URI. Thumbnails passed over while looking for a match
            // are kept by parent id for later videos.
            Thumbnail match = mSkippedVideoThumbnails.remove(video.getId());
            // Example: for video 5 with stream thumbnails for parents 9 then 5, thumbnail 9 is
            // stored, 5 matches, and the stream moves one past it. A later video 9 then finds its
            // thumbnail in the map without reading the stream. If there is no match, the rest of
            // the stream is drained into the map.
            while (match == null && thumbnail != null) {
                if (video.getId() == thumbnail.getParentId()) {
                    match = thumbnail;
                } else {
                    mSkippedVideoThumbnails.put(thumbnail.getParentId(), thumbnail);
                }
                thumbnail = fetcher.getNextThumbnail();
            }
            // Saves the stream position so the next call resumes after the last thumbnail read.
            mVideoThumbnail = thumbnail;
            if (match != null) {
                return LibraryItem.create(video).thumbnailUri(match.getData()).build();
            }
            // Without a match the item is returned unchanged, with no thumbnail URI.
            return video;
        }

        private LibraryItem tryAttachImageThumbnail(LibraryItem image, Thumbnail thumbnail, ImageThumbnailsFetcher fetcher) {
            // Same rule as for videos: passed-over image thumbnails are kept by parent id.
            Thumbnail match = mSkippedImageThumbnails.remove(image.getId());
            // The map is checked first, so a thumbnail read earlier for this image is used without
            // reading the stream again.
            while (match == null && thumbnail != null) {
                if (image.getId() == thumbnail.getParentId()) {
                    match = thumbnail;
                } else {
                    mSkippedImageThumbnails.put(thumbnail.getParentId(), thumbnail);
                }
                thumbnail = fetcher.getNextThumbnail();
            }
            mImageThumbnail = thumbnail;
            if (match != null) {
                return LibraryItem.create(image).thumbnailUri(match.getData()).build();
            }
            return image;
        }
    }

    /**
     * Resolves its column indexes once; getColumnIndexOrThrow throws when a required column is
     * missing from the cursor.
     */
    private static class ImageFetcher extends DataFetcher {

        private final int mDataColumn;
        private final int mDateTakenColumn;
        private final int mIdColumn;
        private final int mOrientationColumn;

        ImageFetcher(Cursor cursor) {
            super(cursor);
            mDataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            mDateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
            mIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            // getColumnIndex returns -1 when the cursor has no orientation column, and
            // getOrientation then gives 0.
            mOrientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
        }

        private String getData() {
            return mCursor.getString(mDataColumn);
        }

        private long getDateTaken() {
            return mCursor.getLong(mDateTakenColumn);
        }

        private long getId() {
            return mCursor.getLong(mIdColumn);
        }

        private int getOrientation() {
            return mOrientationColumn == -1 ? 0 : mCursor.getInt(mOrientationColumn);
        }

        LibraryItem getNextImage() {
            if (!hasItem()) {
                return null;
            }

            // Reads the current row before next() moves the cursor, so the row is never skipped or
            // read twice.
            final LibraryItem image = LibraryItem.create()
                    .sourceType(LibrarySource.DEVICE)
                    .id(getId())
                    .dateTaken(getDateTaken())
                    .uri(getData())
                    .setVideo(false)
                    .orientation(getOrientation())
                    .build();
            next();
            return image;
        }
    }

    private static class VideoFetcher extends DataFetcher {

        private final int mDataColumn;
        private final int mDateTakenColumn;
        private final int mIdColumn;

        VideoFetcher(Cursor cursor) {
            super(cursor);
            mDataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            mDateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);
            mIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        }

        private String getData() {
            return mCursor.getString(mDataColumn);
        }

        private long getDateTaken() {
            return mCursor.getLong(mDateTakenColumn);
        }

        private long getId() {
            return mCursor.getLong(mIdColumn);
        }

        LibraryItem getNextVideo() {
            if (!hasItem()) {
                return null;
            }

            final LibraryItem video = LibraryItem.create()
                    .sourceType(LibrarySource.DEVICE)
                    .id(getId())
                    .dateTaken(getDateTaken())
                    .uri(getData())
                    .setVideo(true)
                    .build();
            next();
            return video;
        }
    }

    /**
     * Column indexes come from the image-thumbnail constants; the parent id comes from VIDEO_ID.
     */
    private static class VideoThumbnailsFetcher extends DataFetcher {

        private final int mDataColumn;
        private final int mIdColumn;
        private final int mVideoIdColumn;

        VideoThumbnailsFetcher(Cursor cursor) {
            super(cursor);
            mDataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            mIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
            mVideoIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.VIDEO_ID);
        }

        String getData() {
            return mCursor.getString(mDataColumn);
        }

        long getId() {
            return mCursor.getLong(mIdColumn);
        }

        long getVideoId() {
            return mCursor.getLong(mVideoIdColumn);
        }

        Thumbnail getNextThumbnail() {
            if (!hasItem()) {
                return null;
            }

            // The thumbnail keeps only the parent video id and the file path; the thumbnail's own
            // _ID is not used.
            final Thumbnail thumbnail = new Thumbnail(getVideoId(), getData());
            next();
            return thumbnail;
        }
    }

    private static class ImageThumbnailsFetcher extends DataFetcher {

        private final int mDataColumn;
        private final int mIdColumn;
        private final int mImageIdColumn;

        ImageThumbnailsFetcher(Cursor cursor) {
            super(cursor);
            mDataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            mIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
            mImageIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID);
        }

        private String getData() {
            return mCursor.getString(mDataColumn);
        }

        private long getId() {
            return mCursor.getLong(mIdColumn);
        }

        private long getImageId() {
            return mCursor.getLong(mImageIdColumn);
        }

        Thumbnail getNextThumbnail() {
            if (!hasItem()) {
                return null;
            }

            // The parent id is IMAGE_ID, which the merger compares with LibraryItem.getId.
            final Thumbnail thumbnail = new Thumbnail(getImageId(), getData());
            next();
            return thumbnail;
        }
    }

    /**
     * Shared cursor walker: mHasItem is true while the cursor points at a row that has not yet
     * been consumed.
     */
    private abstract static class DataFetcher {
        final Cursor mCursor;
        private boolean mHasItem;

        DataFetcher(Cursor cursor) {
            mCursor = cursor;
            // moveToFirst returns false for an empty cursor, so the first getNext call on it
            // returns null.
            mHasItem = cursor.moveToFirst();
        }

        boolean next() {
            // Becomes false after the last row, and every later getNext call then returns null.
            mHasItem = mCursor.moveToNext();
            return mHasItem;
        }

        boolean hasItem() {
            return mHasItem;
        }
    }
}
