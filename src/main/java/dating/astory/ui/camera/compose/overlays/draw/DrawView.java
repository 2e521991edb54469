/*
 * Calls DrawPresenter makes to drive the drawing screen, which DrawFragment implements.
 */
package dating.astory.ui.camera.compose.overlays.draw;

import dating.astory.ui.camera.compose.overlays.layer.DrawLayer;

import java.util.LinkedList;

public interface DrawView{

	void close();

	void showUndo();

	void hideUndo();

	void setColor(int color);

	void setSize(int size);

	void setLines(LinkedList<DrawLayer.Line> lines);

	void showControls();

	void hideControls();
}
