/*
 * Base row holder for sections. Its constructor binds the annotated views with ButterKnife and
 * then asks the subclass for a presenter, so a presenter can already use the views in its own
 * constructor.
 */
package dating.astory.ui.common.sections;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class SectionViewHolder extends RecyclerView.ViewHolder implements SectionContract.View {

    private SectionContract.Presenter mPresenter;

    public SectionViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // createPresenter runs during the superclass constructor, before subclass field
        // initializers, so it must not rely on the subclass's own initialized fields.
        mPresenter = createPresenter();
    }

    @NonNull
    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    @NonNull
    @Override
    public SectionContract.Presenter getPresenter() {
        // Throws if createPresenter returned null, instead of letting the adapter's bind call fail
        // on null.
        if (mPresenter == null) throw new NullPointerException("Presenter is not created");

        return mPresenter;
    }

    protected abstract SectionContract.Presenter createPresenter();
}
