/*
 * Shows a list of users as rows: it inflates spectator_view for each holder and passes the user at
 * each position to that holder's presenter. setSpectators replaces the whole list and redraws
 * every row.
 */
package dating.astory.ui.profile.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.model.user.User;

import java.util.Collections;
import java.util.List;

class SpectatorsAdapter extends RecyclerView.Adapter<SpectatorViewHolder> {

    private LayoutInflater mInflater;
    private List<User> mUsers;

    SpectatorsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // Starts empty so getItemCount returns 0 until data arrives.
        mUsers = Collections.emptyList();
    }

    void setSpectators(@NonNull List<User> users) {
        // Keeps the caller's list itself, not a copy.
        mUsers = users;
        notifyDataSetChanged();
    }

    @Override
    public SpectatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = mInflater.inflate(R.layout.spectator_view, parent, false);
        return new SpectatorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SpectatorViewHolder holder, int position) {
        holder.getPresenter().bind(mUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }
}
