/*
 * Drives a story viewer from the list StoriesManager supplies, publishing the list to show, the
 * current story index, story and post, and a signal when playback runs past the end. By default
 * only stories with unviewed items are published and indices are shifted to match; opening a fully
 * viewed story switches to the full list. Navigation moves the index within the published list and
 * requests the next page at its end. Scrolling, commenting and liking flags are behavior subjects,
 * so new subscribers get the latest value.
 */
package dating.astory.manager;

import android.os.Handler;

import dating.astory.model.post.Post;
import dating.astory.model.post.StoryItem;
import dating.astory.model.post.ViewerStory;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewerManager {
    private static final int STORIES_COUNT = 2;
    private static final LogManager log = new LogManager("ViewerManager");

    /**
     * Full list from StoriesManager; showStoryItem indexes this list, while mCurrentStoryPosition
     * indexes the published mStories list.
     */
    private List<ViewerStory> mAllStories = Collections.emptyList();
    private BehaviorSubject<List<ViewerStory>> mStories = BehaviorSubject.create();
    private BehaviorSubject<ViewerStory> mCurrentStoriesItem = BehaviorSubject.create();

    private BehaviorSubject<Post> mCurrentPost = BehaviorSubject.create();
    private BehaviorSubject<Integer> mCurrentStoryPosition = BehaviorSubject.create();

    private BehaviorSubject<Boolean> mIsScrolling = BehaviorSubject.createDefault(false);
    private PublishSubject<Boolean> mStoriesFinished = PublishSubject.create();

    private BehaviorSubject<Boolean> mIsCommenting = BehaviorSubject.createDefault(false);
    private BehaviorSubject<Boolean> mIsLiking = BehaviorSubject.createDefault(false);

    private StoriesManager mStoriesManager;

    /**
     * When true, mStories holds every story; when false, only stories with at least one unviewed
     * item.
     */
    private boolean mIsViewedStoryWatching;

    private Handler mLikeHandler;

    public ViewerManager(StoriesManager storiesManager) {
        mStoriesManager = storiesManager;

        mStoriesManager.observeStories()
                .subscribe(stories -> onStoriesUpdated(stories));

        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // manager must be created on such a thread, and the like reset runs there.
        mLikeHandler = new Handler();
    }

    final void onStoriesUpdated(final List<ViewerStory> stories) {
        mAllStories = stories;
        setViewerStories(stories, 0);
        // Seeds the position only for the first non-empty list; later updates keep the existing
        // index.
        if (!mCurrentStoryPosition.hasValue() && !stories.isEmpty()) {
            mCurrentStoryPosition.onNext(0);
            mCurrentStoriesItem.onNext(stories.get(0));
        }
    }

    private int setViewerStories(final List<ViewerStory> stories,
                                 final int position) {
        int newPosition = position;
        if (mIsViewedStoryWatching) {
            log.d("setViewerStories: viewed %d", stories.size());
            mStories.onNext(stories);
        } else {
            List<ViewerStory> unviewedStories = new ArrayList<>();
            for (int i = 0; i < stories.size(); i++) {
                ViewerStory story = stories.get(i);

                if (story.isViewed()) {
                    // Dropping a story before the old position shifts it down by one so it still
                    // names the same story. Example: [A viewed, B, C viewed, D] with position 3
                    // gives [B, D] and position 1, still D.
                    if (i < position) {
                        newPosition--;
                    }
                    continue;
                }

                // Starts true, so a story with no items counts as fully viewed and is dropped.
                boolean isViewed = true;
                for (StoryItem item : story.getItems()) {
                    isViewed &= item.isViewed();
                }

                if (isViewed) {
                    log.w("story (%s) is marked as unviewed but has not any unviewed items",
                            story.getUserId());
                    // Corrects the story's own flag so later passes drop it at the first check.
                    story.setViewed(true);
                    if (i < position) {
                        newPosition--;
                    }
                } else {
                    unviewedStories.add(story);
                }
            }
            log.d("setViewerStories: unviewed %d, new position: %d, old position: %d",
                    stories.size(), newPosition, position);
            mStories.onNext(unviewedStories);
        }
        return newPosition;
    }

    public void showStoryItem(int position) {
        log.d("showStoryItem: %d, count: %d", position, mAllStories.size());
        mIsViewedStoryWatching = true;
        List<ViewerStory> stories = mAllStories;
        if (position < stories.size()) {
            ViewerStory story = stories.get(position);
            if (setCurrentPositionToUnviewedPost(story)) {
                mIsViewedStoryWatching = false;
            }
        }
        // Converts the full-list index into an index in the list just published.
        position = setViewerStories(mAllStories, position);
        setCurrentStoriesItem(position);
    }

    /**
     * Returns true only when the story is not flagged viewed and has an unviewed item, whose index
     * becomes its current position; every other case resets it to 0.
     */
    private boolean setCurrentPositionToUnviewedPost(final ViewerStory story) {
        // Set current viewer story position to first unviewed.
        boolean foundUnviewed = false;
        if (!story.isViewed()) {
            List<StoryItem> items = story.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).isViewed()) {
                    foundUnviewed = true;
                    story.setCurrentPosition(i);
                    break;
                }
            }
            if (!foundUnviewed) {
                story.setCurrentPosition(0);
            }
        } else {
            story.setCurrentPosition(0);
        }
        return foundUnviewed;
    }

    public void nextStoriesItem() {
        ViewerStory current = mCurrentStoriesItem.getValue();
        // Unboxing throws if no position has been published yet, so a story must already be shown.
        int position = mCurrentStoryPosition.getValue();
        position++;
        List<ViewerStory> stories = mStories.getValue();
        if (position >= stories.size()) {
            // Past the last story, the current story is marked viewed through its last item index
            // and the finished signal fires.
            mStoriesManager.markAsViewed(position - 1, current.getItems().size() - 1, current);
            mStoriesFinished.onNext(true);
        } else {
            ViewerStory next = stories.get(position);
            // In full-list mode, moving from an unviewed story to a viewed one also ends playback.
            if (current != null
                    && !current.isViewed() && next.isViewed()) {
                mStoriesManager.markAsViewed(position - 1, current.getItems().size() - 1, current);
                mStoriesFinished.onNext(true);
            } else {
                // Only in unviewed mode does the next story open at its first unviewed item;
                // otherwise it keeps its own current position.
                if (!mIsViewedStoryWatching) {
                    setCurrentPositionToUnviewedPost(next);
                }
                setCurrentStoryItem(position, next);
            }
        }
    }

    public void prevStoriesItem() {
        int position = mCurrentStoryPosition.getValue();
        position--;
        List<ViewerStory> stories = mStories.getValue();
        if (position >= 0) {
            setCurrentStoryItem(position, stories.get(position));
        }
    }

    public void setCurrentPost(final Post post) {
        log.d("setCurrentPost: %s", post);
        mCurrentPost.onNext(post);
    }

    public void setCurrentStoriesItem(int position) {
        List<ViewerStory> stories = mStories.getValue();
        log.d("setCurrentStoriesItem: position %d of %d", position, stories.size());
        setCurrentStoryItem(position, stories.get(position));
        // True only for the last index: with 5 stories, position 4 exceeds 3 and asks for the next
        // page.
        if (position > stories.size() - 2) {
            mStoriesManager.requestNextPage();
        }
    }

    private void setCurrentStoryItem(int currentStoryPosition, ViewerStory item) {
        log.d("setCurrentStoryItem: %d", currentStoryPosition);
        // Publishes the index, then the story, then the post at the story's current position,
        // which must be a valid index into its posts.
        mCurrentStoryPosition.onNext(currentStoryPosition);
        mCurrentStoriesItem.onNext(item);
        setCurrentPost(item.getPosts().get(item.getCurrentPosition()));
    }

    public void setScrolling(boolean isScrolling) {
        mIsScrolling.onNext(isScrolling);
    }

    public Observable<ViewerStory> getCurrentStoriesItem() {
        return mCurrentStoriesItem;
    }

    public Observable<Post> getCurrentPost() {
        return mCurrentPost;
    }

    public Observable<Integer> getCurrentStoryPosition() {
        return mCurrentStoryPosition;
    }

    public int getCurrentStoryPositionValue() {
        return mCurrentStoryPosition.getValue();
    }

    public Observable<Boolean> isScrolling() {
        return mIsScrolling;
    }

    public Observable<Boolean> observeStoriesFinished() {
        return mStoriesFinished.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ViewerStory>> observeStories() {
        return mStories;
    }

    public void setIsCommenting(boolean isCommenting) {
        mIsCommenting.onNext(isCommenting);
    }

    public Observable<Boolean> observeIsCommenting() {
        return mIsCommenting;
    }

    public Observable<Boolean> observeIsLiking() {
        return mIsLiking;
    }

    public void setIsLiking() {
        // Clears any pending reset, so repeated calls keep the flag true until one second after
        // the latest call; null removes every callback on this handler.
        mLikeHandler.removeCallbacksAndMessages(null);
        mIsLiking.onNext(true);
        mLikeHandler.postDelayed(() -> {
            mIsLiking.onNext(false);
        }, 1000);
    }
}
