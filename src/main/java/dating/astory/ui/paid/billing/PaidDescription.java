/*
 * Holds three Android resource ids for one paid feature page: image, title and text. They are set
 * only in the constructor and read through getters.
 */
package dating.astory.ui.paid.billing;

class PaidDescription {

    private int imageResId;
    private int titleResId;

    public PaidDescription(int imageResId, int titleResId, int textResId) {
        this.imageResId = imageResId;
        this.titleResId = titleResId;
        this.textResId = textResId;
    }

    private int textResId;

    public int getImageResId() {
        return imageResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getTextResId() {
        return textResId;
    }
}
