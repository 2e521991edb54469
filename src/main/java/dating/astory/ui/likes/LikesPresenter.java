/*
 * Connects the likes screen to the counters manager and to analytics. create subscribes to
 * indicator updates and forwards each one to the view's three setters, and destroy drops that
 * subscription. Selecting a tab sends an analytics event, and the likes-me and mutual tabs also
 * clear their counters in the manager.
 */
package dating.astory.ui.likes;

import android.support.annotation.NonNull;

import dating.astory.app.App;
import dating.astory.manager.CountersManager;
import dating.astory.util.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class LikesPresenter {
	private LikesView mView;
	private CompositeDisposable mDisposables;

	@Inject
	CountersManager mCountersManager;

	@Inject
	AnalyticsManager mAnalyticsManager;

	public LikesPresenter(@NonNull LikesView view) {
		// Fields are injected here in the constructor, so both managers are set before create is
		// called.
		App.get().getUiComponent().inject(this);
		mView = view;

		mDisposables = new CompositeDisposable();
	}

	public void create() {
		mDisposables.add(mCountersManager.observeIndicators().subscribe(this::updateView));
	}

	public void destroy() {
		// clear disposes the current subscriptions but leaves the container usable, so create may
		// subscribe again later.
		mDisposables.clear();
	}

	final void updateView(final CountersManager.Indicators indicators) {
		mView.setLikesCount(indicators.getLikes());
		mView.setLikesMeCount(indicators.getLikedBy(), indicators.getNewLikedBy());
		mView.setMutualCount(indicators.getMatches(), indicators.getNewMatches());
	}

	/**
	 * Only an event is sent, since this tab has no new count to clear.
	 */
	void onILikeSelected() {
		mAnalyticsManager.sendEvent("menu_likes_ilike");
	}

	void onLikesMeSelected() {
		mAnalyticsManager.sendEvent("menu_likes_likesme");
		clearLikesMe();
	}

	void onMutualSelected() {
		mAnalyticsManager.sendEvent("menu_likes_mutual");
		clearMutual();
	}

	private void clearLikesMe() {
		mCountersManager.clearLikedBy();
	}

	private void clearMutual() {
		mCountersManager.clearMatches();
	}
}
