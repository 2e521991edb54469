/*
 * Fills SelectQuestionPresenter's two injected fields from providers. injectMembers rejects a null
 * target and takes one value from each provider per call, while the static helpers set a single
 * field each.
 */
package dating.astory.ui.camera.compose.question;

import dagger.MembersInjector;

import dating.astory.manager.QuestionManager;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class SelectQuestionPresenter_MembersInjector implements MembersInjector<SelectQuestionPresenter> {
  private final Provider<QuestionManager> mQuestionManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public SelectQuestionPresenter_MembersInjector(
      Provider<QuestionManager> mQuestionManagerProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // Asserts run only when enabled, so otherwise a null provider passes here and fails later on
    // get.
    assert mQuestionManagerProvider != null;
    this.mQuestionManagerProvider = mQuestionManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<SelectQuestionPresenter> create(
      Provider<QuestionManager> mQuestionManagerProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new SelectQuestionPresenter_MembersInjector(mQuestionManagerProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(SelectQuestionPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get decides whether a shared instance or a new one is assigned.
    instance.mQuestionManager = mQuestionManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMQuestionManager(
      SelectQuestionPresenter instance, Provider<QuestionManager> mQuestionManagerProvider) {
    // Unlike injectMembers, these helpers do not check the instance for null before assigning.
    instance.mQuestionManager = mQuestionManagerProvider.get();
  }

  public static void injectMAnalyticsManager(
      SelectQuestionPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
