/*
 * Holds the state of a likes page: the user list, the selecting mode, the chosen scenario and a
 * running count of selected users. setUsers counts the users already selected and then subscribes
 * to each user, so each single toggle moves the count by one, while setSelectedCount sets the
 * count in bulk and rewrites which unlocked users are selected. Both paths publish the count
 * through one subject and share a guard flag, so a change made by one path is not handled again by
 * the other.
 */
package dating.astory.ui.likes.page;

import dating.astory.model.concierge.Scenario;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

public class PageModel {
    private List<LikeUser> mUsers;
    /**
     * Starts false and replays the latest mode to each new subscriber.
     */
    private BehaviorSubject<Boolean> mIsInSelectingMode = BehaviorSubject.createDefault(false);
    private Scenario mSelectedScenario;
    /**
     * A publish subject, so subscribers get only counts published after they subscribe, never the
     * current one.
     */
    private Subject<Integer> mSelectedCountSubject = PublishSubject.create();
    private int mSelectedCount;
    private CompositeDisposable mUsersSubscriptions = new CompositeDisposable();
    // Guards against feedback between per-user selection changes and bulk count updates
    private boolean mPreventSelectCallback;

    /**
     * Drops the subscriptions to the previous users before counting, so toggles on old users no
     * longer change the count; for example, three users with two selected publish 2.
     */
    public void setUsers(List<LikeUser> users) {
        mUsersSubscriptions.clear();
        this.mUsers = users;
        mSelectedCount = 0;
        for (LikeUser u : users) {
            if (u.isSelected()) {
                mSelectedCount++;
            }
        }
        // While the guard is set, a subscriber that passes the count back into setSelectedCount
        // returns early instead of reselecting users.
        mPreventSelectCallback = true;
        mSelectedCountSubject.onNext(mSelectedCount);
        mPreventSelectCallback = false;
        subscribeOnUsers(users);
    }

    private void subscribeOnUsers(List<LikeUser> users) {
        for (LikeUser u : users) {
            // distinctUntilChanged stops a repeated value from being counted twice, and skip drops
            // the current value, which setUsers has already counted; the filter drops changes made
            // by setSelectedCount, which has already published the bulk count.
            mUsersSubscriptions.add(u.observeIsSelected().distinctUntilChanged().skip(1).filter(v -> !mPreventSelectCallback).subscribe(v -> {
                if (v) {
                    mSelectedCount++;
                } else {
                    mSelectedCount--;
                }
                mPreventSelectCallback = true;
                mSelectedCountSubject.onNext(mSelectedCount);
                mPreventSelectCallback = false;
            }));
        }
    }

    public List<LikeUser> getUsers() {
        return mUsers;
    }

    public Observable<Boolean> observeIsInSelectingMode() {
        return mIsInSelectingMode;
    }

    void setIsInSelectingMode(boolean selectingMode) {
        mIsInSelectingMode.onNext(selectingMode);
    }

    public Scenario getSelectedScenario() {
        return mSelectedScenario;
    }

    void setSelectedScenario(Scenario scenario) {
        mSelectedScenario = scenario;
    }

    int getSelectedCount() {
        return mSelectedCount;
    }

    /**
     * Example: count 2 over users unlocked, locked, unlocked, unlocked selects the first and
     * third, deselects the fourth and leaves the locked one as it was.
     */
    void setSelectedCount(int count) {
        if (mPreventSelectCallback) return;
        mPreventSelectCallback = true;
        mSelectedCount = count;
        mSelectedCountSubject.onNext(mSelectedCount);
        // Select the first `count` unlocked users, deselect the rest
        int selected = 0;
        for (int i = 0; i < mUsers.size(); i++) {
            LikeUser u = mUsers.get(i);
            if (!u.getLike().isLocked()) {
                u.setSelected(selected < count);
                selected++;
            }
        }
        mPreventSelectCallback = false;
    }

    /**
     * Returns user ids in list order; setUsers must have been called first.
     */
    List<String> getSelectedUsers() {
        List<String> results = new ArrayList<>();
        for (LikeUser user : mUsers) {
            if (user.isSelected()) {
                results.add(user.getUserId());
            }
        }
        return results;
    }

    Observable<Integer> observeSelectedCount() {
        return mSelectedCountSubject;
    }

}
