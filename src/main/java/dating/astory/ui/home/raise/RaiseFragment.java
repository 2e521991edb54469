/*
 * Frameless dialog that shows the raise state and the boost price, and passes close, add-story and
 * boost taps to a RaisePresenter, which calls back through the RaiseView methods. The presenter
 * may arrive before or after the view exists. setPresenter and onViewCreated both call
 * setupPresenter, which attaches this fragment only once both have happened. Navigation opens
 * CameraActivity or PromoteActivity using the fragment's context.
 */
package dating.astory.ui.home.raise;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.camera.CameraActivity;
import dating.astory.ui.paid.promote.PromoteActivity;
import dating.astory.ui.paid.promote.PromoteType;
import dating.astory.view.CoinsTextView;
import dating.astory.view.IconButton;

public class RaiseFragment extends DialogFragment implements RaiseView {
   public static final String TAG = "RaiseFragment";

   @BindView(R.id.visibility)
   RaiseTextView mRaiseTextView;
   @BindView(R.id.addLayout)
   ViewGroup mAddLayout;
   @BindView(R.id.addButton)
   View mAddButton;
   @BindView(R.id.boostLayout)
   ViewGroup mBoostLayout;
   @BindView(R.id.boostButton)
   View mBoostButton;
   @BindView(R.id.coinsCount)
   CoinsTextView mCoinsTextView;
   @BindView(R.id.closeButton)
   IconButton mCloseButton;

   /**
    * Set at the end of onViewCreated, after the views are bound and the listeners are wired, so
    * the presenter is never handed a view whose fields are still unbound.
    */
   private boolean mIsViewCreated;

   private RaisePresenter mPresenter;

   public void setPresenter(RaisePresenter presenter) {
      mPresenter = presenter;
      setupPresenter();
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_Raise);
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.raise_fragment, container, false);
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      ButterKnife.bind(this, view);
      // Each action has a layout and a button that lead to the same presenter call, so a tap on
      // either one triggers it.
      mCloseButton.setOnClickListener((v) -> mPresenter.close());
      mAddLayout.setOnClickListener((v) -> mPresenter.addNewStory());
      mAddButton.setOnClickListener((v) -> mPresenter.addNewStory());
      mBoostLayout.setOnClickListener((v) -> mPresenter.boostMe());
      mBoostButton.setOnClickListener((v) -> mPresenter.boostMe());
      mIsViewCreated = true;
      setupPresenter();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Releases the presenter's subscriptions when the view goes away; a later setView subscribes
      // again from scratch.
      mPresenter.destroy();
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
   }

   private void setupPresenter() {
      if (mIsViewCreated && mPresenter != null) {
         mPresenter.setView(this);
      }
   }

   @Override
   public void close() {
      dismiss();
   }

   @Override
   public void setRaiseState(RaiseState raiseState) {
      mRaiseTextView.setState(raiseState);
   }

   @Override
   public void setCoins(int coinsCount) {
      mCoinsTextView.setCoins(coinsCount);
   }

   @Override
   public void showCamera() {
      CameraActivity.show(getContext());
   }

   @Override
   public void showBoostMe() {
      PromoteActivity.show(getContext(), PromoteType.FEED, "profile_get_att");
   }

   @Override
   public void showEmptyProfileMessage() {
      // The dialog's click listener goes back through the presenter, so it sends the same
      // analytics event and opens the camera just as the add button does.
      PromoteActivity.showPrevent(getContext(), (dialog, which) -> mPresenter.addNewStory());
   }
}
