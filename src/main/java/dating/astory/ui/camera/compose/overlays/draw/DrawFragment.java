/*
 * A full-screen dialog for freehand drawing on a post. It forwards touch, undo, done, size and
 * colour input to DrawPresenter, and implements DrawView so the presenter can push back lines,
 * brush size, colour, undo visibility and controls visibility. The presenter and the view can be
 * ready in either order: setPresenter and onViewCreated both call setupPresenter, which attaches
 * the view only once both exist. While a stroke is drawn, the controls fade out on press and back
 * in on release, and both fades share one animator field.
 */
package dating.astory.ui.camera.compose.overlays.draw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.layer.DrawLayer;
import dating.astory.ui.camera.compose.view.BrushView;
import dating.astory.ui.camera.compose.view.ColorView;
import dating.astory.ui.camera.compose.view.SizeSelectorButton;
import dating.astory.ui.camera.compose.view.SizeView;

import java.util.LinkedList;

public class DrawFragment extends DialogFragment implements DrawView, View.OnTouchListener{
	/**
	 * Fade duration in milliseconds for showing and hiding the controls.
	 */
	private static final int ANIMATION_DURATION = 150;
	private DrawPresenter mPresenter;
	private ViewPropertyAnimator mAnimator;
	/**
	 * Set at the end of onViewCreated, after all bindings and listeners exist, so setupPresenter
	 * never hands the presenter a half-built view.
	 */
	private boolean mIsViewCreated;

	@BindView(R.id.draw)
	BrushView mBrushView;
	@BindView(R.id.undo)
	View mUndoView;
	@BindView(R.id.done)
	View mDoneView;
	@BindView(R.id.size)
	SizeView mSizeView;
	@BindView(R.id.sizeSelector)
	SizeSelectorButton mSizeSelectorButton;
	@BindView(R.id.color)
	ColorView mColorView;
	@BindView(R.id.controls)
	View mControlsView;

	public void setPresenter(DrawPresenter presenter){
		mPresenter = presenter;
		setupPresenter();
	}

	private void setupPresenter(){
		// If setPresenter runs before the view exists, nothing happens until onViewCreated calls
		// this again; if it runs after, the view is attached at once.
		if(mIsViewCreated && mPresenter != null){
			mPresenter.setView(this);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// No frame, so the dialog content fills its window with the compose theme.
		setStyle(STYLE_NO_FRAME, R.style.AppTheme_Compose_EditText);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_compose_draw, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
		ButterKnife.bind(this, view);
		// The presenter may be set after onViewCreated. The listeners below read mPresenter only
		// when they are invoked.
		mUndoView.setOnClickListener(v -> mPresenter.undo());
		// The brush view's current lines are handed over, and the presenter stores them in the
		// editing draw layer.
		mDoneView.setOnClickListener(v -> mPresenter.done(mBrushView.getLines()));
		mBrushView.setNotDraw(true);

		// All touches on the drawing surface go through onTouch below.
		mBrushView.setOnTouchListener(this);
		mSizeView.setOnSizeSelectorListener(size -> mPresenter.setSize(size));
		// Toggles the size picker based on its current visibility and keeps the button's expanded
		// state in step.
		mSizeSelectorButton.setOnClickListener(v -> {
			if(mSizeView.getVisibility() == View.VISIBLE){
				mSizeView.hide();
				mSizeSelectorButton.setExpanded(false);
			}else{
				mSizeView.show();
				mSizeSelectorButton.setExpanded(true);
			}
		});
		mColorView.setOnColorChangeListener(color -> mPresenter.setColor(color));

		mIsViewCreated = true;
		setupPresenter();
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// destroy clears the subscriptions made in the presenter's setView; the presenter may
		// still be null if it was never set.
		if(mPresenter != null){
			mPresenter.destroy();
		}
	}

	@Override
	public void showUndo(){
		mUndoView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideUndo(){
		mUndoView.setVisibility(View.GONE);
	}

	@Override
	public void setColor(int color){
		mBrushView.setColor(color);
		mSizeView.setColor(color);
	}

	@Override
	public void setSize(int size){
		mBrushView.setSize(size);
		mSizeView.setSize(size);
	}

	@Override
	public void setLines(LinkedList<DrawLayer.Line> lines){
		mBrushView.setLines(lines);
	}

	@Override
	public void close(){
		dismiss();
	}

	@Override
	public void showControls(){
		// The running fade's listener is removed before cancelling, so that fade cannot finish by
		// making the view invisible; the new fade-in then starts from whatever alpha is current.
		if(mAnimator != null){
			mAnimator.setListener(null);
			mAnimator.cancel();
		}else{
			// With no fade running, the controls are either hidden at alpha 1 or fully shown, so
			// alpha is dropped to 0 and the view made visible before fading in.
			mControlsView.setAlpha(0);
			mControlsView.setVisibility(View.VISIBLE);
		}
		mAnimator = mControlsView.animate()
								 .alpha(1)
								 .setDuration(ANIMATION_DURATION)
								 .setInterpolator(new FastOutSlowInInterpolator())
								 .setListener(new AnimatorListenerAdapter(){
									 @Override
									 public void onAnimationEnd(Animator animation){
										 mAnimator = null;
										 mControlsView.setVisibility(View.VISIBLE);
										 mControlsView.setAlpha(1);
									 }
								 });
		mAnimator.start();
	}

	@Override
	public void hideControls(){
		// Unlike showControls, the old listener is kept, so a cancelled fade-in still runs its end
		// callback before the new fade-out is assigned.
		if(mAnimator != null){
			mAnimator.cancel();
		}
		mAnimator = mControlsView.animate()
								 .alpha(0)
								 .setDuration(ANIMATION_DURATION)
								 .setInterpolator(new FastOutSlowInInterpolator())
								 .setListener(new AnimatorListenerAdapter(){
									 @Override
									 public void onAnimationEnd(Animator animation){
										 mAnimator = null;
										 mControlsView.setVisibility(View.INVISIBLE);
										 // The view is left invisible at full alpha; showControls
										 // resets alpha to 0 before it fades in again.
										 mControlsView.setAlpha(1);
									 }
								 });
		mAnimator.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event){
		// Every event, whatever its action, is passed on to the editing draw layer through the
		// presenter.
		mPresenter.sendDrawingTouchEvent(event);
		// controls are hidden while a stroke is being drawn
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				mPresenter.onDrawStart();
				break;
			case MotionEvent.ACTION_UP:
				mPresenter.onDrawEnd();
				break;
		}
		// Returning true consumes the gesture, so the move and up events that follow a down also
		// come here.
		return true;
	}
}
