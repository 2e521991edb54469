// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (the ui/chat holders), as the common base of the message and date holders.
package com.stfalcon.chatkit.commons;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list item holder that shows one piece of data (a message or a date).
 */
public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA data);
}
