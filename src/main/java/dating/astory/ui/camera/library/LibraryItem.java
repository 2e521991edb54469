/*
 * Holds one library photo or video in final fields filled from a nested builder, and can read a
 * video's duration from its media metadata. create() gives a blank builder, while create(item)
 * copies every field so a caller can change some and build a new item. getVideoDuration wraps the
 * blocking metadata read in an Observable that reads on the io scheduler when subscribed and
 * delivers the result or the error on the main thread.
 */
package dating.astory.ui.camera.library;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * One photo or video of a library source. Immutable; changed copies are made with
 * create(item)...build(). The uri is a local path for the device source and a URL for the social
 * ones.
 */
public class LibraryItem {

    /**
     * The source type has no getter; it is carried into copies and printed by toString.
     */
    private final LibrarySource mSourceType;
    private final long mId;
    private final long mDateTaken;
    private final String mUri;
    private final String mThumbnailUri;
    private final boolean mIsVideo;
    private final int mOrientation;

    private LibraryItem(Builder builder) {
        mSourceType = builder.sourceType;
        mId = builder.id;
        mDateTaken = builder.dateTaken;
        mUri = builder.uri;
        mThumbnailUri = builder.thumbnailUri;
        mIsVideo = builder.isVideo;
        mOrientation = builder.orientation;
    }

    public static Builder create() {
        return new Builder();
    }

    public static Builder create(LibraryItem copyFrom) {
        return new Builder(copyFrom);
    }

    public long getId() {
        return mId;
    }

    public long getDateTaken() {
        return mDateTaken;
    }

    public String getUri() {
        return mUri;
    }

    public String getThumbnailUri() {
        return mThumbnailUri;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Reads the duration, in milliseconds, from the media metadata on the io scheduler and
     * delivers it on the main thread. Fails when the metadata cannot be read.
     */
    public Observable<Long> getVideoDuration(Context context) {
        // Only the application context is captured, so the deferred read keeps no reference to an
        // activity that may finish first.
        final Context appContext = context.getApplicationContext();
        // fromCallable defers the read until subscription, and any exception from readDuration
        // reaches the subscriber as onError.
        return Observable.fromCallable(() -> readDuration(appContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private long readDuration(Context context) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Uri uri = Uri.parse(mUri);
            String scheme = uri.getScheme();
            if (scheme != null && scheme.startsWith("http")) {
                retriever.setDataSource(mUri, new HashMap<>());
            } else if ("content".equals(scheme) || "file".equals(scheme)) {
                retriever.setDataSource(context, uri);
            } else {
                retriever.setDataSource(mUri);
            }
            // The duration comes back as a string of milliseconds, so a non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                throw new IllegalStateException("no duration for " + mUri);
            }
            return Long.parseLong(duration);
        } finally {
            // Releasing in finally frees the retriever even when setDataSource or the parse
            // throws.
            retriever.release();
        }
    }

    /**
     * Dates, thumbnail and orientation are left out of this text.
     */
    @Override public String toString() {
        return "LibraryItem{" +
                "source=" + mSourceType +
                ", id=" + mId +
                ", uri='" + mUri + '\'' +
                ", isVideo=" + mIsVideo +
                '}';
    }

    /**
     * Fields start at Java defaults (null source and uris, zero id, date and orientation, not a
     * video), and build checks none of them.
     */
    public static class Builder {
        private LibrarySource sourceType;
        private long id;
        private long dateTaken;
        private String uri;
        private String thumbnailUri;
        private boolean isVideo;
        private int orientation;

        /**
         * Both constructors are package-private, so code outside this package gets builders only
         * through create.
         */
        Builder() {
        }

        Builder(LibraryItem item) {
            sourceType = item.mSourceType;
            id = item.mId;
            dateTaken = item.mDateTaken;
            uri = item.mUri;
            thumbnailUri = item.mThumbnailUri;
            isVideo = item.mIsVideo;
            orientation = item.mOrientation;
        }

        public Builder sourceType(LibrarySource sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder dateTaken(long dateTaken) {
            this.dateTaken = dateTaken;
            return this;
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder thumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
            return this;
        }

        public Builder setVideo(boolean isVideo) {
            this.isVideo = isVideo;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current values, so later setter calls do
         * not change items already built.
         */
        public LibraryItem build() {
            return new LibraryItem(this);
        }
    }
}
