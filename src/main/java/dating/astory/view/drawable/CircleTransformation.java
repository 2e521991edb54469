package dating.astory.view.drawable;

import android.content.Context;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Glide transformation that crops the centre square of an image and cuts it to a circle; the
 * corners become transparent. The app's name for CropCircleTransformation.
 */
public class CircleTransformation extends CropCircleTransformation {

    public CircleTransformation(Context context) {
        super(context);
    }
}
