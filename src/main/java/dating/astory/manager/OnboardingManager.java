/*
 * Holds shared onboarding state in BehaviorSubjects, so each subscriber sees the latest page and
 * scrolling flag as soon as it subscribes. The setters push new values to them.
 */
package dating.astory.manager;

import dating.astory.ui.auth.onboarding.OnboardingPage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class OnboardingManager {

    private BehaviorSubject<OnboardingPage> mCurrentPage = BehaviorSubject.create();
    private BehaviorSubject<Integer> mCurrentPosition = BehaviorSubject.create();
    /**
     * Starts as false, so isScrolling emits a value at once, even before any setScrolling call.
     * The page subject has no default and emits nothing until setCurrentPage is called.
     */
    private BehaviorSubject<Boolean> mIsScrolling = BehaviorSubject.createDefault(false);

    public void setCurrentPage(OnboardingPage page) {
        mCurrentPage.onNext(page);
    }

    public void setScrolling(boolean isScrolling) {
        mIsScrolling.onNext(isScrolling);
    }

    public Observable<OnboardingPage> getCurrentPage() {
        return mCurrentPage;
    }

    public Observable<Integer> getCurrentPosition() {
        return mCurrentPosition;
    }

    public Observable<Boolean> isScrolling() {
        return mIsScrolling;
    }
}
