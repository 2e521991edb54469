/*
 * Drives the chats-list section shown inside a sections RecyclerView. The constructor sets up the
 * nested RecyclerView with its adapter and decoration, and injects the ChatManager. bind chooses
 * between two states: a progress state that asks the ChatManager for the list, and a settled state
 * based on the adapter's current rows. While the section's root view is attached to a window, a
 * subscription to the ChatManager's chats-list stream passes each emitted list to updateChatsList.
 * That method sets the empty and progress views and hands the items to the adapter, and detaching
 * drops the subscription.
 */
package dating.astory.ui.chats.messages;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ChatManager;
import dating.astory.model.chat.ChatsListItem;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionCreator;
import dating.astory.ui.common.sections.SectionViewHolder;
import dating.astory.ui.common.sections.SectionsFactory;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class MessagesSectionPresenter implements SectionContract.Presenter, View.OnAttachStateChangeListener {

    private MessagesSectionViewHolder mViewHolder;

    private MessagesSectionAdapter mAdapter;
    @Inject
    ChatManager mChatManager;
    /**
     * Holds only the chats-list subscription; clear() disposes it but leaves the container usable
     * for the next attach.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    MessagesSectionPresenter(MessagesSectionViewHolder viewHolder) {
        mViewHolder = viewHolder;
        // Registered on the row's root view, so the subscription follows that view as the outer
        // RecyclerView attaches and detaches it.
        mViewHolder.itemView.addOnAttachStateChangeListener(this);
        // Injection must fill mChatManager before bind runs, because bind calls it without a null
        // check.
        App.get().getUiComponent().inject(this);
        prepareView();
    }

    private void prepareView() {
        mAdapter = new MessagesSectionAdapter(mViewHolder.getContext());
        RecyclerView rv = mViewHolder.recyclerView;
        rv.setHasFixedSize(true);
        rv.setLayoutManager(createLayoutManager());
        rv.setAdapter(mAdapter);
        rv.addItemDecoration(new MessageItemDecorator(mViewHolder.getContext()));
    }

    @Override
    public void bind(@Nullable Bundle data) {
        // With no list yet, the empty view is hidden so only the progress view shows until the
        // requested list arrives through the subscription.
        if (mChatManager.chatsListIsNull()){
            mViewHolder.emptyView.setVisibility(View.GONE);
            mViewHolder.progressView.setVisibility(View.VISIBLE);
            mChatManager.requestChatsList();
        } else {
            // When a list already exists, the adapter's row count decides: zero rows shows the
            // empty view, any other count hides it.
            mViewHolder.emptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            mViewHolder.progressView.setVisibility(View.GONE);
        }
    }

    final void updateChatsList(List<ChatsListItem> items) {
        // An empty list gives VISIBLE here, and progress is hidden in both cases because a list
        // has now arrived.
        mViewHolder.emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
        mViewHolder.progressView.setVisibility(View.GONE);
        mAdapter.setMessages(items);

    }

    @Override
    public void onViewAttachedToWindow(android.view.View v) {
        // Clearing first keeps at most one subscription, so a second attach without a detach does
        // not deliver each list twice.
        mDisposables.clear();
        mDisposables.add(mChatManager.observeChatsList()
                .subscribe(items -> updateChatsList(items))
        );
    }

    @Override
    public void onViewDetachedFromWindow(android.view.View v) {
        mDisposables.clear();
    }

    @NonNull
    private RecyclerView.LayoutManager createLayoutManager() {
        // A vertical list that is not reversed, so the first item is drawn at the top.
        return new LinearLayoutManager(mViewHolder.getContext(),
                LinearLayoutManager.VERTICAL, false);
    }

    public static SectionsFactory.Creator getCreator(){
        return new DefaultSectionCreator();
    }

    private static class DefaultSectionCreator extends SectionCreator{

        @Override
        protected int getLayoutResId() {
            return R.layout.section_messages;
        }

        @Override
        @NonNull
        protected SectionViewHolder createViewHolder(@NonNull android.view.View view) {
            return new MessagesSectionViewHolder(view);
        }
    }
}
