/*
 * Feeds a list of posts into a RecyclerView, inflating one media item layout per row. Each post
 * goes to that row's own presenter, together with whether the profile belongs to the current user.
 */
package dating.astory.ui.profile.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.model.post.Post;

import java.util.Collections;
import java.util.List;

class MediaSectionAdapter extends RecyclerView.Adapter<MediaItemViewHolder> {

    private LayoutInflater mInflater;

    private List<Post> mItems;
    private boolean mIsMe;

    public MediaSectionAdapter(@NonNull Context context) {
        // Starts empty so getItemCount is 0 until setPosts runs.
        mItems = Collections.emptyList();
        mInflater = LayoutInflater.from(context);
    }

    public void setPosts(@NonNull List<Post> posts, boolean isMe) {
        // The caller's list is kept as given, and every row is rebound because the whole data set
        // is reported changed.
        mItems = posts;
        mIsMe = isMe;
        notifyDataSetChanged();
    }

    @Override
    public MediaItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.profile_media_item_view, parent, false);
        return new MediaItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MediaItemViewHolder holder, int position) {
        holder.getPresenter().bind(mItems.get(position), mIsMe);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

}
