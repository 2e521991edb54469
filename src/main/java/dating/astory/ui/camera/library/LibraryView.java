/*
 * Callbacks the library presenter uses to prompt for authorization and to replace or append the
 * shown items.
 */
package dating.astory.ui.camera.library;

import dating.astory.ui.common.RequestView;

import java.util.List;

interface LibraryView extends RequestView {

    void showAuthFor(LibrarySource mode);

    void addItems(List<LibraryItem> items);

    void setItems(List<LibraryItem> items);

}
