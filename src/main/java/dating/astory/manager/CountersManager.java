/*
 * Keeps the signed-in user's counters for the UI. A sync fetches them from the server, and the
 * response becomes a fresh Indicators snapshot plus a raise state derived from visibility. Both go
 * out through BehaviorSubjects, so late subscribers get the latest value. Local events (a like,
 * match or gift) and the two clear calls copy the current snapshot, change the copy, store it and
 * emit it; the clears also send a request to the server. A new-message count lives in its own
 * subject and is set from outside, and each item from the compose manager's new-post stream
 * triggers a sync.
 */
package dating.astory.manager;

import dating.astory.model.user.Counters;
import dating.astory.model.user.CountersResponse;
import dating.astory.network.Api;
import dating.astory.network.request.GetUserCountersRequest;
import dating.astory.network.request.PutLikedByRequest;
import dating.astory.network.request.PutMatchesRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.home.raise.RaiseState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class CountersManager {

    private Api mApi;
    private Storage mStorage;
    private ErrorHandlerProvider mErrorHandlerProvider;

    /**
     * Visibility thresholds for the raise state; both comparisons are strict, so exactly 0.3 or
     * 0.7 falls into MODERATE.
     */
    private static final float VISIBILITY_GOOD = 0.7f;
    private static final float VISIBILITY_BAD = 0.3f;

    /**
     * Starts at GOOD, so subscribers see GOOD until the first sync result replaces it.
     */
    private Subject<RaiseState> mRaiseStateSubject = BehaviorSubject.createDefault(RaiseState.GOOD);

    /**
     * Latest snapshot, the base that every local increment or clear copies from; it starts with
     * all counts at zero.
     */
    private Indicators mIndicators;
    private Subject<Indicators> mIndicatorsSubject;
    private Subject<Integer> mNewMessagesSubject;

    public CountersManager(Api api, Storage storage, ErrorHandlerProvider errorHandlerProvider, ComposeManager composeManager) {
        mApi = api;
        mStorage = storage;
        mErrorHandlerProvider = errorHandlerProvider;

        mIndicators = new Indicators();
        // Created without a default, so observeIndicators emits nothing until a sync result or a
        // local change arrives.
        mIndicatorsSubject = BehaviorSubject.create();
        // Starts at 0 so the message count has a value before setNewMessage is ever called.
        mNewMessagesSubject = BehaviorSubject.createDefault(0);

        // The returned subscription is discarded, so it lasts as long as this manager; each
        // emission re-reads the counters from the server.
        composeManager.observerNewPost()
            .subscribe(post -> sync());
    }

    public void sync() {
        // The session is read on each call, so every sync uses the current one. Before sign-in
        // (the app is opened on the onboarding or auth screen) there is nothing to sync.
        if (mStorage.getSession() == null) {
            return;
        }
        GetUserCountersRequest.create()
                .session(mStorage.getSession())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> handleCountersResponse(response))
                .build()
                .send();
    }

    /**
     * Replaces the snapshot wholesale, so local increments made since the last sync are
     * overwritten by the server's numbers. This is the only place where server counters enter the
     * class.
     */
    final void handleCountersResponse(CountersResponse response) {
        mIndicators = new Indicators(response.getCounters());
        mIndicatorsSubject.onNext(mIndicators);
        updateRaiserState(response.getCounters());
    }

    /**
     * Maps visibility onto three states: 0.25 gives BAD, 0.3 and 0.5 give MODERATE, and 0.71 gives
     * GOOD.
     */
    private void updateRaiserState(Counters counters) {
        float visibility = counters.getVisibility();
        if (visibility < VISIBILITY_BAD) {
            mRaiseStateSubject.onNext(RaiseState.BAD);
        } else if (visibility > VISIBILITY_GOOD) {
            mRaiseStateSubject.onNext(RaiseState.GOOD);
        } else {
            mRaiseStateSubject.onNext(RaiseState.MODERATE);
        }
    }

    /**
     * Returned without observeOn, so values arrive on whichever thread called onNext, unlike the
     * two observables below, which switch to the main thread.
     */
    public Observable<RaiseState> observeRaiseState() {
        return mRaiseStateSubject;
    }

    public Observable<Indicators> observeIndicators() {
        return mIndicatorsSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> observeMessages() {
        return mNewMessagesSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public void setNewMessage(int count) {
        mNewMessagesSubject.onNext(count);
    }

    /**
     * Copy-then-emit: the modified copy becomes the snapshot and is emitted, and objects already
     * handed to subscribers are left unchanged. For example, likedBy 5 and newLikedBy 2 become 6
     * and 3.
     */
    public void newLike() {
        Indicators result = mIndicators.copy();
        result.likedBy++;
        result.newLikedBy++;
        mIndicators = result;
        mIndicatorsSubject.onNext(result);
    }

    /**
     * Same copy-then-emit pattern; both the total and the unseen match count rise by one.
     */
    public void newMatch() {
        Indicators result = mIndicators.copy();
        result.matches++;
        result.newMatches++;
        mIndicators = result;
        mIndicatorsSubject.onNext(result);
    }

    /**
     * Only the unseen gift count rises by one; the totals keep their values.
     */
    public void newGift() {
        Indicators result = mIndicators.copy();
        result.newGifts++;
        mIndicators = result;
        mIndicatorsSubject.onNext(result);
    }

    /**
     * Both unseen counts are zeroed and emitted before the request below is sent, so the UI does
     * not wait for the server. Gifts are cleared here as well because a synced newLikedBy already
     * includes new gifts.
     */
    public void clearLikedBy() {
        Indicators result = mIndicators.copy();
        result.newLikedBy = 0;
        result.newGifts = 0;
        mIndicators = result;
        mIndicatorsSubject.onNext(result);

        // No result callback is attached, so the local snapshot is not touched when this request
        // completes.
        PutLikedByRequest.create()
                .session(mStorage.getSession())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .build()
                .send();
    }

    /**
     * Mirrors clearLikedBy for matches: zero the unseen count locally, emit it, then send the
     * matching request.
     */
    public void clearMatches() {
        Indicators result = mIndicators.copy();
        result.newMatches = 0;
        mIndicators = result;
        mIndicatorsSubject.onNext(result);

        PutMatchesRequest.create()
                .session(mStorage.getSession())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .build()
                .send();
    }

    /**
     * Non-static inner class; the outer class writes its private fields directly when it builds
     * modified copies.
     */
    public class Indicators {

        private int likes;

        private int likedBy;

        private int matches;

        private int newLikedBy;

        private int newMatches;

        private int newGifts;

        /**
         * Used by copy and for the initial empty snapshot, where every count is zero.
         */
        private Indicators() {
        }

        private Indicators(Counters counters) {
            likes = counters.getLikes();
            likedBy = counters.getLikedBy();
            matches = counters.getMatches();
            // Unseen likes combine post likes and gifts, so 3 new post likes and 2 new gifts give
            // 5.
            newLikedBy = counters.getNewPostLikes() + counters.getNewGifts();
            newMatches = counters.getNewMatches();
            newGifts = counters.getNewGifts();
        }

        public int getLikes() {
            return likes;
        }

        public int getLikedBy() {
            return likedBy;
        }

        public int getMatches() {
            return matches;
        }

        public int getNewLikedBy() {
            return newLikedBy;
        }

        public int getNewMatches() {
            return newMatches;
        }

        public int getNewGifts() {
            return newGifts;
        }

        /**
         * Copies field by field; a field added to Indicators must also be copied here, or every
         * local update would reset it to zero.
         */
        public Indicators copy() {
            Indicators newIndicators = new Indicators();
            newIndicators.likes = likes;
            newIndicators.likedBy = likedBy;
            newIndicators.matches = matches;
            newIndicators.newLikedBy = newLikedBy;
            newIndicators.newMatches = newMatches;
            newIndicators.newGifts = newGifts;
            return newIndicators;
        }

    }

}
