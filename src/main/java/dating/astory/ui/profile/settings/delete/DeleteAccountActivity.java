/*
 * Hosts the account deletion screen: a toolbar with Up navigation, a progress view that starts
 * hidden, and a RecyclerView of a header, reason rows and a footer. onCreate reads the
 * delete_account_reasons array and sizes the presenter from its length before building the
 * adapter, so reason indices line up with array positions. The presenter calls back through
 * DeleteAccountView to show the confirmation dialog and to toggle the progress view.
 */
package dating.astory.ui.profile.settings.delete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import dating.astory.R;
import dating.astory.ui.common.BaseActivity;

import hugo.weaving.DebugLog;

/**
 * Account deletion view.
 */
public class DeleteAccountActivity extends BaseActivity implements DeleteAccountView {

    private View mProgressView;
    private DeleteAccountAdapter mAdapter;
    private DeleteAccountPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_delete);
        setupActionBar();

        // Keep the keyboard hidden when the screen opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mProgressView = findViewById(R.id.progress);
        // Progress stays hidden until the presenter calls showProgress when deletion begins.
        mProgressView.setVisibility(View.GONE);

        final String[] reasons = getResources().getStringArray(R.array.delete_account_reasons);
        // The presenter has to exist first, because the adapter and each reason row's item
        // presenter hold it. Its selection array is sized to reasons.length, so index i matches
        // reasons[i].
        mPresenter = new DeleteAccountPresenter(this, reasons.length);
        mAdapter = new DeleteAccountAdapter(reasons, mPresenter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // Adds spacing around the header, footer and reason block, and draws dividers below the
        // header and below the last reason.
        recyclerView.addItemDecoration(new DeleteAccountDecorator(this));
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            // With the title hidden, the toolbar shows only the Up arrow.
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like Back, returning to whatever screen opened this one.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void showDeleteConfirmation() {
        new AlertDialog.Builder(this, R.style.DeleteDialog)
                .setMessage(R.string.profile_settings_delete_message)
                .setPositiveButton(R.string.profile_settings_delete_delete, (dialog, which) -> mPresenter.delete())
                .setNegativeButton(R.string.profile_settings_delete_cancel, null)
                .show();
    }

    public static void show(Context context) {
        // Starts the screen with no extras; all of its state is built in onCreate.
        final Intent intent = new Intent(context, DeleteAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    @DebugLog
    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    @DebugLog
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

}
