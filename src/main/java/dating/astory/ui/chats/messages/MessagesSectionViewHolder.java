/*
 * Holds the section_messages views: the nested RecyclerView, the empty view and the progress view.
 * The base constructor binds these before it calls createPresenter, so the
 * MessagesSectionPresenter built here can use them in its own constructor.
 */
package dating.astory.ui.chats.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import dating.astory.R;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionViewHolder;

class MessagesSectionViewHolder extends SectionViewHolder {

    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.empty) View emptyView;
    @BindView(R.id.progress) View progressView;

    public MessagesSectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected SectionContract.Presenter createPresenter() {
        return new MessagesSectionPresenter(this);
    }
}
