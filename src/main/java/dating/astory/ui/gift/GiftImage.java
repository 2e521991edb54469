/*
 * Maps a flower count to a drawable and caches one GiftImage per count. Counts above 17 are
 * clamped, so getGiftImage(25) returns the cached image for 17.
 */
package dating.astory.ui.gift;

import android.util.SparseArray;
import android.util.SparseIntArray;

import dating.astory.R;

public class GiftImage {

    private static SparseIntArray mImageMap = new SparseIntArray(16);

    /**
     * Cache keyed by the clamped count; each entry is created on first request.
     */
    private static SparseArray<GiftImage> mImages = new SparseArray<>(16);

    private int mResId;

    private GiftImage(int presentCount) {
        // Counts 1 to 16 come from the map; a count of zero or below has no entry, so
        // SparseIntArray returns its default of 0.
        if (presentCount < 17) {
            mResId = mImageMap.get(presentCount);
        } else {
            mResId = R.drawable.flower_17;
        }
    }

    public int getImageResId() {
        return mResId;
    }

    public static GiftImage getGiftImage(int presentCount) {
        if (presentCount > 17) presentCount = 17;

        if (mImages.indexOfKey(presentCount) < 0) {
            mImages.put(presentCount, new GiftImage(presentCount));
        }

        return mImages.get(presentCount);
    }

    static {
        // Runs at class initialization, before any getGiftImage call, so the constructor always
        // sees a filled map.
        mImageMap.put(1, R.drawable.flower_1);
        mImageMap.put(2, R.drawable.flower_2);
        mImageMap.put(3, R.drawable.flower_3);
        mImageMap.put(4, R.drawable.flower_4);
        mImageMap.put(5, R.drawable.flower_5);
        mImageMap.put(6, R.drawable.flower_6);
        mImageMap.put(7, R.drawable.flower_7);
        mImageMap.put(8, R.drawable.flower_8);
        mImageMap.put(9, R.drawable.flower_9);
        mImageMap.put(10, R.drawable.flower_10);
        mImageMap.put(11, R.drawable.flower_11);
        mImageMap.put(12, R.drawable.flower_12);
        mImageMap.put(13, R.drawable.flower_13);
        mImageMap.put(14, R.drawable.flower_14);
        mImageMap.put(15, R.drawable.flower_15);
        mImageMap.put(16, R.drawable.flower_16);
        mImageMap.put(17, R.drawable.flower_17);
    }
}
