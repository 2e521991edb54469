/*
 * Tells Dagger how to build QuestionManager from storage, API and error handling. @Singleton keeps
 * one instance per component, so its cached subjects are shared.
 */
package dating.astory.manager;

import dagger.Provides;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@dagger.Module
public class QuestionModule {

  @Provides
  @Singleton
  QuestionManager provideQuestionManager(
      Storage storage,
      Api api,
      ErrorHandlerProvider errorHandlerProvider
  ) {
    return new QuestionManager(
        storage,
        api,
        errorHandlerProvider
    );
  }
}
