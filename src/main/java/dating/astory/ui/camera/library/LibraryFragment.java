package dating.astory.ui.camera.library;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.PermissionManager;
import dating.astory.model.error.Error;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Grid of the current library source, shown inside the camera screen's LibraryBoxView. When the
 * source is not authorized it shows a login button instead; logging in goes through this fragment
 * so that a login activity's result comes back here.
 */
public class LibraryFragment extends Fragment implements LibraryView {

    private static final int SPAN_COUNT = 3;

    @Inject PermissionManager mPermissionManager;

    private LibraryPresenter mPresenter;
    private LibraryAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private Button mAuthButton;
    private ProgressBar mProgressView;

    private Disposable mPermissionSubscription;

    public LibraryFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.get().getUiComponent().inject(this);
    }

    /**
     * Attaches the presenter and loads the source it has selected. May come before or after the
     * view exists; without a view only the presenter is kept.
     */
    void setPresenter(LibraryPresenter presenter) {
        mPresenter = presenter;
        if (mRecyclerView != null) {
            bindPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mAuthButton = (Button) view.findViewById(R.id.login);
        mProgressView = (ProgressBar) view.findViewById(R.id.progress);

        mAdapter = new LibraryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reaching the bottom asks for the next page; the presenter ignores the request
                // while a page is loading or when there is no more.
                if (dy > 0 && mPresenter != null && !recyclerView.canScrollVertically(1)) {
                    mPresenter.onScrolledToTheEnd();
                }
            }
        });

        mAuthButton.setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.login(this);
            }
        });

        // Storage access granted while the library is shown (also from the camera screen's own
        // request) hides the login button and loads the gallery.
        mPermissionSubscription = mPermissionManager.observePermission()
                .filter(permission -> Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))
                .subscribe(permission -> {
                    if (mPresenter != null) {
                        mAuthButton.setVisibility(View.GONE);
                        mPresenter.loadLibrary();
                    }
                });

        if (mPresenter != null) {
            bindPresenter();
        }
    }

    private void bindPresenter() {
        mAdapter.setLibraryPresenter(mPresenter);
        mAdapter.setItems(new ArrayList<>());
        mAuthButton.setVisibility(View.GONE);
        // setView shows the login button again when the source is not authorized.
        mPresenter.setView(this);
        mPresenter.loadLibrary();
    }

    @Override
    public void onDestroyView() {
        if (mPermissionSubscription != null) {
            mPermissionSubscription.dispose();
            mPermissionSubscription = null;
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mRecyclerView = null;
        mAdapter = null;
        mAuthButton = null;
        mProgressView = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showAuthFor(LibrarySource mode) {
        if (mRecyclerView == null) {
            return;
        }
        switch (mode) {
            case FACEBOOK:
                mAuthButton.setText(R.string.tab_facebook);
                break;
            case INSTAGRAM:
                mAuthButton.setText(R.string.tab_instagram);
                break;
            case DEVICE:
            default:
                mAuthButton.setText(R.string.tab_library);
                break;
        }
        mAdapter.setItems(new ArrayList<>());
        mAuthButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setItems(List<LibraryItem> items) {
        if (mRecyclerView == null) {
            return;
        }
        mAuthButton.setVisibility(View.GONE);
        // A list of its own, so later pages can be appended to it.
        mAdapter.setItems(new ArrayList<>(items));
    }

    @Override
    public void addItems(List<LibraryItem> items) {
        if (mRecyclerView == null) {
            return;
        }
        mAdapter.addItems(items);
    }

    @Override
    public void showProgress() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Error error) {
        if (getContext() != null) {
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
