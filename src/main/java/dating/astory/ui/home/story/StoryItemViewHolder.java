/*
 * Holds the views of one story item and owns the StoryItemPresenter that fills them. Views are
 * bound before the presenter is created, because the presenter's constructor sets a click listener
 * on clickView.
 */
package dating.astory.ui.home.story;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class StoryItemViewHolder extends StoryViewHolder {
    @BindView(R.id.click) View clickView;
    @BindView(R.id.photo) ImageView imageView;
    @BindView(R.id.coin) View coinView;
    @BindView(R.id.premium) View premiumView;
    @BindView(R.id.storyName) TextView storyNameView;
    @BindView(R.id.story) View storyView;

    private StoryItemPresenter mPresenter;

    public StoryItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mPresenter = new StoryItemPresenter(this);
    }

    @Override
    public int getType() {
        // Reports ITEM, the type StoriesViewHolder looks for when deciding whether to show its
        // empty text.
        return StoryViewType.ITEM;
    }

    @NonNull
    public Context getContext() {
        return itemView.getContext();
    }

    @NonNull
    public StoryItemPresenter getPresenter() {
        return mPresenter;
    }
}
