/*
 * Holds a mutable text color, size and typeface name. The package-private copy constructor
 * duplicates all three and multiplies only the size.
 */
package dating.astory.ui.camera.compose.overlays.layer;

/**
 * Text style of a TextLayer. The size is in raw pixels.
 */
public class Font {

    private int mColor;
    private float mSize;
    private String mTypeface;

    public Font() {
    }

    /**
     * Copy with the size multiplied by sizeScaleFactor.
     */
    Font(Font font, float sizeScaleFactor) {
        mColor = font.mColor;
        // For example, size 40 with a factor of 1.5 gives 60.
        mSize = font.mSize * sizeScaleFactor;
        mTypeface = font.mTypeface;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public float getSize() {
        return mSize;
    }

    public void setSize(float size) {
        mSize = size;
    }

    public String getTypeface() {
        return mTypeface;
    }

    public void setTypeface(String typeface) {
        mTypeface = typeface;
    }

    /**
     * The color prints in hex with no leading zeros, so 0x0000FF prints as ff.
     */
    @Override public String toString() {
        return "Font{" +
                "color=" + Integer.toHexString(mColor) +
                ", size=" + mSize +
                ", typeface='" + mTypeface + '\'' +
                '}';
    }
}
