/*
 * Binds the search-preference views (distance, interest gender, age range) and saves each change
 * to the server. bind() loads the user, fills the views and seeds three BehaviorSubjects, and the
 * range bars and spinner push later edits into those subjects. The subjects are combined and
 * debounced, and each combination after the first is sent as a PutUserRequest whose result updates
 * the profile and refreshes the feed. Attach and detach of the item view start and stop the
 * subscription, and one CompositeDisposable holds both the subscription and pending requests.
 */
package dating.astory.ui.profile.settings.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.FeedManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.UserManager;
import dating.astory.model.user.User;
import dating.astory.model.user.UserBody;
import dating.astory.network.Api;
import dating.astory.network.request.PutUserRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionCreator;
import dating.astory.ui.common.sections.SectionViewHolder;
import dating.astory.ui.common.sections.SectionsFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SearchSectionPresenter implements SectionContract.Presenter,
        View.OnAttachStateChangeListener {

    /**
     * Right end of the distance bar and the cap applied to a stored distance before it is shown,
     * so a stored 450 is displayed as 300.
     */
    private static final int DISTANCE_MAX = 300;

    /**
     * Every age value is clamped to these bounds, and a right pin at AGE_MAX is labelled "55+"
     * instead of its number.
     */
    private static final int AGE_MIN = 18;
    private static final int AGE_MAX = 56;

    /**
     * Spinner positions of the two gender options, mapped to and from the strings "male" and
     * "female".
     */
    private static final int MALE = 0;
    private static final int FEMALE = 1;

    /**
     * Holds the parameter subscription and every request started by updateParameters, so clearing
     * it stops both.
     */
    private CompositeDisposable mChangeDisposable;

    @Inject
    Api mApi;
    @Inject
    ProfileManager mProfileManager;
    @Inject
    UserManager mUserManager;
    @Inject
    FeedManager mFeedManager;
    @Inject
    Storage mStorage;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    private SearchSectionViewHolder mViewHolder;
    private Observable<Parameters> mParametersObservable;
    private String mUserId;
    /**
     * BehaviorSubjects keep their latest value, so a new subscription to mParametersObservable
     * starts from the last distance, gender and age without waiting for all three to change again.
     */
    private BehaviorSubject<Integer> mDistanceSubject;
    private BehaviorSubject<String> mGenderSubject;
    private BehaviorSubject<ArrayList<Integer>> mAgeSubject;

    public SearchSectionPresenter(@NonNull SearchSectionViewHolder viewHolder) {
        mViewHolder = viewHolder;
        mViewHolder.itemView.addOnAttachStateChangeListener(this);
        App.get().getUiComponent().inject(this);
        // combineLatest emits nothing until each subject has a value. debounce keeps only the last
        // combination of a burst, so dragging a pin sends one request once movement pauses for 300
        // ms.
        mDistanceSubject = BehaviorSubject.create();
        mGenderSubject = BehaviorSubject.create();
        mAgeSubject = BehaviorSubject.create();
        // The first combined value comes from bind() and is skipped, only user changes are sent
        mParametersObservable = Observable.combineLatest(mDistanceSubject, mGenderSubject, mAgeSubject, Parameters::new)
                .debounce(300, TimeUnit.MILLISECONDS)
                .skip(1);
        mChangeDisposable = new CompositeDisposable();
        prepareViews();
    }

    private void prepareViews() {
        mViewHolder.distanceView.setTickEnd(DISTANCE_MAX);
        // The distance bar uses only its right pin. Its value string is parsed to an int, pushed
        // into the stream and written to the label.
        mViewHolder.distanceView.setOnRangeBarChangeListener((rangeBar, leftPinIndex, rightPinIndex, leftPinValue, rightPinValue) -> {
            int progress = Integer.parseInt(rightPinValue);
            mDistanceSubject.onNext(progress);
            setDistanceValue(progress);
        });
        mViewHolder.genderView.setOnItemSelectedListener(new GenderChangeListener());
        // The age range is passed on as a two-element list, lower bound first, which is the shape
        // clampAge and Parameters expect.
        mViewHolder.ageView.setOnRangeBarChangeListener((rangeBar, leftPinIndex, rightPinIndex, leftPinValue, rightPinValue) -> {
            ArrayList<Integer> age = new ArrayList<>(2);
            age.add(Integer.parseInt(leftPinValue));
            age.add(Integer.parseInt(rightPinValue));
            mAgeSubject.onNext(age);
            setAgeValue(age.get(0), age.get(1));
        });
    }

    @Override
    public void bind(@Nullable Bundle data) {
        mUserId = getUserId(data);
        // When the manager has no entry for this id, the stored current user is used and cached in
        // the manager. With neither source, bind fails with NullPointerException.
        User user = mUserManager.getUser(mUserId);
        if (user == null) {
            user = mStorage.getCurrentUser();
            if (user == null)
                throw new NullPointerException("Something wrong with profile manager");
            mUserManager.putUser(user);
        }
        updateView(user);
        // The old subscription is cleared before reseeding so the seeded values reach only the new
        // subscriber, whose first combination is the one that gets skipped.
        if (isSubscribed())
            unsubscribe();
        mDistanceSubject.onNext(user.getInterestDistance());
        mGenderSubject.onNext(user.getInterestGender());
        // For example, a stored [16, 70] enters the stream as [18, 56].
        mAgeSubject.onNext(clampAge(user.getInterestAge()));
        subscribe();
    }

    private void updateView(@NonNull User user) {
        int distance = user.getInterestDistance();
        if (distance > DISTANCE_MAX)
            distance = DISTANCE_MAX;
        mViewHolder.distanceView.setSeekPinByValue(distance);
        setDistanceValue(distance);
        // A gender other than "male" or "female" leaves the spinner at its current position.
        switch (user.getInterestGender()) {
            case "male":
                mViewHolder.genderView.setSelection(MALE);
                break;
            case "female":
                mViewHolder.genderView.setSelection(FEMALE);
                break;
            default: break;
        }
        List<Integer> age = clampAge(user.getInterestAge());
        mViewHolder.ageView.setRangePinsByValue(age.get(0), age.get(1));
        setAgeValue(age.get(0), age.get(1));
    }

    /**
     * Reads only the first two elements, which must exist, and returns a new list without changing
     * the input.
     */
    private ArrayList<Integer> clampAge(List<Integer> age) {
        ArrayList<Integer> out = new ArrayList<>(2);
        out.add(clamp(age.get(0), AGE_MIN, AGE_MAX));
        out.add(clamp(age.get(1), AGE_MIN, AGE_MAX));
        return out;
    }

    /**
     * With bounds 18..56, a value of 12 gives 18, 60 gives 56 and 30 stays 30.
     */
    private int clamp(int value, int min, int max) {
        if (value > max)
            return max;
        else return value < min ? min : value;
    }

    private void setDistanceValue(int distance) {
        String value = mViewHolder.getContext().getString(R.string.profile_settings_distance_value, distance);
        mViewHolder.distanceValueView.setText(value);
    }

    /**
     * A right bound of 56 prints as "55+", so [25, 56] is shown with "25" and "55+".
     */
    private void setAgeValue(Integer left, Integer right) {
        String value = mViewHolder.getContext().getString(R.string.profile_settings_age_value,
                String.valueOf(left), right == AGE_MAX ? "55+" : String.valueOf(right));
        mViewHolder.ageValueView.setText(value);
    }

    @NonNull
    private String getUserId(@Nullable Bundle data) {
        // Throws when the bundle is null or lacks "UserId". The bundle built by SearchSection
        // carries this key.
        if (data != null) {
            String userId = data.getString("UserId");
            if (userId != null)
                return userId;
        }

        throw new NullPointerException("There is no userId for section");
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (isSubscribed())
            unsubscribe();
        subscribe();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Clearing also disposes any request still held in the composite, not only the parameter
        // stream.
        unsubscribe();
    }

    /**
     * clear() leaves a CompositeDisposable usable and undisposed, and nothing here disposes it, so
     * this returns true once the constructor has run.
     */
    private boolean isSubscribed() {
        return mChangeDisposable != null && !mChangeDisposable.isDisposed();
    }

    public void subscribe() {
        mChangeDisposable.add(mParametersObservable
                .subscribe(this::updateParameters));
    }

    public void unsubscribe() {
        mChangeDisposable.clear();
    }

    /**
     * Sends only the three interest fields in a new User body with the stored session. On a result
     * the response goes to ProfileManager and the feed is refreshed.
     */
    final void updateParameters(Parameters parameters) {
        mStorage.getCurrentUser();

        User.Builder builder = new User.Builder()
                .interestDistance(parameters.distance)
                .interestGender(parameters.gender)
                .interestAge(parameters.age);

        mChangeDisposable.add(PutUserRequest.create()
                .session(mStorage.getSession())
                .body(new UserBody(builder.build()))
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> {
                    mProfileManager.handleUserResponse(response);
                    mFeedManager.refreshFeed();
                })
                .build()
                .send());
    }

    public static SectionsFactory.Creator getCreator() {
        return new DefaultSectionCreator();
    }

    /**
     * One combined snapshot of the three settings as built by combineLatest. age is the
     * two-element list from bind or the age bar.
     */
    class Parameters {
        public int distance;
        public String gender;
        public ArrayList<Integer> age;

        public Parameters(int distance, String gender, ArrayList<Integer> age) {
            this.distance = distance;
            this.gender = gender;
            this.age = age;
        }
    }

    /**
     * Supplies the section layout and wraps each inflated view in a SearchSectionViewHolder, which
     * in turn creates this presenter.
     */
    private static class DefaultSectionCreator extends SectionCreator {

        @Override
        protected int getLayoutResId() {
            return R.layout.section_settings_search;
        }

        @NonNull
        @Override
        protected SectionViewHolder createViewHolder(@NonNull View itemView) {
            return new SearchSectionViewHolder(itemView);
        }
    }

    private class GenderChangeListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Any position other than MALE or FEMALE emits nothing, so the stream keeps the
            // previous gender.
            switch (position) {
                case MALE:
                    mGenderSubject.onNext("male");
                    break;
                case FEMALE:
                    mGenderSubject.onNext("female");
                    break;
                default: break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
