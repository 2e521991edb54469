/*
 * Lays out the deletion list as one header row, one row per reason and one footer row.
 * getItemViewType chooses the row type from the position. onCreateViewHolder builds the matching
 * holder with the shared DeleteAccountPresenter. onBindViewHolder rebinds only reason rows,
 * shifting the adapter position by one to index mReasons. For example, with three reasons:
 * position 0 is the header, positions 1 to 3 are reasons 0 to 2, and position 4 is the footer.
 */
package dating.astory.ui.profile.settings.delete;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import dating.astory.R;

class DeleteAccountAdapter extends RecyclerView.Adapter<DeleteAccountViewHolder> {
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_REASON = 1;
    private final static int TYPE_FOOTER = 2;

    private DeleteAccountPresenter mPresenter;
    private String[] mReasons;

    public DeleteAccountAdapter(String[] reasons, DeleteAccountPresenter presenter) {
        mPresenter = presenter;
        mReasons = reasons;
    }


    @Override
    public DeleteAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DeleteAccountViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderDeleteAccountViewHolder(inflater.inflate(R.layout.delete_account_header, parent, false));
                break;
            case TYPE_REASON:
                // Each reason row gets its own item presenter wrapping the shared one. Holder and
                // item presenter reference each other, so setView can only be called once the
                // holder exists.
                ReasonItemPresenter presenter = new ReasonItemPresenter(mPresenter);
                holder = new ReasonItemViewHolder(inflater.inflate(R.layout.delete_account_reason, parent, false),
                        presenter);
                presenter.setView((ReasonItemViewHolder) holder);
                break;
            case TYPE_FOOTER:
                holder = new FooterDeleteAccountViewHolder(inflater.inflate(R.layout.delete_account_footer, parent, false),
                        mPresenter);
                break;
            default:
                throw new IllegalArgumentException("Unsupported viewType: " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(DeleteAccountViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Header and footer carry no per-position data, so only reason rows are rebound.
        if (viewType == TYPE_REASON) {
            ReasonItemViewHolder reasonItemViewHolder = (ReasonItemViewHolder) holder;
            int reasonPosition = getReasonPosition(position);
            reasonItemViewHolder.getPresenter().setPosition(reasonPosition, mReasons[reasonPosition]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The header test comes first. With zero reasons the count is 2, so position 0 is the
        // header, position 1 is the footer, and there are no reason rows.
        if (position == 0) {
            type = TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            type = TYPE_FOOTER;
        } else {
            type = TYPE_REASON;
        }
        return type;
    }

    /**
     * Maps an adapter position to a reason index, for example 1 to 0; it is meaningful only for
     * reason rows.
     */
    public int getReasonPosition(int position) {
        return position - 1;
    }

    @Override
    public int getItemCount() {
        // For header and footer
        return mReasons.length + 2;
    }
}
