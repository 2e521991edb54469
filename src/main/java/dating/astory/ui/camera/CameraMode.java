/*
 * Names the five capture screens; only the three library-backed modes convert to a LibrarySource.
 */
package dating.astory.ui.camera;

import dating.astory.ui.camera.library.LibrarySource;

enum CameraMode {
  PHOTO,
  VIDEO,
  LIBRARY,
  FACEBOOK,
  INSTAGRAM,
  ;

  @SuppressWarnings("WeakerAccess")
  LibrarySource toLibrarySource() {
    switch (this) {
      case LIBRARY:
        return LibrarySource.DEVICE;
      case FACEBOOK:
        return LibrarySource.FACEBOOK;
      case INSTAGRAM:
        return LibrarySource.INSTAGRAM;
      default:
        // PHOTO and VIDEO land here, so callers must check the mode first, as updateViewState
        // does.
        throw new UnsupportedOperationException("Unsupported conversion from " + this);
    }
  }
}
