/*
 * Header row of the delete-account list; it only reports ViewType.HEADER.
 */
package dating.astory.ui.profile.settings.delete;

import android.view.View;

class HeaderDeleteAccountViewHolder extends DeleteAccountViewHolder {

    HeaderDeleteAccountViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return ViewType.HEADER;
    }
}
