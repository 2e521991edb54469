/*
 * Holds the state of a post being composed and publishes it through RxJava subjects that screens
 * observe: controls state, input file, layer additions and removals, volume and readiness.
 * setInputFile wraps the captured file in a centred image layer before it publishes the file, so
 * layer-added subscribers get the base image before input-file subscribers get the file. addLayer
 * and removeLayer keep the layer list free of duplicates and track the question id carried by
 * layers. createComposeContent copies all of this into one ComposeContent, reading the input file
 * and volume values at that moment.
 */
package dating.astory.ui.camera.compose;

import android.view.MotionEvent;

import dating.astory.model.post.MediaUri;
import dating.astory.model.util.TempFile;
import dating.astory.ui.camera.compose.overlays.layer.DrawLayer;
import dating.astory.ui.camera.compose.overlays.layer.ImageLayer;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.ui.camera.compose.overlays.layer.TextLayer;
import dating.astory.util.log.LogManager;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostViewModel{
	private static final LogManager log = new LogManager("PostViewModel");
	/**
	 * Behavior subjects replay their latest value to each new subscriber, so a screen subscribing
	 * late still sees the current controls state, starting at QUESTION.
	 */
	private final BehaviorSubject<PostControlsState> mPostControlsState = BehaviorSubject.createDefault(PostControlsState.QUESTION);
	private final BehaviorSubject<TempFile> mInputFileObservable = BehaviorSubject.create();
	/**
	 * Publish subjects deliver only to current subscribers, so a screen that subscribes late
	 * misses earlier additions and must read getLayerList instead.
	 */
	private final PublishSubject<Layer> mLayerAddedObservable = PublishSubject.create();
	private final PublishSubject<Layer> mLayerRemovedObservable = PublishSubject.create();
	/**
	 * Volume starts on; createComposeContent inverts it into the mute flag.
	 */
	private final BehaviorSubject<Boolean> mVolumeObservable = BehaviorSubject.createDefault(true);
	private final BehaviorSubject<Boolean> mReadyObservable = BehaviorSubject.createDefault(false);
	private final Subject<MotionEvent> mDrawingTouchEvents = PublishSubject.create();
	private MediaUri.Type mMediaType;
	private int mDisplayWidth;
	private int mDisplayHeight;
	private TextLayer mEditingTextLayout;
	/**
	 * DrawPresenter reads and writes this layer without null checks, so it must be set before the
	 * draw screen's presenter gets its view.
	 */
	private DrawLayer mEditingDrawLayer;

	private List<Layer> mLayerList = new ArrayList<>();

	/**
	 * Zero means no question; addLayer sets it from a layer with a non-zero id and removeLayer
	 * clears it.
	 */
	private long mQuestionId;

	private boolean mIsPermanent = true;

	public BehaviorSubject<TempFile> getInputFile(){
		return mInputFileObservable;
	}

	/**
	 * The media type is stored for getMediaType and createComposeContent, and the file becomes an
	 * image layer that is centred on screen.
	 */
	void setInputFile(TempFile inputFile){
		MediaUri mediaUri = new MediaUri(inputFile.getPath());
		mMediaType = mediaUri.getType();
		ImageLayer imageLayer = new ImageLayer(mediaUri.getPath());
		imageLayer.setNeedToBeCentred();
		addLayer(imageLayer);
		mInputFileObservable.onNext(inputFile);
	}

	public MediaUri.Type getMediaType(){
		return mMediaType;
	}

	BehaviorSubject<PostControlsState> getControlsState(){
		return mPostControlsState;
	}

	public void setControlsState(PostControlsState postControlsAction){
		mPostControlsState.onNext(postControlsAction);
	}

	public TextLayer getEditingTextLayout(){
		return mEditingTextLayout;
	}

	public void setEditingTextLayout(TextLayer editingTextLayout){
		mEditingTextLayout = editingTextLayout;
	}

	public DrawLayer getEditingDrawLayer(){
		return mEditingDrawLayer;
	}

	public void setEditingDrawLayer(DrawLayer editingDrawLayer){
		this.mEditingDrawLayer = editingDrawLayer;
	}

	public PublishSubject<Layer> getLayerAddedObservable(){
		return mLayerAddedObservable;
	}

	public PublishSubject<Layer> getLayerRemovedObservable(){
		return mLayerRemovedObservable;
	}


	public BehaviorSubject<Boolean> getVolumeObservable(){
		return mVolumeObservable;
	}

	public void setVolume(boolean isOn){
		mVolumeObservable.onNext(isOn);
	}

	public BehaviorSubject<Boolean> getReadyObservable(){
		return mReadyObservable;
	}

	public void setReady(boolean isReady){
		mReadyObservable.onNext(isReady);
	}

	public void addLayer(Layer layer){
		// contains uses equals, so adding a layer that is already present is ignored and emits
		// nothing.
		if(!mLayerList.contains(layer)){
			// a layer bound to a question carries that question into the post
			if(layer.getQuestionId() != 0){
				// The last added question layer wins: adding layers with ids 7 then 9 leaves 9.
				mQuestionId = layer.getQuestionId();
			}
			mLayerList.add(layer);
			mLayerAddedObservable.onNext(layer);
		}
	}

	public void removeLayer(Layer layer){
		// remove returns false for a layer not in the list, so removing an unknown layer emits
		// nothing.
		if(mLayerList.remove(layer)){
			// Any removed question layer resets the id to 0; with layers 7 and 9 added, removing 7
			// leaves 0, not 9.
			if(layer.getQuestionId() != 0){
				mQuestionId = 0;
			}
			mLayerRemovedObservable.onNext(layer);
		}
	}

	public List<Layer> getLayerList(){
		// A read-only view over the live list, so it reflects later adds and removes but callers
		// cannot change it.
		return Collections.unmodifiableList(mLayerList);
	}


	void close(){
	}

	void removeTmpFiles(){
		// Needs setInputFile to have run first; until then the subject holds no value and getValue
		// returns null.
		mInputFileObservable.getValue().remove();
	}

	public int getDisplayWidth(){
		return mDisplayWidth;
	}

	public void setDisplayWidth(int displayWidth){
		mDisplayWidth = displayWidth;
	}

	public int getDisplayHeight(){
		return mDisplayHeight;
	}

	public void setDisplayHeight(int displayHeight){
		mDisplayHeight = displayHeight;
	}

	/**
	 * The layer list passed here is the live read-only view, not a copy.
	 */
	public ComposeContent createComposeContent(){
		return ComposeContent.create()
				.inputFile(mInputFileObservable.getValue())
				.mediaType(mMediaType)
				.layerList(getLayerList())
				.displayWidth(mDisplayWidth)
				.displayHeight(mDisplayHeight)
				.questionId(mQuestionId)
				.isPermanent(mIsPermanent)
				.isMute(!mVolumeObservable.getValue())
				.build();
	}

	public void setIsPermanent(boolean isPermanent){
		mIsPermanent = isPermanent;
	}

	public boolean isPermanent(){
		return mIsPermanent;
	}
}
