package dating.astory.ui.camera.compose.processing.video;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the decoder's current frame from an external (OES) texture, the one a SurfaceTexture
 * fills, as a quad placed by a model-view-projection matrix. Clears the framebuffer to black first.
 */
class VideoFrameRenderer {

  private static final int POSITION_COUNT = 2;
  private static final int TEXTURE_COUNT = 2;
  // 4 bytes per float
  private static final int STRIDE = (POSITION_COUNT + TEXTURE_COUNT) * 4;

  private static final String VERTEX_SHADER =
      "uniform mat4 u_MvpMatrix;\n" +
          "uniform mat4 u_StMatrix;\n" +
          "attribute vec4 a_Position;\n" +
          "attribute vec4 a_Texture;\n\n" +
          "varying vec2 v_Texture;\n\n" +
          "void main() {\n\t" +
          "gl_Position = u_MvpMatrix * a_Position;\n\t" +
          "v_Texture = (u_StMatrix * a_Texture).xy;\n" +
          "}\n";

  private static final String FRAGMENT_SHADER =
      "#extension GL_OES_EGL_image_external : require\n" +
          "precision mediump float;\n\n" +
          "uniform samplerExternalOES u_TextureUnit;\n" +
          "varying vec2 v_Texture;\n\n" +
          "void main() {\n\t" +
          "gl_FragColor = texture2D(u_TextureUnit, v_Texture);\n" +
          "}\n";

  private FloatBuffer mVertexData;

  private int mTexture;

  private int mProgramId;
  private int mAPositionLocation;
  private int mATextureLocation;
  private int mUTextureLocation;
  private int mUMvpMatrixLocation;
  private int mUStMatrixLocation;

  /**
   * Needs a current GL context. The texture it makes is the one to build the SurfaceTexture on.
   */
  public void create() {
    // Each row is x, y, u, v, in the order a triangle strip needs. Texture coordinates have v = 0
    // at the bottom, as the SurfaceTexture's transform matrix expects.
    float[] vertexData = {
        -1f, -1f, 0f, 0f,
        1f, -1f, 1f, 0f,
        -1f, 1f, 0f, 1f,
        1f, 1f, 1f, 1f
    };
    mVertexData = ByteBuffer
        .allocateDirect(vertexData.length * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    mVertexData.put(vertexData);

    int vertexShader = ShaderUtils.createShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
    int fragmentShader = ShaderUtils.createShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
    mProgramId = ShaderUtils.createProgram(vertexShader, fragmentShader);

    mAPositionLocation = GLES20.glGetAttribLocation(mProgramId, "a_Position");
    mATextureLocation = GLES20.glGetAttribLocation(mProgramId, "a_Texture");
    mUTextureLocation = GLES20.glGetUniformLocation(mProgramId, "u_TextureUnit");
    mUMvpMatrixLocation = GLES20.glGetUniformLocation(mProgramId, "u_MvpMatrix");
    mUStMatrixLocation = GLES20.glGetUniformLocation(mProgramId, "u_StMatrix");

    // Unit 0, so the overlay's texture on unit 1 stays bound.
    final int[] textureIds = new int[1];
    GLES20.glGenTextures(1, textureIds, 0);
    mTexture = textureIds[0];
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    GlUtils.checkGlError("VideoFrameRenderer.create");
  }

  int getTexture() {
    return mTexture;
  }

  /**
   * mvpMatrix places the quad in the frame; stMatrix is the SurfaceTexture's transform matrix.
   */
  void drawFrame(float[] mvpMatrix, float[] stMatrix) {
    GLES20.glClearColor(0f, 0f, 0f, 1f);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

    GLES20.glUseProgram(mProgramId);

    ((Buffer) mVertexData).position(0);
    GLES20.glVertexAttribPointer(mAPositionLocation, POSITION_COUNT, GLES20.GL_FLOAT, false, STRIDE, mVertexData);
    GLES20.glEnableVertexAttribArray(mAPositionLocation);

    ((Buffer) mVertexData).position(POSITION_COUNT);
    GLES20.glVertexAttribPointer(mATextureLocation, TEXTURE_COUNT, GLES20.GL_FLOAT, false, STRIDE, mVertexData);
    GLES20.glEnableVertexAttribArray(mATextureLocation);

    GLES20.glUniformMatrix4fv(mUMvpMatrixLocation, 1, false, mvpMatrix, 0);
    GLES20.glUniformMatrix4fv(mUStMatrixLocation, 1, false, stMatrix, 0);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture);
    GLES20.glUniform1i(mUTextureLocation, 0);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GlUtils.checkGlError("VideoFrameRenderer.drawFrame");
  }

}
