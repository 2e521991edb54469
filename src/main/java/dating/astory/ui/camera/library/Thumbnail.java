/*
 * Holds a parent id with a data string; both are final and set only in the constructor.
 */
package dating.astory.ui.camera.library;

public class Thumbnail {

    private final long mParentId;
    private final String mData;

    public Thumbnail(long parentId, String data) {
        mParentId = parentId;
        mData = data;
    }

    public long getParentId() {
        return mParentId;
    }

    public String getData() {
        return mData;
    }

}
