/*
 * Text view that sets its own text once inflation finishes. The raise_free word is substituted
 * into the raise_for_free format string. That word is then coloured yellow with a foreground span.
 */
package dating.astory.ui.home.raise;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import dating.astory.R;
import dating.astory.view.CustomTextView;

public class RaiseForFreeView extends CustomTextView {

    public RaiseForFreeView(Context context) {
        super(context);
    }

    public RaiseForFreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaiseForFreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupText();
    }

    private void setupText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        Resources res = getResources();
        String free = res.getString(R.string.raise_free);
        // The free word is inserted into the format, so it appears in the result and indexOf below
        // can find it.
        String raiseForFree = res.getString(R.string.raise_for_free, free);

        builder.append(raiseForFree);

        // Takes the first occurrence: in a 20-character result with the 4-character word at index
        // 12, the span covers 12 to 16. If the format's own text contains the word earlier, that
        // earlier copy is coloured instead.
        int start = raiseForFree.indexOf(free);
        ForegroundColorSpan span = new ForegroundColorSpan(res.getColor(R.color.yellow));
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span uncoloured.
        builder.setSpan(span, start, start + free.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(builder);
    }
}
