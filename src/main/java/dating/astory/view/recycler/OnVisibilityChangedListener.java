package dating.astory.view.recycler;

/**
 * Listener that call when item changed visibility
 */

public interface OnVisibilityChangedListener {

	/**
	 * Invoked, when visibility will changed
	 * @param percent Percent of visibility
	 */
	public void onVisibilityChanged(float percent);
}
