/*
 * Loads the viewers of one post and feeds them to the screen: show sends a GetPostViewsRequest
 * with the stored session, maps progress, errors and the result onto the PostViewsView, and keeps
 * the request in a CompositeDisposable so destroy can cancel it. The result is turned into a list
 * of users for the SpectatorsAdapter this presenter owns.
 */
package dating.astory.ui.profile.views;

import android.support.annotation.NonNull;

import dating.astory.app.App;
import dating.astory.model.post.PostViewsResponse;
import dating.astory.model.post.Spectator;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.GetPostViewsRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.storage.Storage;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PostViewsPresenter {

    @Inject
    Storage mStorage;
    @Inject
    Api mApi;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    private CompositeDisposable mDisposables;
    private PostViewsView mView;
    private SpectatorsAdapter mAdapter;

    PostViewsPresenter(@NonNull PostViewsView view) {
        mAdapter = new SpectatorsAdapter(view.getContext());
        mView = view;
        mView.setSpectatorsAdapter(mAdapter);
        // Injection must finish before show, which reads mStorage, mApi and mErrorHandlerProvider.
        App.get().getUiComponent().inject(this);
        mDisposables = new CompositeDisposable();
    }

    void show(@NonNull String postId) {
        RequestRouter.Builder<PostViewsResponse> builder = GetPostViewsRequest.create()
                .session(mStorage.getSession())
                .postId(postId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler());
        mDisposables.add(builder
                .onProgressStart(() -> mView.showProgress())
                .onProgressEnd(() -> mView.hideProgress())
                .onError(error -> mView.showError(error))
                .onResult(response -> handleResponse(response))
                .build()
                .send());
    }

    final void handleResponse(PostViewsResponse response) {
        List<Spectator> spectators = response.getViews();
        // The title counts every view entry, so with 3 views where one user id has no matching
        // user the title says 3 while the list shows 2 rows.
        mView.setViewsCount(spectators.size());
        List<User> users = new ArrayList<>();
        for (Spectator spectator : spectators) {
            User user = response.getUserById(spectator.getUserId());
            if (user != null) {
                users.add(user);
            }
        }
        mAdapter.setSpectators(users);
    }

    void destroy() {
        // clear disposes every request added so far and leaves the container usable for later
        // calls to show.
        mDisposables.clear();
    }
}
