/*
 * Callbacks that a view offers to code running a request: show or hide a progress indicator, and
 * show an Error.
 */
package dating.astory.ui.common;

import dating.astory.model.error.Error;

public interface RequestView {

    void showProgress();

    void hideProgress();

    void showError(Error error);
}
