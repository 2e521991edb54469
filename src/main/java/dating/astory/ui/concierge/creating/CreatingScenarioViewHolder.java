/*
 * Shared base holder type for the scenario-creation list's rows, adding nothing beyond
 * RecyclerView.ViewHolder.
 */
package dating.astory.ui.concierge.creating;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CreatingScenarioViewHolder extends RecyclerView.ViewHolder {
    public CreatingScenarioViewHolder(View itemView) {
        super(itemView);
    }
}
