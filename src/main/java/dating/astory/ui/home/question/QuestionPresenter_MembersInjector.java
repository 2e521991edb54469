/*
 * Fills QuestionPresenter's injected field. Each injection takes a value from the provider and
 * writes it straight into mQuestionManager, which is package-private so this class can reach it.
 */
package dating.astory.ui.home.question;

import dagger.MembersInjector;

import dating.astory.manager.QuestionManager;

import javax.inject.Provider;

public final class QuestionPresenter_MembersInjector implements MembersInjector<QuestionPresenter> {
  private final Provider<QuestionManager> mQuestionManagerProvider;

  public QuestionPresenter_MembersInjector(Provider<QuestionManager> mQuestionManagerProvider) {
    assert mQuestionManagerProvider != null;
    this.mQuestionManagerProvider = mQuestionManagerProvider;
  }

  public static MembersInjector<QuestionPresenter> create(
      Provider<QuestionManager> mQuestionManagerProvider) {
    return new QuestionPresenter_MembersInjector(mQuestionManagerProvider);
  }

  @Override
  public void injectMembers(QuestionPresenter instance) {
    // Fails early with a message naming the cause, before the field write would throw without one.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mQuestionManager = mQuestionManagerProvider.get();
  }

  /**
   * Static form that takes the target explicitly; unlike injectMembers it does no null check on
   * the instance.
   */
  public static void injectMQuestionManager(
      QuestionPresenter instance, Provider<QuestionManager> mQuestionManagerProvider) {
    instance.mQuestionManager = mQuestionManagerProvider.get();
  }
}
