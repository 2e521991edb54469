/*
 * Fills the default section's title from the Bundle it is bound with.
 */
package dating.astory.ui.common.sections;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

@SuppressWarnings("unused")
class DefaultSectionPresenter implements SectionContract.Presenter {

    private DefaultSectionViewHolder mView;

    public DefaultSectionPresenter(@NonNull DefaultSectionViewHolder view) {
        mView = view;
    }

    @Override
    public void bind(@Nullable Bundle bundle){

        String title;
        // With no bundle, or a bundle lacking a "Text" string, the title falls back to the runtime
        // class's simple name, which is DefaultSectionPresenter for this class itself.
        if (bundle == null){
            title = getClass().getSimpleName();
        } else {
            title = bundle.getString("Text", getClass().getSimpleName());
        }

        mView.titleView.setText(title);
    }
}
