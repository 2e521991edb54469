/*
 * List row for the invite card that acts as the view for an InvitePresenter. It binds its button
 * and coin label, creates the presenter, registers it on the given lifecycle and routes button
 * taps to it. setCoins renders the reward text with a coin icon in place of a marker character.
 * showInviteDialog builds a Branch short link carrying the referral user id and, once the link is
 * ready, opens the Facebook app invite dialog with it.
 */
package dating.astory.ui.home.invite;

import android.arch.lifecycle.LifecycleOwner;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import dating.astory.R;
import dating.astory.util.ContextUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

public class InviteViewHolder extends RecyclerView.ViewHolder implements InviteView {

    @BindView(R.id.invite) Button mInviteButton;
    @BindView(R.id.getCoins) TextView mCoinsView;

    /**
     * Drawable used as the coin icon. Change it with setCoinsResId before calling setCoins,
     * because setCoins reads it only while building the text.
     */
    private int mCoinsResId = R.drawable.ic_coin_wrapped_18dp;

    private InvitePresenter mPresenter;

    public InviteViewHolder (View root, @NonNull LifecycleOwner lifecycleOwner) {
        super(root);
        // Binding must come before the click listener is attached, because binding is what sets
        // mInviteButton.
        ButterKnife.bind(this, root);

        mPresenter = new InvitePresenter(this);
        // An observer added to a lifecycle that is already past CREATED is still brought up to the
        // current state, so the presenter subscribes to promos even when the row is created late.
        lifecycleOwner.getLifecycle().addObserver(mPresenter);

        mInviteButton.setOnClickListener(view -> mPresenter.invite());
    }

    public void setCoinsResId(int coinsResId) {
        mCoinsResId = coinsResId;
    }

    @Override
    public void setCoins(int coins) {

        Resources res = itemView.getResources();

        // The trailing "-" is a placeholder character that the image span below covers with the
        // coin icon.
        String coinsValue = String.valueOf(coins) + "-";
        String baseText = res.getString(R.string.get_coins_for_each, coinsValue);

        SpannableStringBuilder builder = new SpannableStringBuilder(baseText);

        ImageSpan imageSpan = new ImageSpan(mCoinsView.getContext(), mCoinsResId, DynamicDrawableSpan.ALIGN_BASELINE);
        // This points at the last character of the coin value, the "-". Example: for 5 coins and a
        // text such as "Get 5- for each", "5-" starts at index 4, so start is 4 + 2 - 1 = 5 and
        // the icon covers the range 5 to 6.
        int start = baseText.indexOf(coinsValue) + coinsValue.length() - 1;

        builder.setSpan(imageSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mCoinsView.setText(builder);
    }

    @Override
    public void showInviteDialog(String referralUserId) {

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("user/12345")
                .setContentImageUrl("https://media.sample-app.example/web/share_image.png")
                .addContentMetadata("referral_user_id", referralUserId);

        LinkProperties linkProperties = new LinkProperties()
                .setChannel("Facebook")
                .setFeature("App Invite")
                .addControlParameter("$desktop_url", "https://sample-app.example")
                .addControlParameter("$android_url", "https://sample-app.example")
                .addControlParameter("$ios_url", "https://sample-app.example");

        // The short link is created asynchronously, and the callback receives either a url or an
        // error.
        branchUniversalObject.generateShortUrl(ContextUtils.getBaseActivity(itemView.getContext()), linkProperties, new Branch.BranchLinkCreateListener() {

                    @Override
                    public void onLinkCreate(String url, BranchError error) {

                        // On a link error, or when the invite dialog cannot be shown, the tap
                        // produces no visible result.
                        if (error == null) {
                            if (AppInviteDialog.canShow()) {

                                AppInviteContent content = new AppInviteContent.Builder()
                                        .setApplinkUrl(url)
                                        .setPreviewImageUrl("https://media.sample-app.example/web/share_image.png")
                                        .build();

                                AppInviteDialog.show(ContextUtils.getBaseActivity(itemView.getContext()), content);
                            }
                        }
                    }
                });
    }

    public InvitePresenter getPresenter() {
        return mPresenter;
    }
}
