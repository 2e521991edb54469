package dating.astory.ui.concierge.creating.helper;

/**
 * Interface to listen for dragging events
 */
public interface ItemTouchHelperAdapter {

    /**
     * Return value tells the drag helper whether the move was applied.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
