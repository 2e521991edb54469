/*
 * Shows an action list with two report reasons for one user and posts the chosen report. The
 * static show method builds the list with the user id, and the constructor injects its services
 * and registers the dialog as its own item listener. Picking inappropriate sends at once. Picking
 * other opens a second dialog for a free-text reason and sends only from its positive button. Each
 * result callback shows a short toast.
 */
package dating.astory.ui.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.report.ReportBody;
import dating.astory.network.Api;
import dating.astory.network.request.PostReportRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.view.CustomEditText;
import dating.astory.view.actions.SimpleActionsDialog;
import dating.astory.view.actions.SimpleActionsItem;

import javax.inject.Inject;

public class ReportDialog extends SimpleActionsDialog implements SimpleActionsDialog.OnItemClickListener {

    @Inject
    Api mApi;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;
    @Inject
    Storage mStorage;

    private String mUserId;

    private ReportDialog(Builder builder) {
        super(builder);
        // Injection must run before any click, because both request paths read mStorage, mApi and
        // mErrorHandlerProvider.
        App.get().getUiComponent().inject(this);
        setOnItemClickListener(this);
        mUserId = builder.userId;
    }

    /**
     * Matches on the title resource id of the tapped item; any other id does nothing.
     */
    @Override
    public void onItemClick(int titleResId, String selectedText) {
        switch (titleResId) {
            case R.string.profile_report_menu_inappropriate:
                // The session is read from storage at click time, not when the dialog was built.
                PostReportRequest.create()
                        .session(mStorage.getSession())
                        .userId(mUserId)
                        .body(ReportBody.create().inappropriate().build())
                        .api(mApi)
                        .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                        .onResult(response -> done())
                        .build()
                        .send();
                break;
            case R.string.profile_report_menu_other:
                // Inflated with a null parent because the AlertDialog supplies the container; the
                // reason field is captured by the button lambda below.
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.report_other_reason_view, null);
                CustomEditText reasonView = (CustomEditText) dialogView.findViewById(R.id.reason);
                new AlertDialog.Builder(getContext(), R.style.DeleteDialog)
                        .setView(dialogView)
                        .setPositiveButton(R.string.report_other_dialog_send, (dialog, which) -> {
                            // The reason is read only when Send is pressed, so it may be empty;
                            // Cancel has a null listener and just dismisses the dialog.
                            String reason = reasonView.getText().toString();
                            PostReportRequest.create()
                                    .session(mStorage.getSession())
                                    .userId(mUserId)
                                    .body(ReportBody.create().other().reason(reason).build())
                                    .api(mApi)
                                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                                    .onResult(response -> done())
                                    .build()
                                    .send();
                        })
                        .setNegativeButton(R.string.report_other_dialog_cancel, null)
                        .show();
                break;
        }
    }

    /**
     * Both report paths call this from their result callback to confirm the report with a short
     * toast.
     */
    private void done() {
        Toast.makeText(getContext(), R.string.report_sent, Toast.LENGTH_SHORT).show();
    }

    public static Builder create(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * The text resources added here are the ids that onItemClick switches on, so the two must stay
     * in step.
     */
    public static void show(Context context, String userId) {
        create(context)
                .userId(userId)
                .add(SimpleActionsItem.create()
                        .text(R.string.profile_report_menu_inappropriate)
                        .color(R.color.actionsDefault)
                        .build())
                .add(SimpleActionsItem.create()
                        .text(R.string.profile_report_menu_other)
                        .color(R.color.actionsDefault)
                        .build())
                .build().show();
    }

    /**
     * Adds the reported user's id to the base builder so build can return a ReportDialog; the
     * private constructor means it is reached only through create.
     */
    public static class Builder extends SimpleActionsDialog.Builder {

        private String userId;

        private Builder(Context context) {
            super(context);
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public ReportDialog build() {
            return new ReportDialog(this);
        }
    }
}
