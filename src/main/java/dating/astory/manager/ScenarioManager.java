/*
 * Keeps an in-memory copy of the user's intro scenarios and single greeting scenario, filled first
 * from storage on background threads and then replaced by the server copy when invalidate
 * succeeds. Create, update, delete and activate each send a request; on success they patch the
 * cached list or greeting and publish the change through subjects that callers reach via the
 * observe methods. The activated scenario id lives in a BehaviorSubject fed both by the stored
 * current user and by activate. Server refreshes and deletions write the cache back to storage off
 * the main thread.
 */
package dating.astory.manager;

import android.support.annotation.NonNull;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.concierge.ScenarioBody;
import dating.astory.model.concierge.UserScenarioResponse;
import dating.astory.network.Api;
import dating.astory.network.request.scenario.DeleteScenarioRequest;
import dating.astory.network.request.scenario.GetUserScenarioRequest;
import dating.astory.network.request.scenario.PostScenarioRequest;
import dating.astory.network.request.scenario.PutScenarioActivateRequest;
import dating.astory.network.request.scenario.PutScenarioRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScenarioManager {
    private static final LogManager log = new LogManager(ScenarioManager.class.getSimpleName());

    private App mApp;
    private Api mApi;
    private Storage mStorage;
    private ErrorHandlerProvider mErrorHandlerProvider;
    private UserManager mUserManager;
    private AnalyticsManager mAnalyticsManager;

    /**
     * Publish subjects only deliver to current subscribers, so a screen that subscribes after an
     * event misses it; only mActivatedScenario replays its latest value.
     */
    private Subject<Scenario> mPostedScenario = PublishSubject.create();
    private Subject<Scenario> mUpdatedScenario = PublishSubject.create();
    private Subject<String> mDeletedScenario = PublishSubject.create();
    private Subject<Boolean> mCreatingCanceled = PublishSubject.create();
    private BehaviorSubject<String> mActivatedScenario = BehaviorSubject.createDefault("");

    /**
     * Non-null only while the startup disk read is running; saveScenarios disposes them so a slow
     * read cannot overwrite newer server data.
     */
    private Disposable mIntroScenariosLoading;
    private Disposable mGreetingScenariosLoading;

    /**
     * Changed in place by add and remove, and getIntroScenarios hands out this same list, so
     * callers see those edits.
     */
    private List<Scenario> mIntroScenarios = new ArrayList<>();
    private Scenario mGreetingScenario = null;

    ScenarioManager(App app,
                    Api api,
                    Storage storage,
                    ErrorHandlerProvider errorHandler,
                    UserManager userManager,
                    AnalyticsManager analyticsManager) {
        mApp = app;
        mApi = api;
        mStorage = storage;
        mErrorHandlerProvider = errorHandler;
        mUserManager = userManager;
        mAnalyticsManager = analyticsManager;

        // Each non-null current user republishes its greeting scenario id as the activated one;
        // null users are filtered out, so the last activated id stays in place.
        mStorage.getCurrentUserObserver()
                .filter(user -> user != null)
                .subscribe(user -> notifyActivatedScenario(user.getGreetingScenarioId()));
        loadScenarios();
    }

    private void loadScenarios() {
        // The storage read runs on the io scheduler and the assignment on the main thread, which
        // is also where the server path assigns, so both writers stay on one thread.
        mIntroScenariosLoading = Observable.fromCallable(() -> mStorage.getIntroScenarios())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    mIntroScenariosLoading = null;
                })
                .subscribe(scenarios -> mIntroScenarios = scenarios);
        // An absent stored greeting leaves mGreetingScenario at null rather than overwriting it.
        mGreetingScenariosLoading = Observable.fromCallable(() -> mStorage.getGreetingScenario())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    mGreetingScenariosLoading = null;
                })
                .filter(scenario -> scenario.isPresent())
                .subscribe(scenario -> mGreetingScenario = scenario.get());
    }

    public void invalidate() {
        invalidate(RequestUiCallbacks.empty());
    }

    /**
     * The session user id and token are read when the request is built, and the cache is replaced
     * before sendResult so a callback calling the getters sees the new data.
     */
    public void invalidate(@NonNull RequestUiCallbacks<UserScenarioResponse> callbacks) {
        GetUserScenarioRequest.create()
                .userId(mStorage.getSession().getUserId())
                .token(mStorage.getSession().getToken())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onProgressStart(() -> callbacks.showProgress())
                .onProgressEnd(() -> callbacks.hideProgress())
                .onError(callbacks::sendError)
                .onResult(userScenarios -> {
                    saveScenarios(userScenarios.getIntroScenarios(), userScenarios.getGreetingScenario());
                    callbacks.sendResult(userScenarios);
                })
                .build().send();
    }

    /**
     * A copy goes to disk so later in-place edits on the main thread do not touch the list while
     * the io thread writes it.
     */
    private void saveScenarios(List<Scenario> introScenarios, Scenario greetingScenario) {
        mIntroScenarios = introScenarios;
        mGreetingScenario = greetingScenario;
        if (mGreetingScenariosLoading != null) {
            mGreetingScenariosLoading.dispose();
            mGreetingScenariosLoading = null;
        }
        if (mIntroScenariosLoading != null) {
            mIntroScenariosLoading.dispose();
            mIntroScenariosLoading = null;
        }
        saveToDisk(new ArrayList<>(introScenarios), greetingScenario);
    }

    /**
     * Fire and forget: the true value exists only because fromCallable needs a non-null result,
     * and nothing consumes it.
     */
    private void saveToDisk(List<Scenario> introScenarios, Scenario greetingScenario) {
        Observable.fromCallable(() -> {
            mStorage.setIntroScenarios(introScenarios);
            mStorage.setGreetingScenario(greetingScenario);
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public List<Scenario> getIntroScenarios() {
        return mIntroScenarios;
    }

    public Scenario getGreetingScenario() {
        return mGreetingScenario;
    }

    /**
     * Activation waits for the server reply because only the returned scenario carries its id.
     */
    public void createAndActivateScenario(Scenario scenario) {
        createScenario(scenario, scenarioResponse -> activate(scenarioResponse.getId()));
    }

    public void createScenario(Scenario scenario) {
        createScenario(scenario, s -> {
        });
    }

    /**
     * No progress or UI error callbacks here; the consumer runs after the cache is updated and the
     * added-scenario event is emitted.
     */
    public void createScenario(Scenario scenario, Consumer<Scenario> consumer) {
        PostScenarioRequest.create()
                .token(mStorage.getSession().getToken())
                .body(new ScenarioBody(scenario))
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(scenarioBody -> {
                    notifyAddedScenario(scenarioBody.getScenario());
                    consumer.accept(scenarioBody.getScenario());
                })
                .build().send();
    }

    /**
     * Local state changes only on success, and uses the scenario the server returned, not the
     * argument.
     */
    public void updateScenario(Scenario scenario) {
        PutScenarioRequest.create()
                .token(mStorage.getSession().getToken())
                .body(new ScenarioBody(scenario))
                .scenarioId(scenario.getId())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(scenarioBody -> notifyUpdatedScenario(scenarioBody.getScenario()))
                .build().send();
    }

    /**
     * The response body is unused, so the cache and subscribers are updated with the id passed in.
     */
    public void deleteScenario(String scenarioId) {
        DeleteScenarioRequest.create()
                .scenarioId(scenarioId)
                .token(mStorage.getSession().getToken())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> notifyDeletedScenario(scenarioId))
                .build().send();
    }

    /**
     * The id is published before the request so observers update at once, then again on success,
     * followed by a refresh of the current user.
     */
    public void activate(String scenarioId) {
        notifyActivatedScenario(scenarioId);
        PutScenarioActivateRequest.create()
                .token(mStorage.getSession().getToken())
                .userId(mStorage.getSession().getUserId())
                .scenarioId(scenarioId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(statusResponse -> {
                    notifyActivatedScenario(scenarioId);
                    mUserManager.updateCurrentUser();
                })
                .build().send();
    }

    public void cancelCreating() {
        notifyCreatingCanceled();
    }

    private void notifyCreatingCanceled() {
        mCreatingCanceled.onNext(true);
    }

    /**
     * A new greeting replaces the old one, while a new intro goes to index 0 so the list runs
     * newest first; unknown types are only logged but still emitted.
     */
    private void notifyAddedScenario(Scenario scenario) {
        switch (scenario.getType()) {
            case "greeting":
                mAnalyticsManager.sendEvent("");
                mGreetingScenario = scenario;
                break;
            case "intro":
                mAnalyticsManager.sendEvent("");
                mIntroScenarios.add(0, scenario);
                break;
            default:
                log.w("Unsupported scenario type: " + scenario.getType());
                break;
        }
        mPostedScenario.onNext(scenario);
    }

    /**
     * Both the greeting and the intro list are checked because the id alone does not say which one
     * holds it.
     */
    private void notifyUpdatedScenario(Scenario scenario) {
        tryToUpdateGreetingScenario(scenario);
        tryToUpdateScenario(mIntroScenarios, scenario);
        mUpdatedScenario.onNext(scenario);
    }

    /**
     * Replaces only the first entry with a matching id and reports whether one was found.
     */
    private boolean tryToUpdateScenario(List<Scenario> list, Scenario scenario) {
        boolean updated = false;
        for (int i = 0; i < list.size(); i++) {
            Scenario scenarioFromList = list.get(i);
            if (scenarioFromList.getId().equals(scenario.getId())) {
                list.set(i, scenario);
                updated = true;
                break;
            }
        }
        return updated;
    }

    private void tryToUpdateGreetingScenario(Scenario scenario) {
        if (mGreetingScenario != null && mGreetingScenario.getId().equals(scenario.getId())) {
            mGreetingScenario = scenario;
        }
    }

    private void notifyDeletedScenario(String scenarioId) {
        // The || short-circuits, so once the greeting matches the intro list is not searched.
        boolean isDeleted = tryToDeleteGreetingScenario(scenarioId) || tryToDelete(scenarioId, mIntroScenarios);
        if (isDeleted) {
            // Storage is rewritten only when something was removed, yet the deleted event goes out
            // either way.
            saveToDisk(new ArrayList<>(mIntroScenarios), mGreetingScenario);
        }
        mDeletedScenario.onNext(scenarioId);
    }

    /**
     * Removal goes through the iterator so the list can shrink while it is walked without a
     * ConcurrentModificationException.
     */
    private boolean tryToDelete(String scenarioId, List<Scenario> list) {
        boolean deleted = false;
        Iterator<Scenario> scenarioIterator = list.iterator();
        while (scenarioIterator.hasNext()) {
            Scenario scenario = scenarioIterator.next();
            if (scenario.getId().equals(scenarioId)) {
                scenarioIterator.remove();
                deleted = true;
                break;
            }
        }
        return deleted;
    }

    private boolean tryToDeleteGreetingScenario(String scenarioID) {
        boolean deleted = false;
        if (mGreetingScenario != null && mGreetingScenario.getId().equals(scenarioID)) {
            mGreetingScenario = null;
            deleted = true;
        }
        return deleted;
    }

    /**
     * RxJava 2 subjects reject null, so a missing id is sent as an empty string instead.
     */
    private void notifyActivatedScenario(String scenarioId) {
        if (scenarioId == null) {
            mActivatedScenario.onNext("");
        } else {
            mActivatedScenario.onNext(scenarioId);
        }
    }

    public Observable<Scenario> observeAddedScenario() {
        return mPostedScenario;
    }

    public Observable<String> observeActivateScenario() {
        return mActivatedScenario;
    }

    /**
     * Never null, since the subject starts with a default value and null ids are mapped before
     * emission.
     */
    public String getActivatedScenarioId() {
        return mActivatedScenario.getValue();
    }

    public Observable<String> observeDeletedScenario() {
        return mDeletedScenario;
    }

    public Observable<Scenario> observeUpdatedScenario() {
        return mUpdatedScenario;
    }

    public Observable<Boolean> observeCreatingCanceled() {
        return mCreatingCanceled;
    }

    /**
     * A greeting always gets the fixed default name with no uniqueness check; intros start from
     * the default name plus " 1" and get a counter suffix until no intro has that title.
     */
    public String generateScenarioTitle(String scenarioType) {
        String result;
        if (scenarioType.equals("greeting")) {
            result = mApp.getString(R.string.scenario_name_greeting_default);
        } else {
            String baseName = mApp.getString(R.string.scenario_name_intro_default) + " " + 1;
            result = baseName;
            List<Scenario> list = mIntroScenarios;
            boolean titleTaken;
            int counter = 1;
            // Append a counter to the base name until no intro scenario has the same title
            do {
                titleTaken = false;
                for (Scenario scenario : list) {
                    if (result.equals(scenario.getTitle())) {
                        // The post-increment uses the current counter, then advances it for the
                        // next collision; the rescan starts over because an earlier entry may
                        // already hold the new title.
                        result = baseName + " " + counter++;
                        titleTaken = true;
                        break;
                    }
                }
            } while (titleTaken);
        }
        return result;
    }
}
