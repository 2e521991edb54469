/*
 * Text view that shows the label and text colour RaiseHelper gives for its current RaiseState.
 * Each constructor creates the helper. setState stores the new state and repaints at once.
 * onFinishInflate paints the initial state, so an inflated view shows GOOD before any setState
 * call.
 */
package dating.astory.ui.home.raise;

import android.content.Context;
import android.util.AttributeSet;

import dating.astory.view.CustomTextView;

public class RaiseTextView extends CustomTextView {

   private RaiseState mRaiseState = RaiseState.GOOD;
   private RaiseHelper mRaiseHelper;

   public RaiseTextView(Context context) {
      super(context);
      init();
   }

   public RaiseTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init();
   }

   public RaiseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init();
   }

   private void init() {
      mRaiseHelper = new RaiseHelper(getContext());
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      updateState();
   }

   public void setState(RaiseState state) {
      mRaiseState = state;
      updateState();
   }

   private void updateState() {
      setText(mRaiseHelper.getText(mRaiseState));
      setTextColor(mRaiseHelper.getTextColor(mRaiseState));
   }
}
