/*
 * Shows a bottom sheet where the user picks with a seek bar how many users to include, sees the
 * coin price, and then starts or cancels. The fragment is a passive view: it forwards seek bar and
 * button events to a UserSelectorPresenter and only renders what the presenter pushes back. The
 * presenter is created from a Builder through setBuilder and is attached only once it exists and
 * onViewCreated has run, so either of the two may come first. Closing goes through dismiss, which
 * hides the sheet or, once the fragment is paused, removes it directly.
 */
package dating.astory.ui.likes.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import dating.astory.R;
import dating.astory.util.Assertions;
import dating.astory.view.CoinsButton;

public class UserSelectorFragment
    extends Fragment
    implements UserSelectorView
{
    public static final String TAG = "UserSelectorDialog";
    private SeekBar                  mSeekBar;
    private BottomSheetBehavior      mBehavior;
    private CoinsButton              mStartButton;
    private Button                   mCancelButton;
    private TextView                 mSelectedCountView;
    private UserSelectorPresenter    mPresenter;
    private boolean                  mIsViewCreated;
    private boolean                  mIsStopped;
    private Context                  mContext;

    /**
     * Hiding the sheet, by a drag or by dismiss, reports a cancel and removes the fragment; for
     * example a cancel click already calls close, the sheet reaches STATE_HIDDEN, and this second
     * cancel is ignored by the presenter's guard, leaving only the removal.
     */
    private BottomSheetBehavior.BottomSheetCallback    mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback()
    {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState)
        {
            if ( newState == BottomSheetBehavior.STATE_HIDDEN )
            {
                mPresenter.cancel();
                finishFragment();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset)
        {
        }
    };

    /**
     * Builds the presenter from the builder's listeners and model; if the view already exists it
     * is attached right away, otherwise onViewCreated attaches it.
     */
    public void setBuilder(Builder builder)
    {
        this.mPresenter = new UserSelectorPresenter(builder.onCancelClickListener, builder.onStartClickListener, builder.pageModel);
        setupPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The inflater is cloned with the themed context from getContext so the layout takes the
        // selector style rather than the plain activity theme.
        return inflater.cloneInContext(getContext()).inflate(R.layout.concierge_selector, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mBehavior = BottomSheetBehavior.from(view.findViewById(R.id.bottomSheet));
        mBehavior.setBottomSheetCallback(mBottomSheetCallback);
        // Opened fully expanded at once; onStart repeats this whenever the fragment becomes
        // visible again.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        mSeekBar = view.findViewById(R.id.seekBar);
        mStartButton = view.findViewById(R.id.start);
        mCancelButton = view.findViewById(R.id.cancel);
        mSelectedCountView = view.findViewById(R.id.selectedCount);

        mStartButton.setOnClickListener(v -> mPresenter.startScenario());
        mCancelButton.setOnClickListener(v -> mPresenter.cancel());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Each progress change, from a drag or from setSelectedCount below, goes to the
                // presenter, which stores it in the page model.
                mPresenter.setSelectedCount(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        // Set before setupPresenter so the presenter is attached here when setBuilder ran earlier.
        mIsViewCreated = true;
        setupPresenter();
    }

    private void setupPresenter()
    {
        if ( mPresenter != null && mIsViewCreated )
        {
            mPresenter.setView(this);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        if ( mBehavior != null )
        {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mIsStopped = false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // While paused, dismiss removes the fragment with a transaction instead of hiding the
        // sheet.
        mIsStopped = true;
        // Leaving the screen counts as a cancel unless the scenario was already started or
        // cancelled.
        mPresenter.stop();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The presenter exists only if setBuilder was called; destroy clears its subscriptions.
        if ( mPresenter != null )
        {
            mPresenter.destroy();
        }
    }



    @Override
    public Context getContext()
    {
        // Created once and cached: the activity wrapped in the selector theme, used here and for
        // inflation.
        if ( mContext == null )
        {
            mContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Concierge_Selector);
        }

        return mContext;
    }

    @Override
    public void setStartButtonEnabled(boolean isEnabled)
    {
        mStartButton.setEnabled(isEnabled);
    }

    @Override
    public void setSelectedCount(int selectedCount)
    {
        // When the value changes this fires onProgressChanged, which hands the same count back to
        // the presenter and page model.
        mSeekBar.setProgress(selectedCount);
        mSelectedCountView.setText(String.valueOf(selectedCount));
    }

    @Override
    public void setPrice(int price)
    {
        mStartButton.setCoins(price);
    }

    @Override
    public void setMaxUserCount(int maxCount)
    {
        mSeekBar.setMax(maxCount);
    }

    @Override
    public void close()
    {
        dismiss();
    }

    private void dismiss()
    {
        if ( mIsStopped )
        {
            finishFragment();
        }
        else
        {
            // Hiding triggers the sheet callback, which removes the fragment.
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void finishFragment()
    {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    public static Builder create()
    {
        return new Builder();
    }

    public static class Builder
    {
        private PageModel           pageModel;
        private OnCancelClickListener   onCancelClickListener;
        private OnStartClickListener    onStartClickListener;

        public Builder pageModel(PageModel pageModel)
        {
            this.pageModel = pageModel;
            return this;
        }

        public Builder onCancelClickListener(OnCancelClickListener onCancelClickListener)
        {
            this.onCancelClickListener = onCancelClickListener;
            return this;
        }

        public Builder onStartClickListener(OnStartClickListener onStartClickListener)
        {
            this.onStartClickListener = onStartClickListener;
            return this;
        }

        /**
         * The fragment is passed in rather than created here; the three values are checked with
         * Assertions before the presenter is built.
         */
        public UserSelectorFragment build(UserSelectorFragment fragment)
        {
            Assertions.throwIfNull(pageModel);
            Assertions.throwIfNull(onCancelClickListener);
            Assertions.throwIfNull(onStartClickListener);

            fragment.setBuilder(this);
            return fragment;
        }
    }

    public interface OnCancelClickListener
    {
        void onCancelClick();
    }

    public interface OnStartClickListener
    {
        void onStartClick();
    }
}
