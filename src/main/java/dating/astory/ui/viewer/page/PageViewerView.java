/*
 * Operations the page presenter calls on its screen: load a story, switch sections and drive the
 * indicator.
 */
package dating.astory.ui.viewer.page;

import dating.astory.model.post.ViewerStory;

interface PageViewerView {

    void setItem(ViewerStory item);

    void setCurrentSection(int currentSection);

    void startIndicator();

    void pauseIndicator();

    void stopIndicator();

    void setSectionPeriod(long contentDuration);

}
