// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (ui/chat/ChatPresenter), with only the members they use.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/**
 * Loads an image url into a view; the list uses it for the authors' avatars.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String url);
}
