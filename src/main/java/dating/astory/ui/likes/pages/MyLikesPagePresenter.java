/*
 * Presenter for the my-likes page of the shared likes page presenter; it supplies only the likes
 * request, the PAGE_I_LIKE constant and a hidden get-more-attention button.
 */
package dating.astory.ui.likes.pages;

import android.support.annotation.NonNull;

import dating.astory.model.like.LikesResponse;
import dating.astory.network.request.GetLikesRequest;
import dating.astory.ui.likes.page.LikeUser;
import dating.astory.ui.likes.page.PageModel;
import dating.astory.ui.likes.page.PagePresenter;
import dating.astory.ui.likes.page.PageViewHolder;

public class MyLikesPagePresenter extends PagePresenter {

    public MyLikesPagePresenter(@NonNull PageViewHolder holder, PageModel model) {
        super(holder, model);
    }

    @Override
    public void create() {
        super.create();
        mViewHolder.showGetMoreAttentionButton(false);
    }

    @Override
    protected void updateLikes() {

        // Same request pattern as the other pages but with GetLikesRequest; the response is passed
        // to setUsers and the handle from send is kept in mDisposables.
        mDisposables.add(GetLikesRequest.create()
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
        return LikeUser.PAGE_I_LIKE;
    }
}
