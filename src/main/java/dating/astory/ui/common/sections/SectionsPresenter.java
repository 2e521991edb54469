/*
 * Base presenter for a screen made of sections. The constructor sets up the view's RecyclerView
 * with an adapter built from createSectionsFactory, a layout manager and an optional decoration.
 * create then fills the adapter with the subclass's getSectionsList.
 */
package dating.astory.ui.common.sections;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class SectionsPresenter implements SectionsContract.Presenter {

    private SectionsAdapter mAdapter;
    private SectionsContract.View mView;

    /**
     * prepareView runs inside this constructor, so the overridden createSectionsFactory,
     * createLayoutManager and createItemDecoration run before the subclass's own fields are
     * initialized.
     */
    public SectionsPresenter(SectionsContract.View view) {
        mView = view;

        prepareView();
    }

    @Override
    public void create() {
        // Each call replaces the adapter's list with a fresh getSectionsList result and redraws
        // every row.
        mAdapter.setSections(getSectionsList());
    }

    @Override
    public void destroy() {

    }

    /**
     * For subclasses whose section list changed after create, since the adapter holds that list by
     * reference.
     */
    protected void invalidateAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    private void prepareView() {
        mAdapter = new SectionsAdapter(mView.getContext(), createSectionsFactory());

        RecyclerView rv = mView.getRecyclerView();
        rv.setLayoutManager(createLayoutManager());
        rv.setHasFixedSize(true);
        rv.setAdapter(mAdapter);

        // Null means no decoration; this class returns null, so only subclasses that override the
        // method add one.
        RecyclerView.ItemDecoration defaultItemDecoration = createItemDecoration(mView.getContext());
        if (defaultItemDecoration != null) {
            rv.addItemDecoration(defaultItemDecoration);
        }
    }

    protected abstract List<Section> getSectionsList();

    protected SectionsFactory createSectionsFactory() {
        return new DefaultSectionsFactory();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mView.getContext(),
                LinearLayoutManager.VERTICAL, false);
    }

    protected RecyclerView.ItemDecoration createItemDecoration(@NonNull Context context) {
        return null;
    }
}
