/*
 * Dagger module supplying one shared ViewerManager, built around the given StoriesManager.
 */
package dating.astory.manager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ViewerModule {
    @Provides
    @Singleton
    public ViewerManager provideViewerStoriesManager(StoriesManager storiesManager){
        return new ViewerManager(storiesManager);
    }
}
