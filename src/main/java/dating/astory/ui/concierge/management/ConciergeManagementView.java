/*
 * Screen contract: request-state callbacks from RequestView plus a one-time tutorial.
 */
package dating.astory.ui.concierge.management;

import dating.astory.ui.common.RequestView;

public interface ConciergeManagementView extends RequestView {

    void showTutorial();

}
