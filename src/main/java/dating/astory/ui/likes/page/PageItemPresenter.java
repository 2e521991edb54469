/*
 * Drives one row of a likes page by binding a LikeUser to a PageItemViewHolder and keeping the
 * row's avatar, name, counters, selection and state in step with their streams. Row clicks become
 * navigation, chat creation or paid purchases. The constructor injects the managers and copies the
 * intro and unlock purchase items from PurchaseManager into behavior subjects that the click
 * handlers read. bind can run again when the row is reused, and it clears everything held in
 * mDisposables before subscribing to the new LikeUser. The user subscription is kept on its own
 * and is disposed when the view detaches.
 */
package dating.astory.ui.likes.page;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ChatManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.manager.UserManager;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.like.Like;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.PostChatRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.ui.chat.ChatActivity;
import dating.astory.ui.gift.GiftActivity;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.ui.paid.billing.PremiumActivity;
import dating.astory.ui.profile.ProfileActivity;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import javax.inject.Inject;

public class PageItemPresenter implements View.OnAttachStateChangeListener {

	private static final LogManager log = new LogManager("PageItemPresenter");

	@Inject AnalyticsManager mAnalyticsManager;
	@Inject Api              mApi;
	@Inject ChatManager      mChatManager;
	@Inject ErrorHandlerProvider  mErrorHandlerProvider;
	@Inject ProfileManager       mProfileManager;
	@Inject UserManager          mUserManager;
	@Inject ScenarioManager      mScenarioManager;
	@Inject PurchaseManager      mPurchaseManager;
	@Inject Storage              mStorage;

	private CompositeDisposable     mDisposables = new CompositeDisposable();
	private Disposable              mUserSubscription;
	private LikeUser                mLikeUser;
	private PageItemViewHolder      mViewHolder;
	private PageModel               mPageModel;
	private User                    mUser;
	private LikeUser.State          mState;

	/**
	 * These hold the latest purchase items so clickConcierge and clickLocked can test hasValue and
	 * read them synchronously. They stay empty until PurchaseManager emits.
	 */
	private BehaviorSubject<Purchase> mIntroPurchase = BehaviorSubject.create();
	private BehaviorSubject<Purchase> mUnlockPurchase = BehaviorSubject.create();

	/**
	 * Non-null only while a new scenario is being created. finishCreatingScenario clears it and
	 * nulls it on the first added scenario with an id, or on a cancel.
	 */
	private CompositeDisposable mCreateNewScenarioSubscriptions;

	PageItemPresenter(@NonNull PageItemViewHolder viewHolder) {
		// Injection has to come first, because the purchase subscription below uses
		// mPurchaseManager.
		App.get().getUiComponent().inject(this);

		mViewHolder = viewHolder;

		Disposable subscription = mPurchaseManager
			.observePurchaseItems()
			.subscribe(items -> {
				mIntroPurchase.onNext(items.getChatsBotInroduce());
				mUnlockPurchase.onNext(items.getLikesShow());
			});

		mDisposables.add(subscription);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// BIND
	////////////////////////////////////////////////////////////////////////////////////////////////

	public void bind(@NonNull LikeUser likeUser, PageModel pageModel) {
		mPageModel = pageModel;
		mLikeUser = likeUser;
		Like like = likeUser.getLike();

		// Drops the subscriptions from an earlier bind, so a reused row stops reacting to the
		// previous LikeUser.
		mDisposables.clear();

		// Entering selecting mode turns an unlocked LikeUser to SELECTABLE, and that change
		// returns through observeState into setState.
		mDisposables.add(mPageModel
			.observeIsInSelectingMode()
			.subscribe(isInSelectingMode -> mLikeUser.setSelectable(isInSelectingMode)));

		mDisposables.add(likeUser
			.observeState()
			.subscribe(state -> setState(state)));

		// distinctUntilChanged skips redrawing when the same value is emitted again, for example
		// onChecked(true) while the row already shows selected.
		mDisposables.add(likeUser
			.observeIsSelected()
			.distinctUntilChanged()
			.subscribe(isSelected -> mViewHolder.setSelected(isSelected)));

		// Locked rows take their avatar and name from setState, so no user is looked up. For
		// unlocked rows a cached user is drawn at once. Otherwise the profile manager is asked to
		// invalidate that id, and the user subscription draws the user when observeUser emits.
		if (!like.isLocked()) {
			User user = mUserManager.getUser(like.getUserId());
			subscribeOnUser(likeUser.getUserId());
			if (user == null) {
				mProfileManager.invalidate(like.getUserId());
			} else {
				updateUser(user);
			}
		}

		mViewHolder.setGiftsCount(like.getGifts(), like.getNewGifts());
		mViewHolder.setLikesCount(like.getLikes(), like.getNewLikes());
	}

	private void subscribeOnUser(String userId) {
		// Only one user subscription exists at a time; the previous one is disposed before the new
		// id is observed.
		if (mUserSubscription != null) {
			mUserSubscription.dispose();
			mUserSubscription = null;
		}

		mUserSubscription = mUserManager
			.observeUser(userId)
			.subscribe(user -> updateUser(user));
	}

	final void setState(LikeUser.State state) {
		mState = state;
		// LOCKED rows draw the like's lock preview and title, passing true to setAvatar, whereas
		// updateUser passes false.
		if (state == LikeUser.State.LOCKED) {
			mViewHolder.setAvatar(mLikeUser.getLike().getLockPreview(), true);
			mViewHolder.setName(mLikeUser.getLike().getLockTitle());
		}
		mViewHolder.setState(state, mLikeUser.getPage());
	}

	final void updateUser(User user) {
		// Stored for the click handlers, which use its id for the profile, chat, gift and scenario
		// purchase.
		mUser = user;
		mViewHolder.setAvatar(user.getAvatar(), false);
		mViewHolder.setName(user.getName());
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// LIFE CYCLE
	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onViewAttachedToWindow(View v) {
		create();
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		destroy();
	}

	private void create() {

	}

	private void destroy() {
		// Detaching stops user updates only; the subscriptions in mDisposables stay until the next
		// bind.
		if (mUserSubscription != null && !mUserSubscription.isDisposed()) {
			mUserSubscription.dispose();
			mUserSubscription = null;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// VIEW EVENTS
	////////////////////////////////////////////////////////////////////////////////////////////////

	void clickItemView() {
		// Acts on the last state seen by setState: USUAL opens the profile, SELECTABLE toggles
		// selection, and LOCKED offers the unlock dialog.
		switch (mState) {
			case USUAL:
				ProfileActivity.show(mViewHolder.getContext(), mUser.getId());
				break;
			case SELECTABLE:
				mLikeUser.setSelected(!mLikeUser.isSelected());
				break;
			case LOCKED:
				clickLocked();
				break;
		}
	}

	void clickChat() {
		// Creates a chat with this user with the greeting enabled. On success, the chat and every
		// linked user are put into their managers before ChatActivity opens.
		PostChatRequest
			.create()
			.session(mStorage.getSession())
			.addUser(mUser.getId())
			.runGreeting(true)
			.api(mApi)
			.errorHandler(mErrorHandlerProvider.provideErrorHandler())
			.onResult(response -> {
				mChatManager.putChat(response.getChat());
				for (User user : response.getLinked().getUsers()) {
					mUserManager.putUser(user);
				}

				ChatActivity.show(mViewHolder.getContext(), response.getChat().getId());
			})
			.build()
			.send();
	}

	void clickConcierge() {
		// Only logs until PurchaseManager has emitted items, because the dialog is handed the
		// intro purchase.
		if (!mIntroPurchase.hasValue()) {
			log.w("clickConcierge: intro purchase has not loaded yet");
		} else {
			mViewHolder.showSelectScenarioDialog(
				mScenarioManager.getIntroScenarios(), mIntroPurchase.getValue());
		}
	}

	void clickGift() {
		GiftActivity.show(mViewHolder.getContext(), false, mUser.getId(), null);
	}

	void clickLocked() {
		if (!mUnlockPurchase.hasValue()) {
			log.w("clickLocked: unlock purchase has not loaded yet");
		} else {
			final Purchase unlockPurchase = mUnlockPurchase.getValue();
			UnlockChatDialog
				.show(
					mViewHolder.getContext(),
					unlockPurchase.getPrice(),
					(titleResId, text) -> {
						// The dialog reports the chosen option by its title resource. The activate
						// title sends an analytics event and opens premium; any other choice
						// spends coins to unlock this like.
						switch (titleResId) {
							case R.string.likes_unlock_chat_activate_title:
								mAnalyticsManager.sendEvent("pmn_menu_profile_act_premium");

								PremiumActivity.show(mViewHolder.getContext(), PremiumActivity.PAGE_LIKE);
								break;

							default:
								unlockLike(unlockPurchase);
								break;
						}
					});
		}
	}

	private void unlockLike(Purchase unlockPurchase) {
		// Coins are checked locally first. For example, 5 coins against a price of 10 opens the
		// buy coins screen, and no purchase is posted.
		if (mPurchaseManager.getUserPaid().getCoins() < unlockPurchase.getPrice()) {
			BuyCoinsActivity.show(mViewHolder.getContext(), "profile_add_coins");
		} else {
			// The purchase data carries the like id. On success the profile of the response's
			// fromUserId opens; on error a short toast shows the message.
			mPurchaseManager.postPurchase(
				unlockPurchase.getCode(),
				Purchase.Data.likesShowData(mLikeUser.getLike().getId()),
				new RequestUiCallbacks.Builder<dating.astory.model.purchases.PostPurchaseResponse>()
					.error(error ->
						Toast.makeText(mViewHolder.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show())
					.result(response ->
						ProfileActivity.show(mViewHolder.getContext(), response.getPurchase().getData().getFromUserId()))
					.build()
			);
		}
	}

	void onChecked(boolean isChecked) {
		mLikeUser.setSelected(isChecked);
	}

	void onSelectedScenario(String createScenarioText, String selectedText, Purchase introPurchase) {
		// selectedText is first compared with the create option text. Otherwise it is matched
		// against each intro scenario's short content, and only the first match is bought. When
		// nothing matches, nothing happens.
		if (createScenarioText.equals(selectedText)) {
			createNewScenario(introPurchase);
		} else {
			// The test is >=, so coins equal to the price are enough.
			if (mPurchaseManager.getUserPaid().getCoins() >= introPurchase.getPrice()) {
				List<Scenario> scenarios = mScenarioManager.getIntroScenarios();
				for (Scenario scenario : scenarios) {
					if (scenario.getShortContent().equals(selectedText)) {
						onSelectedScenario(scenario, introPurchase);
						break;
					}
				}
			} else {
				mViewHolder.showBuyCoins("profile_cons");
			}
		}
	}

	private void createNewScenario(Purchase introPurchase) {
		// Both streams are held together, so whichever fires first, an added scenario with an id
		// or a cancel, ends both subscriptions.
		mCreateNewScenarioSubscriptions = new CompositeDisposable();

		mCreateNewScenarioSubscriptions.add(mScenarioManager
			.observeAddedScenario()
			.filter(scenario -> scenario.getId() != null)
			.subscribe(scenario -> finishCreatingScenario(scenario, introPurchase)));

		mCreateNewScenarioSubscriptions.add(mScenarioManager
			.observeCreatingCanceled()
			.subscribe(isCanceled -> finishCreatingScenario(null, introPurchase)));

		mViewHolder.showCreateNewScenario();
	}

	private void finishCreatingScenario(Scenario scenario, Purchase introPurchase) {
		// After the first call the field is null, so any later call skips the clearing.
		if (mCreateNewScenarioSubscriptions != null) {
			mCreateNewScenarioSubscriptions.clear();
			mCreateNewScenarioSubscriptions = null;
		}

		// On cancel the scenario is null and no dialog reopens. After an add, the picker reopens
		// with getIntroScenarios read again.
		if (scenario != null) {
			mViewHolder.showSelectScenarioDialog(
				mScenarioManager.getIntroScenarios(), introPurchase);
		}
	}

	private void onSelectedScenario(Scenario scenario, Purchase introPurchase) {
		// Buys the intro purchase for the scenario id and this row's user. Only errors are
		// reported, through the view holder.
		mPurchaseManager.postPurchase(
			introPurchase.getCode(),
			Purchase.Data.scenarioUserData(scenario.getId(), mUser.getId()),
			new RequestUiCallbacks.Builder<dating.astory.model.purchases.PostPurchaseResponse>()
				.error(error -> mViewHolder.showError(error))
				.build());
	}
}
