/*
 * Holds one entry of a likes list page, pairing a Like with the page it belongs to and exposing
 * its selection and display state as streams. The state starts as LOCKED or USUAL from the like's
 * lock flag. For unlocked likes, setSelectable switches it between USUAL and SELECTABLE; a locked
 * entry stays LOCKED. Selection starts false and is kept apart from the state.
 */
package dating.astory.ui.likes.page;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import dating.astory.model.like.Like;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LikeUser {

	private String mUserId;
	private Like  mLike;

	/**
	 * Starts at false so isSelected can unbox getValue before any setSelected call.
	 */
	private BehaviorSubject<Boolean> mIsSelected = BehaviorSubject.createDefault(false);
	/**
	 * A behavior subject, so a presenter that subscribes after construction still receives the
	 * initial state pushed in the constructor.
	 */
	private Subject<State>           mState      = BehaviorSubject.create();
	private int mPage;

	LikeUser(@NonNull Like like, int page) {
		mLike = like;
		mUserId = like.getUserId();
		mState.onNext(like.isLocked() ? State.LOCKED : State.USUAL);
		mPage = page;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// PUBLIC API
	////////////////////////////////////////////////////////////////////////////////////////////////

	public String getUserId() {
		return mUserId;
	}

	public Like getLike() {
		return mLike;
	}

	public boolean isSelected() {
		return mIsSelected.getValue();
	}

	public Observable<Boolean> observeIsSelected() {
		return mIsSelected;
	}

	public void setSelected(boolean isSelected) {
		mIsSelected.onNext(isSelected);
	}

	public void setSelectable(boolean isSelectable) {
		// Locked likes ignore selecting mode: for example, setSelectable(true) on a locked like
		// emits nothing, and observers keep LOCKED.
		if (!mLike.isLocked()) {
			mState.onNext(isSelectable ? State.SELECTABLE : State.USUAL);
		}
	}

	public int getPage() {
		return mPage;
	}

	public Observable<State> observeState() {
		return mState;
	}

	public enum State {LOCKED, USUAL, SELECTABLE}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// PAGES
	////////////////////////////////////////////////////////////////////////////////////////////////

	@IntDef({PAGE_I_LIKE, PAGE_LIKES_ME, PAGE_MUTUAL})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Page {}

	public static final int PAGE_I_LIKE   = 0;
	public static final int PAGE_LIKES_ME = 1;
	public static final int PAGE_MUTUAL   = 2;
}
