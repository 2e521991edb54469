/*
 * Shows one LikeUser as a list row and forwards the row's taps to a PageItemPresenter that the
 * holder creates for itself. The constructor binds the row's views, then wires each button, the
 * click area and the checkbox to presenter methods. It also registers the presenter for the row's
 * attach and detach events. The presenter drives the row back through the package-private setters
 * and show methods, and through BuyCoinsShower when coins must be bought.
 */
package dating.astory.ui.likes.page;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.purchases.Purchase;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.ui.paid.billing.BuyCoinsShower;

import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

@SuppressWarnings({"WeakerAccess", "unused"})
class PageItemViewHolder extends RecyclerView.ViewHolder implements BuyCoinsShower {

  @BindView(R.id.avatar) ImageView avatarView;
  @BindView(R.id.name) TextView nameView;
  @BindView(R.id.concierge) View conciergeButton;
  @BindView(R.id.chat) View chatButton;
  @BindView(R.id.click) View clickView;
  @BindView(R.id.locked) View lockedButton;
  @BindView(R.id.gifts) TextView giftsView;
  @BindView(R.id.likes) TextView likesView;
  @BindView(R.id.checkbox) CheckBox checkBox;
  @BindView(R.id.gift) View giftButton;

  // One presenter lives as long as the holder. When RecyclerView reuses the holder, the adapter
  // rebinds this same presenter to the new item instead of replacing it.
  private PageItemPresenter mPresenter;

  public PageItemViewHolder(View itemView) {
    super(itemView);
    // Binding must come first: the @BindView fields stay null until ButterKnife fills them, and
    // every listener call below dereferences one of them.
    ButterKnife.bind(this, itemView);
    mPresenter = new PageItemPresenter(this);

    clickView.setOnClickListener(view -> mPresenter.clickItemView());
    // The presenter itself is the attach-state listener, so it is told whenever this row's view is
    // attached to or detached from the window.
    itemView.addOnAttachStateChangeListener(mPresenter);

    chatButton.setOnClickListener(view -> mPresenter.clickChat());
    conciergeButton.setOnClickListener(view -> mPresenter.clickConcierge());
    lockedButton.setOnClickListener(view -> mPresenter.clickLocked());

    // CompoundButton calls this listener for programmatic changes as well as user taps, so
    // setSelected also reaches onChecked whenever it actually changes the value.
    checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> mPresenter.onChecked(isChecked));
    giftButton.setOnClickListener(view -> mPresenter.clickGift());
  }

  @NonNull
  public Context getContext() {
    return itemView.getContext();
  }

  @NonNull
  public PageItemPresenter getPresenter() {
    return mPresenter;
  }

  // The placeholder shows while the URL loads, and ic_user_dummy replaces it if loading fails.
  // When blur is true, the image is blurred first and then cropped to a circle, because the
  // transformations run in the order given.
  void setAvatar(String avatar, boolean blur) {
    DrawableRequestBuilder<String> builder = Glide
        .with(getContext())
        .load(avatar)
        .placeholder(R.drawable.ph_avatar)
        .error(AppCompatResources.getDrawable(getContext(), R.drawable.ic_user_dummy))
        .fitCenter()
        .centerCrop();

    if (blur) {
      builder.bitmapTransform(
          new BlurTransformation(getContext()),
          new CropCircleTransformation(getContext()));
    } else {
      builder.bitmapTransform(new CropCircleTransformation(getContext()));
    }

    builder.into(avatarView);
  }

  void setName(String name) {
    nameView.setText(name);
  }

  void setState(LikeUser.State state, int page) {
    // The concierge button is hidden before the switch for every state, so none of the branches
    // below has to handle it.
    conciergeButton.setVisibility(View.GONE);
    // Every state sets the name colour, so recycled holders do not keep an earlier one.
    switch (state) {
      // A locked row hides every action and counter except the locked button, and draws the name
      // in color999.
      case LOCKED:
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color999));
        checkBox.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);
        giftButton.setVisibility(View.GONE);
        lockedButton.setVisibility(View.VISIBLE);
        giftsView.setVisibility(View.GONE);
        likesView.setVisibility(View.GONE);
        break;
      case USUAL:
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color333));
        checkBox.setVisibility(View.GONE);
        lockedButton.setVisibility(View.GONE);
        // the first page shows chat and gift actions, the others show counters
        if (page == LikeUser.PAGE_I_LIKE) {
          chatButton.setVisibility(View.VISIBLE);
          giftButton.setVisibility(View.VISIBLE);
          giftsView.setVisibility(View.GONE);
          likesView.setVisibility(View.GONE);
        } else {
          chatButton.setVisibility(View.GONE);
          giftButton.setVisibility(View.GONE);
          giftsView.setVisibility(View.VISIBLE);
          likesView.setVisibility(View.VISIBLE);
        }

        break;
      // Selection mode shows only the checkbox. Changes to it reach the presenter through
      // onChecked.
      case SELECTABLE:
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color333));
        checkBox.setVisibility(View.VISIBLE);
        chatButton.setVisibility(View.GONE);
        giftButton.setVisibility(View.GONE);
        lockedButton.setVisibility(View.GONE);
        giftsView.setVisibility(View.GONE);
        likesView.setVisibility(View.GONE);
        break;
    }
  }

  void setGiftsCount(int gifts, int newGifts) {
    setCounts(giftsView, gifts, newGifts);
  }

  void setLikesCount(int likes, int newLikes) {
    setCounts(likesView, likes, newLikes);
  }

  private void setCounts(TextView textView, int count, int newCount) {
    // When newCount is 0 or less, only the total is shown. Otherwise, count 12 and newCount 3 give
    // "12 + 3": indexOf finds '+' at index 3, and the span from 3 to the end (length 6) colours "+
    // 3" red while "12 " keeps the view's own colour.
    if (newCount > 0) {
      // The %d conversions carry no grouping flag, so the locale adds no digit separators to
      // either number.
      String counts = String.format(Locale.GERMAN, "%d + %d", count, newCount);
      SpannableString result = new SpannableString(counts);
      int color = ContextCompat.getColor(getContext(), R.color.red);
      int position = counts.indexOf('+');
      result.setSpan(new ForegroundColorSpan(color), position, counts.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      textView.setText(result);
    } else {
      textView.setText(String.valueOf(count));
    }

  }

  void setSelected(boolean isSelected) {
    checkBox.setChecked(isSelected);
  }

  void showCreateNewScenario() {
    CreatingScenarioActivity.showNew(getContext(), "intro");
  }

  // purchase must be non-null, because its price is read for the dialog title while the dialog is
  // being built.
  void showSelectScenarioDialog(List<Scenario> scenarios, Purchase purchase) {
    // Read once here, so the lambda below captures a plain string and does not look it up again on
    // each selection.
    String scenarioCreateText = getContext().getString(R.string.scenario_create_new_message);
    SelectScenarioDialog.create(getContext())
        .scenarios(scenarios)
        .canCreateScenario()
        .titleWithCoins(purchase.getPrice())
        .listener((titleResId, text) -> {
          // titleResId is ignored. The presenter gets the create-new text, the text the user
          // picked and the same purchase object that was shown in the title.
          mPresenter.onSelectedScenario(scenarioCreateText, text, purchase);
        })
        .build()
        .show();
  }

  public void showError(dating.astory.model.error.Error error) {
    // nothing to do here
  }

  // Opens the coin purchase screen from this row's context and passes the caller's source tag
  // through unchanged.
  @Override
  public void showBuyCoins(String from) {
    BuyCoinsActivity.show(getContext(), from);
  }
}
