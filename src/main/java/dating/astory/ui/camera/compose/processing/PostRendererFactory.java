/*
 * Picks a renderer by media type after scaling the content for posting: photos go to
 * BitmapPostRenderer and videos to VideoPostRenderer. Any other type throws
 * IllegalArgumentException.
 */
package dating.astory.ui.camera.compose.processing;

import android.content.Context;

import dating.astory.model.post.MediaUri;
import dating.astory.ui.camera.compose.ComposeContent;
import dating.astory.util.log.LogManager;

public class PostRendererFactory {

    private static final LogManager log = new LogManager("PostRendererFactory");

    private Context mContext;

    public PostRendererFactory(Context context) {
        mContext = context;
    }

    public PostRenderer createRenderer(ComposeContent content) {
        // The media type is read from the scaled content, which is also what the chosen renderer
        // receives.
        ComposeContent scaled = content.scaleForPosting();

        PostRenderer postRenderer;
        MediaUri.Type type = scaled.getMediaType();
        switch (type) {
            case PHOTO:
                postRenderer = new BitmapPostRenderer(mContext, scaled);
                break;

            case VIDEO:
                postRenderer = new VideoPostRenderer(mContext, scaled);
                break;

            default:
                throw new IllegalArgumentException("Unknown content type for " + scaled);
        }

        return postRenderer;
    }

}
