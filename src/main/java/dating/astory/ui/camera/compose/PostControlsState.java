/*
 * Modes the post-composition controls can be in, held by the view model.
 */
package dating.astory.ui.camera.compose;

public enum PostControlsState {
  MAIN,
  TEXT,
  QUESTION,
  ANSWER,
  DRAW
}
