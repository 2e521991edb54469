/*
 * Turns a pending OpenGL ES 2.0 error into a logged message and an unchecked exception, so GL call
 * sites fail fast with a readable reason.
 */
package dating.astory.ui.camera.compose.processing.video;

import android.opengl.GLES20;
import android.util.Log;

class GlUtils {

  public static void checkGlError(String action) {
    // glGetError returns and clears one recorded error flag; if several are pending, only the one
    // read here is reported.
    int error = GLES20.glGetError();
    if (error != GLES20.GL_NO_ERROR) {
      String reason;
      switch (error) {
        case GLES20.GL_INVALID_ENUM:
          reason = "GL_INVALID_ENUM";
          break;
        case GLES20.GL_INVALID_VALUE:
          reason = "GL_INVALID_VALUE";
          break;
        case GLES20.GL_INVALID_OPERATION:
          reason = "GL_INVALID_OPERATION";
          break;
        case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
          reason = "GL_INVALID_FRAMEBUFFER_OPERATION";
          break;
        default:
            reason = "UNKNOWN";
            break;
      }
      // Example: error 0x502 with action "draw" gives "draw: glError 0x502, reason:
      // GL_INVALID_OPERATION".
      String errorMsg = action + ": glError 0x" + Integer.toHexString(error) + ", reason: " + reason;
      Log.e("GLError", errorMsg);
      throw new RuntimeException(errorMsg);
    }
  }

}
