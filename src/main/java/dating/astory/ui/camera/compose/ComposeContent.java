/*
 * Describes a media post being composed: the input file, its media type, the overlay layers, the
 * size of the display they were placed on, and the question, permanent and mute settings.
 * Instances are made only through the nested Builder, whose build() passes itself to the private
 * constructor, which checks that a non-photo has an input file. There are no setters.
 * scaleForPosting picks a factor that fits the display into a 720 by 1280 box and hands it to
 * changeDensity, which rescales every layer and both display sizes into a new ComposeContent and
 * leaves this one unchanged.
 */
package dating.astory.ui.camera.compose;

import android.support.annotation.NonNull;

import dating.astory.model.post.MediaUri;
import dating.astory.model.util.TempFile;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.util.Assertions;
import dating.astory.util.log.LogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComposeContent {

    private static final LogManager log = new LogManager("ComposeContent");

    /**
     * Target box for scaleForPosting; the ratio 1280/720 is the aspect that the display's aspect
     * is compared against.
     */
    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;

    private TempFile mInputFile;
    private List<Layer> mLayerList = new ArrayList<>();

    private int mDisplayWidth;
    private int mDisplayHeight;
    private long mQuestionId;
    private boolean mIsPermanent;
    private boolean mIsMute;
    private MediaUri.Type mMediaType;

    private ComposeContent(@NonNull Builder builder) {
        // A photo may be built without an input file. Any other media type, including a null one
        // because null is not PHOTO, must have a file, or Assertions.throwIfNull receives the null
        // together with this message.
        if (builder.mediaType != MediaUri.Type.PHOTO) {
            Assertions.throwIfNull(builder.inputFile, "path should be not null for media type " + builder.mediaType);
        }
        mInputFile = builder.inputFile;
        mMediaType = builder.mediaType;
        // The builder's list is taken as is, not copied, so later changes to a list passed into
        // layerList show through in this content.
        mLayerList = builder.layerList;
        mDisplayWidth = builder.displayWidth;
        mDisplayHeight = builder.displayHeight;
        mQuestionId = builder.questionId;
        mIsPermanent = builder.isPermanent;
        mIsMute = builder.isMute;
    }

    /**
     * Each layer supplies its scaled form through changeDensityBy, and the new list is wrapped
     * unmodifiable. The display sizes are multiplied and truncated by the int cast, so 1440 times
     * 0.5 gives 720.
     */
    private ComposeContent changeDensity(float densityFactory) {
        ArrayList<Layer> scaled = new ArrayList<>(mLayerList.size());
        for (Layer base : mLayerList) {
            Layer scaledLayer = base.changeDensityBy(densityFactory);
            scaled.add(scaledLayer);
        }
        final int displayWidth = (int) (mDisplayWidth * densityFactory);
        final int displayHeight = (int) (mDisplayHeight * densityFactory);

        return create()
                .mediaType(mMediaType)
                .inputFile(mInputFile)
                .layerList(Collections.unmodifiableList(scaled))
                .displayWidth(displayWidth)
                .displayHeight(displayHeight)
                .questionId(mQuestionId)
                .isPermanent(mIsPermanent)
                .isMute(mIsMute)
                .build();
    }

    /**
     * Calls getPath on the input file directly, so it needs a content that has a file. A photo may
     * have been built without one.
     */
    public String getInputFilePath() {
        return mInputFile.getPath();
    }

    public TempFile getInputFile() {
        return mInputFile;
    }

    public MediaUri.Type getMediaType() {
        return mMediaType;
    }


    /**
     * Returns the stored list itself. It is the builder's mutable default when no list was set,
     * and unmodifiable after changeDensity.
     */
    public List<Layer> getLayerList() {
        return mLayerList;
    }

    public int getDisplayWidth() {
        return mDisplayWidth;
    }

    public int getDisplayHeight() {
        return mDisplayHeight;
    }

    public long getQuestionId() {
        return mQuestionId;
    }

    public boolean isPermanent() {
        return mIsPermanent;
    }

    public boolean isMute() {
        return mIsMute;
    }

    /**
     * Compares height/width against 1280/720. A taller display is scaled so its height becomes
     * 1280; otherwise its width becomes 720, keeping the aspect. For example, 1000x2560 has aspect
     * 2.56, so the factor is 1280/2560 = 0.5, giving 500x1280. 1440x1440 gives factor 0.5 and
     * 720x720. 360x640 gives factor 2 and is scaled up to 720x1280.
     */
    public ComposeContent scaleForPosting() {
        final int dispWidth = getDisplayWidth();
        final int dispHeight = getDisplayHeight();

        // A zero width with a positive height makes aspect infinite, which takes the height
        // branch.
        final float aspect = dispHeight * 1.f / dispWidth;
        final float desireAspect = MAX_HEIGHT * 1.f / MAX_WIDTH;

        float scaleFactor;
        if (aspect > desireAspect) {
            final int desireHeight = MAX_HEIGHT;
            scaleFactor = desireHeight * 1.f / dispHeight;
        } else {
            final int desireWidth = MAX_WIDTH;
            scaleFactor = desireWidth * 1.f / dispWidth;
        }
        return changeDensity(scaleFactor);
    }

    @Override
    public String toString() {
        // Labels the input file as mPath and leaves out the media type.
        return "ComposeContent{" +
                "mPath='" + mInputFile + '\'' +
                ", mLayerList=" + mLayerList +
                ", mDisplayWidth=" + mDisplayWidth +
                ", mDisplayHeight=" + mDisplayHeight +
                ", mQuestionId=" + mQuestionId +
                ", mIsPermanent=" + mIsPermanent +
                ", mIsMute=" +mIsMute+
                '}';
    }

    public static Builder create() {
        return new Builder();
    }

    public static Builder create(ComposeContent content) {
        return new Builder(content);
    }

    /**
     * Starts with an empty mutable layer list and zero, false or null for the rest. A builder
     * given no media type and no file therefore fails the input-file check in the constructor.
     */
    public static class Builder {
        private TempFile inputFile;
        private List<Layer> layerList = new ArrayList<>();

        private MediaUri.Type mediaType;
        private int displayWidth;
        private int displayHeight;
        private long questionId;
        private boolean isPermanent;
        private boolean isMute;

        public Builder() {
        }

        /**
         * Copies every field from an existing content, sharing its layer list and input file
         * objects rather than duplicating them.
         */
        public Builder(ComposeContent content) {
            inputFile = content.mInputFile;
            layerList = content.mLayerList;
            displayWidth = content.mDisplayWidth;
            displayHeight = content.mDisplayHeight;
            questionId = content.mQuestionId;
            isPermanent = content.mIsPermanent;
            mediaType = content.mMediaType;
            isMute = content.mIsMute;
        }

        /**
         * Most setters are package-private, so code outside this package can set only the layer
         * list before build().
         */
        Builder inputFile(TempFile inputFile) {
            this.inputFile = inputFile;
            return this;
        }

        Builder mediaType(MediaUri.Type mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder layerList(List<Layer> layerList) {
            this.layerList = layerList;
            return this;
        }

        Builder displayWidth(int displayWidth) {
            this.displayWidth = displayWidth;
            return this;
        }

        Builder displayHeight(int displayHeight) {
            this.displayHeight = displayHeight;
            return this;
        }

        Builder questionId(long questionId) {
            this.questionId = questionId;
            return this;
        }

        Builder isPermanent(boolean isPermanent) {
            this.isPermanent = isPermanent;
            return this;
        }

        Builder isMute(boolean isMute) {
            this.isMute = isMute;
            return this;
        }

        public ComposeContent build() {
            return new ComposeContent(this);
        }
    }
}
