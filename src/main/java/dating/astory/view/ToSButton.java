/*
 * Text view that, whichever constructor builds it, opens the terms-of-service address in a browser
 * on click. When no activity can handle the view intent, it logs a warning instead of crashing.
 */
package dating.astory.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import dating.astory.app.App;
import dating.astory.util.log.LogManager;

/**
 * Text button on the auth screen that opens the terms of service in a browser.
 */
public class ToSButton extends CustomTextView {

    private static final LogManager log = new LogManager("ToSButton");

    public ToSButton(Context context) {
        super(context);
        init();
    }

    public ToSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each constructor calls this, so the click listener is set however the view is created.
        setOnClickListener(v -> openTermsOfService());
    }

    private void openTermsOfService() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.TERMS_OF_SERVICE_URL));
        // The view's context may be a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without an app for the view intent, startActivity throws; the exception is caught and
        // logged here.
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log.w("no browser to open %s", App.TERMS_OF_SERVICE_URL, e);
        }
    }
}
