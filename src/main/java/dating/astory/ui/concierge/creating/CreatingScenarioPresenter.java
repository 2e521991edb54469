/*
 * Presenter between the scenario screen and its ScenarioViewModel. The constructor links the view
 * model's data-change listener to the view and subscribes to newly added scenarios, title changes
 * and the edit flag. Edit state flows from the view model through observeIsInEdit into
 * edit(boolean), which updates the view and caches the flag for onClose. destroy removes the
 * listener and the subscriptions.
 */
package dating.astory.ui.concierge.creating;

import dating.astory.manager.ScenarioManager;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.post.ScenarioMessage;

import io.reactivex.disposables.CompositeDisposable;

class CreatingScenarioPresenter {

    private final CreatingScenarioView mView;
    private ScenarioViewModel mViewModel;

    private ScenarioManager mScenarioManager;
    private CompositeDisposable mDisposables;
    private boolean mIsInEdit;

    CreatingScenarioPresenter(CreatingScenarioView view,
                              ScenarioViewModel viewModel,
                              ScenarioManager scenarioManager) {
        mDisposables = new CompositeDisposable();
        mViewModel = viewModel;
        mView = view;

        mViewModel.setOnDataChangedListener(view::onDataSetChanged);

        mScenarioManager = scenarioManager;
        // A scenario reported as added by the manager replaces the view model's scenario.
        mDisposables.add(scenarioManager.observeAddedScenario().subscribe(scenario -> mViewModel.setScenario(scenario)));
        mDisposables.add(viewModel.observeTitle().subscribe(view::setTitle));
        mDisposables.add(viewModel.observeIsInEdit().subscribe(this::edit));
    }

    void onScenarioMessageSelected(ScenarioMessage message) {
        mViewModel.addScenarioMessage(message);
    }

    /**
     * In edit mode, closing only leaves edit mode. Otherwise empty messages are dropped and a
     * scenario is built: an empty one deletes the stored copy if there is an id, and a non-empty
     * one is created when there is no id and updated when there is. Then the view closes.
     */
    void onClose() {
        if (mIsInEdit) {
            mViewModel.setIsInEdit(false);
        } else {
            mViewModel.removeEmptyMessages();
            Scenario scenario = mViewModel.createScenario();
            if (scenario.isEmpty()) {
                if (mViewModel.getScenarioId() != null) {
                    mScenarioManager.deleteScenario(mViewModel.getScenarioId());
                }
            } else if (mViewModel.getScenarioId() == null) {
                mScenarioManager.createScenario(scenario);
            } else {
                mScenarioManager.updateScenario(scenario);
            }
            mView.close();
        }
    }

    void edit() {
        mViewModel.setIsInEdit(true);
    }

    /**
     * Receives every edit flag from the view model's stream. mIsInEdit is what onClose checks.
     */
    final void edit(boolean isInEdit) {
        mIsInEdit = isInEdit;
        mView.setEditMode(isInEdit);
    }

    /**
     * An existing scenario is deleted by its id; a new one cancels creation instead. The view
     * closes in both cases.
     */
    void delete() {
        if (mViewModel.getScenarioId() != null) {
            mScenarioManager.deleteScenario(mViewModel.getScenarioId());
        } else {
            mScenarioManager.cancelCreating();
        }
        mView.close();
    }

    void editTitle() {
        mView.showEditTitleDialog();
    }

    void onTitleEdited(String title) {
        mViewModel.setTitle(title);
    }

    /**
     * Clearing the listener stops the view model from calling back into the view after it has been
     * destroyed.
     */
    public void destroy() {
        mViewModel.setOnDataChangedListener(null);
        mDisposables.clear();
    }

}
