/*
 * Connects a DrawView to the editing draw layer held by PostViewModel. Colour and size changes go
 * to the layer and are mirrored to the view, undo visibility follows the layer's line stream, and
 * done and close return the controls to MAIN. setView needs the view model's editing draw layer to
 * be set already, and destroy drops its subscription.
 */
package dating.astory.ui.camera.compose.overlays.draw;

import android.view.MotionEvent;

import dating.astory.ui.camera.compose.PostControlsState;
import dating.astory.ui.camera.compose.PostPresenterCoordinator;
import dating.astory.ui.camera.compose.PostViewModel;
import dating.astory.ui.camera.compose.overlays.layer.DrawLayer;

import io.reactivex.disposables.CompositeDisposable;

import java.util.LinkedList;

public class DrawPresenter{
	private PostViewModel mViewModel;
	private DrawView mView;
	private CompositeDisposable mDisposables = new CompositeDisposable();

	public DrawPresenter(PostPresenterCoordinator postPresenterCoordinator){
		mViewModel = postPresenterCoordinator.getViewModel();
	}

	public void setView(DrawView drawView){
		mView = drawView;
		DrawLayer editingDrawLayer = mViewModel.getEditingDrawLayer();
		// Each setView adds a subscription; destroy clears them all, so reattaching a view after
		// destroy starts clean.
		mDisposables.add(editingDrawLayer.observeLines()
			.subscribe(lines -> {
				if(lines.isEmpty()){
					mView.hideUndo();
				}else{
					mView.showUndo();
				}
			}));
		updateView();
	}

	public void destroy(){
		mDisposables.clear();
	}

	/**
	 * Drops the newest stroke and writes the list back, which also drives the undo visibility
	 * through observeLines: three lines become two, and an empty list is left unchanged.
	 */
	void undo(){
		DrawLayer editingDrawLayer = mViewModel.getEditingDrawLayer();
		LinkedList<DrawLayer.Line> lines = editingDrawLayer.getLines();
		if(!lines.isEmpty()){
			lines.removeLast();
			editingDrawLayer.setLines(lines);
		}
	}

	/**
	 * Replaces the layer's lines with the view's lines, then leaves drawing by switching the
	 * controls back to MAIN.
	 */
	void done(LinkedList<DrawLayer.Line> lines){
		DrawLayer editingDrawLayer = mViewModel.getEditingDrawLayer();
		editingDrawLayer.setLines(lines);
		mViewModel.setControlsState(PostControlsState.MAIN);
	}

	public void close(){
		mViewModel.setControlsState(PostControlsState.MAIN);
	}

	public void setColor(int color){
		mViewModel.getEditingDrawLayer().setColor(color);
		mView.setColor(color);
	}

	public void setSize(int size){
		mViewModel.getEditingDrawLayer().setSize(size);
		mView.setSize(size);
	}

	/**
	 * Pushes the layer's stored lines, size and colour to the view, so reopening the screen shows
	 * the earlier strokes and brush.
	 */
	private void updateView(){
		DrawLayer editingDrawLayer = mViewModel.getEditingDrawLayer();
		mView.setLines(editingDrawLayer.getLines());
		mView.setSize(editingDrawLayer.getSize());
		mView.setColor(editingDrawLayer.getColor());
	}

	void sendDrawingTouchEvent(MotionEvent event){
		mViewModel.getEditingDrawLayer().sendDrawingTouchEvent(event);
	}

	void onDrawStart(){
		mView.hideControls();
	}

	void onDrawEnd(){
		mView.showControls();
	}

}
