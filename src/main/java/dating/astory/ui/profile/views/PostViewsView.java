/*
 * Callbacks the presenter uses to reach the screen, beyond the progress and error calls of
 * RequestView.
 */
package dating.astory.ui.profile.views;

import android.content.Context;
import android.support.annotation.NonNull;

import dating.astory.ui.common.RequestView;

interface PostViewsView extends RequestView {

    Context getContext();

    void setViewsCount(int count);

    void setSpectatorsAdapter(@NonNull SpectatorsAdapter adapter);
}
