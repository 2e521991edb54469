/*
 * Shows two pairs of counters, one for likes and one for matches, each as a plain total text plus
 * a badge for the new count. The child views are looked up by id only once inflation finishes, so
 * the setters work only after onFinishInflate has run.
 */
package dating.astory.ui.likes;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.view.CustomTextView;
import dating.astory.view.LikesBadgeView;

public class BadgesView extends LinearLayout {
	@BindView(R.id.fakeLikesCount) CustomTextView mFakeLikesCountView;
	@BindView(R.id.likesBadge) LikesBadgeView mLikesBadgeView;

	@BindView(R.id.fakeMatchesCount) CustomTextView mFakeMatchesCountView;
	@BindView(R.id.matchesBadge) LikesBadgeView mMatchesBadgeView;

	public BadgesView(Context context) {
		super(context);
	}

	public BadgesView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binding happens here rather than in a constructor because the XML children exist only
		// now; this view is both the field holder and the tree that is searched.
		ButterKnife.bind(this, this);
	}

	/**
	 * The total is shown as a decimal string and the new count goes to the badge unchanged.
	 */
	public void setNewLikesCount(int likesCount, int newLikesCount) {
		mFakeLikesCountView.setText(String.valueOf(likesCount));
		mLikesBadgeView.setCount(newLikesCount);
	}

	public void setNewMatchesCount(int matchesCount, int newMatchescount) {
		mFakeMatchesCountView.setText(String.valueOf(matchesCount));
		mMatchesBadgeView.setCount(newMatchescount);
	}
}
