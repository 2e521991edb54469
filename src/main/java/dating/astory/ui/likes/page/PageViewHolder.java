/*
 * Holds the views of one likes page and connects them to a PagePresenter. The constructor binds
 * the views with ButterKnife, wires the concierge and get-more-attention buttons to the presenter,
 * and sets up the list with a PageItemsAdapter. The presenter then pushes state back through the
 * package-private setters and show methods. Dialogs, the overlay fragment and other activities are
 * all opened from the root view's context.
 */
package dating.astory.ui.likes.page;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.ui.paid.promote.PromoteActivity;
import dating.astory.ui.paid.promote.PromoteType;
import dating.astory.util.ContextUtils;

import java.util.List;

public class PageViewHolder {

    @BindView(R.id.concierge)
    View conciergeButton;

    @BindView(R.id.conciergeStarting)
    View conciergeStartingView;

    @BindView(R.id.scenarioTitle)
    TextView scenarioTitle;

    @BindView(R.id.empty)
    View emptyView;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.getMoreAttentionLayout)
    FrameLayout mGetMoreAttentionLayout;

    @BindView(R.id.getMoreAttention)
    Button mGetMoreAttentionButton;

    private PagePresenter mPresenter;
    private PageItemsAdapter mAdapter;
    private View mRootView;

    public PageViewHolder(@NonNull View rootView) {
        mRootView = rootView;
        ButterKnife.bind(this, rootView);
        // The listeners read mPresenter when clicked, not when registered, so setPresenter may
        // come after construction but must happen before the first tap, or the tap throws a
        // NullPointerException.
        conciergeButton.setOnClickListener(view -> mPresenter.clickConcierge());
        mGetMoreAttentionButton.setOnClickListener(view -> mPresenter.getMoreAttention());
        mAdapter = createAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        // With nested scrolling turned off, the list does not take part in coordinated scrolling
        // with a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // The concierge button starts disabled, and only setItems enables it, when given a
        // non-empty list.
        conciergeButton.setEnabled(false);
    }

    void setPageModel(PageModel pageModel){
        mAdapter.setPageModel(pageModel);
    }

    private PageItemsAdapter createAdapter(@NonNull Context context) {
        return new PageItemsAdapter(context);
    }

    /**
     * An empty list disables the concierge button and shows the empty view; a null list throws at
     * isEmpty before the adapter is touched.
     */
    void setItems(List<LikeUser> likes) {
        conciergeButton.setEnabled(!likes.isEmpty());
        emptyView.setVisibility(likes.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setItems(likes);
    }

    @NonNull
    public Context getContext() {
        return mRootView.getContext();
    }

    @NonNull
    public View getRootView() {
        return mRootView;
    }

    @NonNull
    public PagePresenter getPresenter() {
        // Unlike the click handlers, this accessor fails at once with a clear message when no
        // presenter has been set.
        if (mPresenter == null) {
            throw new NullPointerException("You must set presenter before use it.");
        }
        return mPresenter;
    }

    public void setPresenter(@NonNull PagePresenter presenter) {
        mPresenter = presenter;
    }

    void showSelectScenarioDialog(List<Scenario> scenarios) {
        // The create-new label is read once here and passed to the presenter together with the
        // tapped item's text; the callback's titleResId is not forwarded.
        String scenarioCreateText = getContext().getString(R.string.scenario_create_new_message);
        SelectScenarioDialog.create(getContext())
                .scenarios(scenarios)
                .canCreateScenario()
                .listener((titleResId, text) -> mPresenter.onSelectedScenario(scenarioCreateText, text))
                .build()
                .show();
    }

    void showCreateNewScenario() {
        CreatingScenarioActivity.showNew(getContext(), "intro");
    }

    void showUserSelectorDialog(PageModel pageModel,
                                UserSelectorFragment.OnStartClickListener onStartClickListener,
                                UserSelectorFragment.OnCancelClickListener onCancelClickListener) {
        // An overlay fragment already on screen is reused. If the overlay container holds a
        // UserSelectorFragment, only its builder is swapped and no transaction runs. Otherwise any
        // other fragment there is removed and a new selector is added in one transaction, which
        // commit schedules rather than running at once.
        BaseActivity activity = ContextUtils.getBaseActivity(getContext());
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment prevFragment = fm.findFragmentById(R.id.overlay);
        UserSelectorFragment.Builder builder = UserSelectorFragment.create()
                .pageModel(pageModel)
                .onStartClickListener(onStartClickListener)
                .onCancelClickListener(onCancelClickListener);
        if (prevFragment instanceof UserSelectorFragment) {
            UserSelectorFragment userSelectorFragment = (UserSelectorFragment) prevFragment;
            userSelectorFragment.setBuilder(builder);
        } else {
            UserSelectorFragment userSelectorFragment = new UserSelectorFragment();
            userSelectorFragment.setBuilder(builder);
            FragmentTransaction transaction = fm.beginTransaction();
            if (prevFragment != null) {
                transaction.remove(prevFragment);
            }
            transaction.add(R.id.overlay, userSelectorFragment);
            transaction.commit();
        }
    }

    /**
     * Exactly one of the two views is visible: true shows the starting view, false shows the
     * concierge button.
     */
    void setInSelectingMode(boolean isSelectable) {
        if (isSelectable) {
            conciergeStartingView.setVisibility(View.VISIBLE);
            conciergeButton.setVisibility(View.GONE);
        }
        else {
            conciergeStartingView.setVisibility(View.GONE);
            conciergeButton.setVisibility(View.VISIBLE);
        }
    }

    void setSelectedScenario(Scenario scenario) {
        scenarioTitle.setText(scenario.getShortContent());
    }

    public void showGetMoreAttentionButton(boolean needShow) {
        mGetMoreAttentionLayout.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    /**
     * With a boost available, the promote screen opens for the feed type, tagged with the source
     * likes_get_att; otherwise the prevent screen opens.
     */
    void showGetMoreAttention(boolean boostAvailable) {
        if (boostAvailable) {
            PromoteActivity.show(getContext(), PromoteType.FEED,
                    "likes_get_att");
        } else {
            PromoteActivity.showPrevent(getContext());
        }
    }

    void showError(dating.astory.model.error.Error error) {
    }

    void showBuyCoins(String from) {
        BuyCoinsActivity.show(getContext(), from);
    }
}
