/*
 * Presenter for the liked-by page of the shared likes page presenter; it supplies only the
 * liked-by request, the PAGE_LIKES_ME constant and a shown get-more-attention button.
 */
package dating.astory.ui.likes.pages;

import android.support.annotation.NonNull;

import dating.astory.model.like.LikesResponse;
import dating.astory.network.request.GetLikedByRequest;
import dating.astory.ui.likes.page.LikeUser;
import dating.astory.ui.likes.page.PageModel;
import dating.astory.ui.likes.page.PagePresenter;
import dating.astory.ui.likes.page.PageViewHolder;

public class LikesMePagePresenter extends PagePresenter {

    public LikesMePagePresenter(@NonNull PageViewHolder holder, PageModel model) {
        super(holder, model);
    }

    @Override
    public void create() {
        super.create();
        // Called after the base setup; unlike the mutual and my-likes presenters, this one passes
        // true and shows the button.
        mViewHolder.showGetMoreAttentionButton(true);
    }

    @Override
    protected void updateLikes() {

        // Session, API and error handler come from the base presenter; the result goes to
        // setUsers, and the handle from send is kept in mDisposables.
        mDisposables.add(GetLikedByRequest.create()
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
        return LikeUser.PAGE_LIKES_ME;
    }
}
