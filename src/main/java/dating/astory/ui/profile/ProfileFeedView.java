/*
 * Contract for the profile feed screen: loading and error display, the sections list, and the
 * deleted-profile state.
 */
package dating.astory.ui.profile;

import dating.astory.ui.common.RequestView;
import dating.astory.ui.common.sections.SectionsContract;

interface ProfileFeedView extends RequestView, SectionsContract.View {

    void showProfileDeleted();
}
