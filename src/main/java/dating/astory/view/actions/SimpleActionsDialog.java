/*
 * Shows a bottom-sheet menu of action rows built from SimpleActionsItem values. The Builder
 * collects the items, an optional title and a listener, and the constructor copies them and sets
 * the content layout. onCreate then wires a SimpleActionsItemsAdapter into the recycler. A row
 * click passes from the row's presenter through the adapter's listener to the lambda here, which
 * dismisses the dialog and hands the id and text to the dialog's own listener.
 */
package dating.astory.view.actions;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import dating.astory.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleActionsDialog extends BottomSheetDialog {
    private Context mContext;
    private List<SimpleActionsItem> mItems;
    private CharSequence mTitle;
    private OnItemClickListener mItemsClickListener;

    protected SimpleActionsDialog(Builder builder) {
        super(builder.context);
        mContext = builder.context;
        mItems = builder.items;
        mTitle = builder.title;
        mItemsClickListener = builder.listener;
        // The content view is set here in the constructor so that the findViewById calls in
        // onCreate can find the recycler and title views.
        setContentView(R.layout.simple_actions_view);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lambda reads mItemsClickListener when a click happens, not when the adapter is made,
        // so a listener set later through setOnItemClickListener still gets clicks. The dialog is
        // dismissed before that check, so a click closes the sheet even when no listener is set.
        SimpleActionsItemsAdapter adapter = new SimpleActionsItemsAdapter(mContext, mItems, (id, text) -> {
            dismiss();
            if (mItemsClickListener != null) {
                mItemsClickListener.onItemClick(id, text==null ? null : text.toString());
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        if (recycler != null) {
            recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recycler.setHasFixedSize(true);
            recycler.setAdapter(adapter);
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        // A null title hides the header view completely instead of showing an empty line.
        if (mTitle == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        }
        // This runs each time the dialog is shown, once the sheet container exists, and clears
        // that container's background.
        setOnShowListener(dialog -> removeBackground((BottomSheetDialog) dialog));
    }

    private void removeBackground(BottomSheetDialog dialog) {
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackground(null);
        }
    }

    public void setOnItemClickListener(@NonNull OnItemClickListener itemClickListener) {
        mItemsClickListener = itemClickListener;
    }

    public static Builder create(@NonNull Context context) {
        return new SimpleActionsDialog.Builder(context);
    }

    public static class Builder {
        protected Context context;

        private List<SimpleActionsItem> items;
        private OnItemClickListener listener;
        private CharSequence title;

        public Builder(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        public Builder add(SimpleActionsItem item) {
            items.add(item);
            return this;
        }

        public Builder listener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public SimpleActionsDialog build() {
            // A dialog with no rows is refused here. The builder's own list is handed to the
            // dialog as is, so the row count is fixed by what was added before build.
            if (items.size() == 0) {
                throw new IllegalArgumentException("No items for dialog");
            }
           return new SimpleActionsDialog(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int id, String text);
    }
}
