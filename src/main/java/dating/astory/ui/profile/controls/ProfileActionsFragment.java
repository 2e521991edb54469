package dating.astory.ui.profile.controls;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.error.Error;
import dating.astory.model.purchases.Purchase;
import dating.astory.ui.chat.ChatActivity;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;
import dating.astory.ui.likes.page.SelectScenarioDialog;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.view.FeedLikeButton;

import java.util.List;

/**
 * Action bar at the bottom of another user's profile: introduce me through the concierge, like
 * toggle (showing also whether that user likes me) and chat. ProfileActivity hands it the
 * presenter, also when the fragment was restored after recreation; the presenter gets this view
 * once the buttons exist and is destroyed with the fragment.
 */
public class ProfileActionsFragment extends Fragment implements ProfileActionsView {

    private ProfileActionsPresenter mPresenter;

    private View mConciergeButton;
    private FeedLikeButton mLikeButton;
    private View mChatButton;

    private boolean mIsOutgoingLiked;

    public ProfileActionsFragment() {
    }

    /**
     * May be called before or after the view is created; the presenter is given this view only
     * when the buttons exist.
     */
    public void setPresenter(ProfileActionsPresenter presenter) {
        mPresenter = presenter;
        if (mLikeButton != null) {
            mPresenter.setView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_actions, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConciergeButton = view.findViewById(R.id.concierge);
        mLikeButton = (FeedLikeButton) view.findViewById(R.id.like);
        mChatButton = view.findViewById(R.id.chat);

        mConciergeButton.setOnClickListener(v -> mPresenter.clickConcierge());
        mLikeButton.setOnClickListener(v -> {
            // Shown at once; the user update after the request sets the server's state again.
            boolean isLiked = !mIsOutgoingLiked;
            setOutgoingLiked(isLiked);
            mPresenter.toggleLike(isLiked);
        });
        mChatButton.setOnClickListener(v -> mPresenter.clickChat());

        if (mPresenter != null) {
            mPresenter.setView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mConciergeButton = null;
        mLikeButton = null;
        mChatButton = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void setIncomingLiked(boolean isLiked) {
        if (mLikeButton != null) {
            mLikeButton.setIncoming(isLiked);
        }
    }

    @Override
    public void setOutgoingLiked(boolean isLiked) {
        mIsOutgoingLiked = isLiked;
        if (mLikeButton != null) {
            mLikeButton.setLiked(isLiked);
        }
    }

    @Override
    public void showBuyCoins(String from) {
        BuyCoinsActivity.show(getContext(), from);
    }

    @Override
    public void showChat(String chatId) {
        ChatActivity.show(getContext(), chatId);
    }

    @Override
    public void showCreateNewScenario() {
        CreatingScenarioActivity.showNew(getContext(), "intro");
    }

    @Override
    public void showError(Error error) {
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSelectScenarioDialog(List<Scenario> scenarios, Purchase introPurchase) {
        // The "create new" text goes back with the choice, so the presenter can tell that row
        // apart from a real scenario.
        final String scenarioCreateText = getString(R.string.scenario_create_new_message);
        SelectScenarioDialog.create(getContext())
                .scenarios(scenarios)
                .canCreateScenario()
                .titleWithCoins(introPurchase.getPrice())
                .listener((titleResId, text) -> mPresenter.onSelectedScenario(scenarioCreateText, text, introPurchase))
                .build()
                .show();
    }
}
