/*
 * Presenter for the matches page of the shared likes page presenter; it supplies only the matches
 * request, the PAGE_MUTUAL constant and a hidden get-more-attention button.
 */
package dating.astory.ui.likes.pages;

import android.support.annotation.NonNull;

import dating.astory.model.like.LikesResponse;
import dating.astory.network.request.GetMatchesRequest;
import dating.astory.ui.likes.page.LikeUser;
import dating.astory.ui.likes.page.PageModel;
import dating.astory.ui.likes.page.PagePresenter;
import dating.astory.ui.likes.page.PageViewHolder;

public class MutualPagePresenter extends PagePresenter {

    public MutualPagePresenter(@NonNull PageViewHolder holder, PageModel model) {
        super(holder, model);
    }

    @Override
    public void create() {
        super.create();
        // Applied after super.create, so the button state is set once the base setup has run.
        mViewHolder.showGetMoreAttentionButton(false);
    }

    @Override
    protected void updateLikes() {

        // Same request pattern as the other pages but with GetMatchesRequest; the result feeds
        // setUsers and the handle from send is kept in mDisposables.
        mDisposables.add(GetMatchesRequest.create()
                .session(mStorage.getSession())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(result -> setUsers(result))
                .build()
                .send()
        );
    }

    @Override
    protected int getPage() {
        return LikeUser.PAGE_MUTUAL;
    }
}
