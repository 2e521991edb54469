/*
 * Full-screen viewer for a single Post that arrives as a serializable intent extra. onCreate
 * builds a MultiContentView over the photo and video views, then sends the launching intent
 * through onNewIntent. A first launch and a later delivered intent therefore take the same path:
 * show the progress bar, then hand the post to the content view. The bar is hidden when the
 * content view reports that its content has loaded. resume, pause and destroy are forwarded to the
 * content view from the matching lifecycle callbacks.
 */
package dating.astory.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dating.astory.R;
import dating.astory.model.post.Post;
import dating.astory.ui.common.BaseActivity;
import dating.astory.util.Assertions;
import dating.astory.view.MultiContentView;
import dating.astory.view.TextureVideoView;

public class PostActivity extends BaseActivity {
    private static final String EXTRA_POST = "post";

    private MultiContentView mMultiContentView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView; requesting one
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.viewer_section);

        ImageView photoView = (ImageView)findViewById(R.id.photo);
        TextureVideoView videoView = (TextureVideoView)findViewById(R.id.video);
        mMultiContentView = new MultiContentView(photoView, videoView, findViewById(R.id.multiContentContainer));
        mMultiContentView.setVolume(1f);
        mMultiContentView.setAutoplay(true);
        mMultiContentView.setVideoLooping(true);
        // The loaded callback's duration argument is ignored; its only use is to hide the spinner.
        mMultiContentView.setOnContentLoadedListener(duration -> hideProgress());
        mMultiContentView.startVideo();

        // The bar must be looked up before onNewIntent below, because showProgress there
        // dereferences it.
        mProgressBar = (ProgressBar)findViewById(R.id.progress);

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the extra is absent, post is null and is still passed to setPost unchanged.
        Post post = (Post)intent.getSerializableExtra(EXTRA_POST);

        showProgress();
        mMultiContentView.setPost(post);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMultiContentView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMultiContentView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMultiContentView.destroy();
    }

    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Only post is checked for null here; the extra must be Serializable for putExtra, matching
     * the cast in onNewIntent.
     */
    public static void show(@NonNull Context context, @NonNull Post post) {
        Assertions.throwIfNull(post);
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra(EXTRA_POST, post);
        context.startActivity(intent);
    }
}
