/*
 * Base holder for the delete-account list's rows; each subclass reports its row kind through
 * getType.
 */
package dating.astory.ui.profile.settings.delete;

import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class DeleteAccountViewHolder extends RecyclerView.ViewHolder {

    public DeleteAccountViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getType();
}
