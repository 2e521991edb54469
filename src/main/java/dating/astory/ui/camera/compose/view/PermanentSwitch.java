package dating.astory.ui.camera.compose.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

/**
 * Switch for the post's lifetime. Checked means the post lasts 24 hours, so the switch shows the
 * opposite of isPermanent: setIsPermanent(p) checks it when p is false, and the listener (which
 * gets the raw checked state) must negate it to get isPermanent back.
 */
public class PermanentSwitch extends FrameLayout {

    @BindView(R.id.switchView)
    Switch mSwitchView;

    public PermanentSwitch(Context context) {
        super(context);
        init();
    }

    public PermanentSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Uses the Switch given as a child in the layout, or adds one when there is none.
     */
    private void init() {
        if (findViewById(R.id.switchView) == null) {
            Switch switchView = new Switch(getContext());
            switchView.setId(R.id.switchView);
            addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        ButterKnife.bind(this, this);
    }

    public void setIsPermanent(boolean isPermanent) {
        mSwitchView.setChecked(!isPermanent);
    }

    public void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitchView.setOnCheckedChangeListener(listener);
    }
}
