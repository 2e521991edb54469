/*
 * Binds the greeting section card. It finds the switch, the add button and the nested list, hands
 * user actions to its presenter, and ties the presenter's create and destroy to window attach and
 * detach. The presenter sends data back through setItems and setGreetingsEnabled.
 */
package dating.astory.ui.concierge.management.greeting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;
import dating.astory.ui.concierge.management.ConciergeSectionViewHolder;
import dating.astory.ui.concierge.management.SectionType;

import java.util.List;

public class GreetingViewHolder extends ConciergeSectionViewHolder
        implements View.OnAttachStateChangeListener {

    private GreetingAdapter mAdapter;
    private SwitchCompat mGreetingSwitch;
    private GreetingPresenter mPresenter;

    public GreetingViewHolder(View itemView) {
        super(itemView);
        itemView.addOnAttachStateChangeListener(this);
        mGreetingSwitch = (SwitchCompat) itemView.findViewById(R.id.greetNewVisitors);
        // The lambdas read mPresenter only when fired, so setPresenter must run before the user
        // touches the card or the card is attached.
        mGreetingSwitch.setOnCheckedChangeListener((button, isChecked) ->
                mPresenter.greetNewVisitors(isChecked));
        itemView.findViewById(R.id.addNew).setOnClickListener(v -> mPresenter.addNew());
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
        mAdapter = new GreetingAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    @Override
    public SectionType getType() {
        return SectionType.GREETING;
    }

    public void setItems(List<Scenario> items) {
        mAdapter.setItems(items);
    }

    public void setPresenter(GreetingPresenter presenter) {
        mPresenter = presenter;
    }

    public void setGreetingsEnabled(boolean isEnabled) {
        // The listener is removed while the checked state is set, so a value coming from the
        // presenter does not call greetNewVisitors back and activate or deactivate a scenario
        // again. It is then restored for user taps.
        mGreetingSwitch.setOnCheckedChangeListener(null);
        mGreetingSwitch.setChecked(isEnabled);
        mGreetingSwitch.setOnCheckedChangeListener((button, isChecked) ->
                mPresenter.greetNewVisitors(isChecked));
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        mPresenter.create();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        mPresenter.destroy();
    }
}
