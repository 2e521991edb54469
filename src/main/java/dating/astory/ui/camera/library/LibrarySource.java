/*
 * Library sources the presenter can switch between, each with its own fetcher.
 */
package dating.astory.ui.camera.library;

public enum LibrarySource {
    DEVICE,
    FACEBOOK,
    INSTAGRAM
}
