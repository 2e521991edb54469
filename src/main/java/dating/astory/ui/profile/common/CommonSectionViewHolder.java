/*
 * Renders the shared profile section, covering coins, premium status, avatar, name, work,
 * education, distance, likes and gifts counters, permission prompts and the invite block. Clicks
 * on the action views are forwarded to a lazily created CommonSectionPresenter, and the presenter
 * in turn calls the package-private setters here to update the views. The presenter's subscription
 * follows the item view's window attachment: subscribe on attach, unsubscribe on detach. The
 * presenter must therefore exist, via createPresenter, before the view is attached or clicked.
 */
package dating.astory.ui.profile.common;

import android.arch.lifecycle.LifecycleOwner;
import android.content.res.Resources;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import dating.astory.R;
import dating.astory.model.user.User;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionViewHolder;
import dating.astory.ui.home.invite.InviteViewHolder;
import dating.astory.view.drawable.CircleTransformation;

/**
 * Registers itself as the item view's attach-state listener so the presenter subscription follows
 * attachment to the window.
 */
class CommonSectionViewHolder extends SectionViewHolder implements View.OnAttachStateChangeListener {

    /**
     * Created on first createPresenter call and reused afterwards; every click lambda and attach
     * callback dereferences it.
     */
    private CommonSectionPresenter mPresenter;
    private InviteViewHolder mInviteViewHolder;

    @BindView(R.id.mineSection)
    View mineSectionView;
    @BindView(R.id.addCoins)
    View addCoinsView;
    @BindView(R.id.premiumStatus)
    TextView premiumStatusView;
    @BindView(R.id.coinsCount)
    TextView coinsCountView;
    @BindView(R.id.getMore)
    View getMoreView;

    @BindView(R.id.avatar)
    ImageView avatarView;
    @BindView(R.id.name)
    TextView nameView;
    @BindView(R.id.work)
    TextView workView;
    @BindView(R.id.addWork)
    Button addWorkButton;
    @BindView(R.id.education)
    TextView educationView;
    @BindView(R.id.addEducation)
    Button addEducationButton;
    @BindView(R.id.location)
    View locationView;
    @BindView(R.id.distance)
    TextView distanceView;

    @BindView(R.id.likes)
    TextView likesView;
    @BindView(R.id.gifts)
    TextView giftsView;

    @BindView(R.id.permissions)
    View permissionsView;
    @BindView(R.id.notifications)
    View notificationsView;
    @BindView(R.id.notificationsAllow)
    View notificationsAllowButton;
    @BindView(R.id.locationAllow)
    View locationAllowButton;

    @BindView(R.id.activate)
    View activateView;
    @BindView(R.id.space)
    View spaceView;
    @BindView(R.id.unlike)
    Button unlikeButton;

    /**
     * The bound view fields are dereferenced right after super returns, so they must already be
     * populated by then or the listener setup throws.
     */
    CommonSectionViewHolder(final View itemView) {
        super(itemView);
        // The item view's context is cast to LifecycleOwner, so this holder can only be built
        // inside a context implementing that interface, otherwise a ClassCastException is thrown.
        mInviteViewHolder = new InviteViewHolder(itemView.findViewById(R.id.inviteLayout), (LifecycleOwner) itemView.getContext());
        mInviteViewHolder.setCoinsResId(R.drawable.ic_coin_wrapped);
        itemView.addOnAttachStateChangeListener(this);

        // Lambdas read mPresenter when clicked, not when registered, so a null presenter at
        // registration time is fine as long as it is created before any click.
        notificationsAllowButton.setOnClickListener(v -> mPresenter.clickAllowNotifications());
        locationAllowButton.setOnClickListener(v -> mPresenter.clickAllowLocation());
        activateView.setOnClickListener(v -> mPresenter.clickActivate());
        getMoreView.setOnClickListener(v -> mPresenter.clickGetMore());
        addCoinsView.setOnClickListener(v -> mPresenter.clickAddCoins());
        addWorkButton.setOnClickListener(v -> mPresenter.addWork());
        addEducationButton.setOnClickListener(v -> mPresenter.addEducation());
        unlikeButton.setOnClickListener(v -> mPresenter.unlike());
    }

    /**
     * Lazy creation guarantees a single presenter per holder no matter how often this is called.
     */
    @Override
    protected SectionContract.Presenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new CommonSectionPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        mPresenter.subscribe();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        mPresenter.unsubscribe();
    }

    /**
     * getQuantityString picks the plural form from coins and also formats coins into it, so 1 and
     * 5 may yield differently worded titles.
     */
    void setCoinsCount(int coins) {
        Resources res = getContext().getResources();
        coinsCountView.setText(res.getQuantityString(R.plurals.profile_coins_title, coins, coins));
    }

    void updatePremiumButton(boolean isPremium) {
        Resources res = getContext().getResources();
        String status;
        if (isPremium) {
            status = res.getString(R.string.profile_premium_active);
        } else {
            status = res.getString(R.string.profile_premium_action);
        }
        premiumStatusView.setText(status);
    }

    /**
     * Shows ph_avatar while loading and ic_user_dummy if the load fails, then crops the image into
     * a circle.
     */
    void setAvatar(String avatar) {
        Glide.with(getContext())
                .load(avatar)
                .placeholder(R.drawable.ph_avatar)
                .error(AppCompatResources.getDrawable(getContext(), R.drawable.ic_user_dummy))
                .fitCenter()
                .centerCrop()
                .transform(new CircleTransformation(getContext()))
                .into(avatarView);
    }

    /**
     * The age is appended only when positive, so age 25 gives the name followed by ", 25" while
     * age 0 leaves the bare name.
     */
    void setUserName(User user) {
        StringBuilder name = new StringBuilder(user.getName());
        if (user.getAge() > 0) {
            name.append(", ").append(user.getAge());
        }
        nameView.setText(name);
    }

    void setPremiumBadge(boolean isPremium) {
        // The badge goes in the right-hand compound drawable slot; passing 0 for every slot
        // removes it.
        if (isPremium) nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vic_premium, 0);
        else nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * The add button is hidden first so it ends up visible only when work is null or empty and the
     * profile is editable; non-empty text always hides it.
     */
    void setWork(final String work, final boolean isEditable) {
        addWorkButton.setVisibility(View.GONE);
        if (TextUtils.isEmpty(work)) {
            workView.setVisibility(View.GONE);
            if (isEditable) addWorkButton.setVisibility(View.VISIBLE);
        } else {
            workView.setText(work);
            workView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visibility rules as setWork: a null or empty value hides the text and shows the add
     * button only if editable.
     */
    void setEducation(String education, final boolean isEditable) {
        addEducationButton.setVisibility(View.GONE);
        if (TextUtils.isEmpty(education)) {
            educationView.setVisibility(View.GONE);
            if (isEditable) addEducationButton.setVisibility(View.VISIBLE);
        } else {
            educationView.setText(education);
            educationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hidden for one's own profile; otherwise any distance under 1 uses the near text, and larger
     * values are truncated, so 3.7 is shown as 3.
     */
    void setDistance(boolean isMe, float distance) {
        if (isMe) {
            distanceView.setVisibility(View.GONE);
        } else {
            String distanceStr;
            if (distance < 1) distanceStr = getContext().getString(R.string.profile_distance_format_near);
            else distanceStr = getContext().getString(R.string.profile_distance_format_far, (int) distance);

            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText(distanceStr);
        }
    }

    void setLikesCount(int count) {
        likesView.setText(String.valueOf(count));
    }

    void setGiftsCount(int count) {
        giftsView.setText(String.valueOf(count));
    }

    /**
     * Toggles the invite holder's root view, using GONE so it takes no layout space when hidden.
     */
    void setInviteVisibility(boolean isVisible) {
        mInviteViewHolder.itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The whole permissions block is hidden when neither request is needed; otherwise each row is
     * shown only for its own flag.
     */
    void showPermissionsRequest(boolean notifications, boolean location) {
        if (notifications || location) {
            notificationsView.setVisibility(notifications ? View.VISIBLE : View.GONE);
            locationView.setVisibility(location ? View.VISIBLE : View.GONE);
            permissionsView.setVisibility(View.VISIBLE);
        } else {
            permissionsView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden unlike button takes no layout space.
     */
    void setUnlikeVisible(boolean isVisible) {
        unlikeButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
