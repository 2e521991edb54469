/*
 * Feeds a list of LikeUser items into a RecyclerView and gives every row the same PageModel. Rows
 * are inflated from likes_item_view. Binding passes the item and the model to the holder's own
 * presenter, so the model must be set before rows are bound for it to reach them.
 */
package dating.astory.ui.likes.page;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;

import java.util.Collections;
import java.util.List;

public class PageItemsAdapter extends RecyclerView.Adapter<PageItemViewHolder> {

  /**
   * Starts as an empty list, so getItemCount returns 0 until setItems is called.
   */
  private List<LikeUser> mItems = Collections.emptyList();
  private LayoutInflater mInflater;
  private PageModel mPageModel;

  public PageItemsAdapter(@NonNull Context context) {
    mInflater = LayoutInflater.from(context);
  }

  public void setPageModel(PageModel pageModel) {
    this.mPageModel = pageModel;
  }

  public void setItems(@NonNull List<LikeUser> items) {
    // The caller's list is kept by reference, not copied.
    mItems = items;
    // Redraws every row, because the adapter tracks no finer change information.
    notifyDataSetChanged();
  }

  @Override
  public PageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the view itself; parent is still passed so
    // the layout's own parameters apply.
    View itemView = mInflater.inflate(R.layout.likes_item_view, parent, false);
    return new PageItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(PageItemViewHolder holder, int position) {
    holder.getPresenter().bind(mItems.get(position), mPageModel);
  }

  @Override
  public int getItemCount() {
    return mItems.size();
  }
}
