/*
 * Draws a bitmap as a full-screen textured quad with OpenGL ES 2.0, blending it by its alpha over
 * what is already in the framebuffer. The bitmap must be set before create(), which compiles the
 * shaders, looks up attribute and uniform locations, builds the interleaved vertex buffer and
 * uploads the bitmap to a texture on unit 1. drawFrame() then selects the program again, points
 * the attributes at the buffer and draws four vertices as a triangle strip. Every GLES20 call
 * needs a current GL context on the calling thread.
 */
package dating.astory.ui.camera.compose.processing.video;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

class OverlayRenderer {

  /**
   * Each vertex holds two position floats followed by two texture coordinates.
   */
  private static final int POSITION_COUNT = 2;
  private static final int TEXTURE_COUNT = 2;
  // 4 bytes per float
  private static final int STRIDE = (POSITION_COUNT + TEXTURE_COUNT) * 4;

  private static final String VERTEX_SHADER =
      "attribute vec4 a_Position;\n" +
          "attribute vec2 a_Texture;\n\n" +
          "varying vec2 v_Texture;\n\n" +
          "void main() {\n\t" +
          "gl_Position = a_Position;\n\t" +
          "v_Texture = a_Texture;\n" +
          "}\n";

  private static final String FRAGMENT_SHADER =
      "precision mediump float;\n\n" +
          "uniform sampler2D u_TextureUnit;\n" +
          "varying vec2 v_Texture;\n\n" +
          "void main() {\n\t" +
          "gl_FragColor = texture2D(u_TextureUnit, v_Texture);\n" +
          "}\n";

  private FloatBuffer mVertexData;

  private int mTexture;
  private Bitmap mBitmap;

  private int mProgramId;
  private int mAPositionLocation;
  private int mATextureLocation;
  private int mUTextureLocation;

  public void setBitmap(Bitmap bitmap) {
    mBitmap = bitmap;
  }

  private void prepareData() {

    // Rows are x, y, s, t in the order top-left, bottom-left, top-right, bottom-right, which a
    // triangle strip turns into two triangles covering the screen; t is 0 at the top edge (y = 1)
    // and 1 at the bottom.
    float[] vertexData = {
        -1f, 1f, 0f, 0f,
        -1f, -1f, 0f, 1f,
        1f, 1f, 1f, 0f,
        1f, -1f, 1f, 1f
    };

    // Direct buffer in native byte order, since glVertexAttribPointer reads it from native memory;
    // 16 floats take 64 bytes.
    mVertexData = ByteBuffer
        .allocateDirect(vertexData.length * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    // put leaves the position at the end, which is why bindData sets it again before each pointer
    // call.
    mVertexData.put(vertexData);

    mTexture = TextureUtils.createTexture();
  }

  public void create() {

    GLES20.glClearColor(0f, 1f, 0f, 1f);
    createAndUseProgram();
    getLocations();
    // prepareData must run before bindTexture, because it creates the texture id that bindTexture
    // fills with the bitmap.
    prepareData();
    bindTexture();
  }

  private void createAndUseProgram() {
    int vertexShader = ShaderUtils.createShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
    int fragmentShader = ShaderUtils.createShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
    mProgramId = ShaderUtils.createProgram(vertexShader, fragmentShader);
    GLES20.glUseProgram(mProgramId);
    // Alpha blending: result = src * srcAlpha + dst * (1 - srcAlpha), so transparent bitmap pixels
    // leave the underlying frame visible.
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    GLES20.glEnable(GLES20.GL_BLEND);

  }

  private void getLocations() {
    mAPositionLocation = GLES20.glGetAttribLocation(mProgramId, "a_Position");
    mATextureLocation = GLES20.glGetAttribLocation(mProgramId, "a_Texture");
    mUTextureLocation = GLES20.glGetUniformLocation(mProgramId, "u_TextureUnit");
  }

  private void bindTexture() {
    // Unit 1 is used, matching the value 1 given to the sampler uniform in bindData.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
    TextureUtils.setBitmap(mTexture, mBitmap);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
  }

  private void bindData() {

    ((Buffer) mVertexData).position(0);
    GLES20.glVertexAttribPointer(mAPositionLocation, POSITION_COUNT, GLES20.GL_FLOAT, false, STRIDE, mVertexData);
    GLES20.glEnableVertexAttribArray(mAPositionLocation);

    ((Buffer) mVertexData).position(POSITION_COUNT);
    GLES20.glVertexAttribPointer(mATextureLocation, TEXTURE_COUNT, GLES20.GL_FLOAT, false, STRIDE, mVertexData);
    GLES20.glEnableVertexAttribArray(mATextureLocation);

    GLES20.glUniform1i(mUTextureLocation, 1);

  }

  void drawFrame() {

    // The program is selected again on each frame, since create selected it only once and other GL
    // work between frames may change the active program.
    GLES20.glUseProgram(mProgramId);

    bindData();

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

  }

}
