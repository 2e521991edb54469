/*
 * Calls the presenter makes on its view: pages, current section, closing and indicator control.
 */
package dating.astory.ui.auth.onboarding;

interface OnboardingViewerView {
    void setItem(OnboardingItem item);
    void setCurrentSection(int currentSection);
    void close();

    void startIndicator();
    void pauseIndicator();
    void stopIndicator();
    void setSectionPeriod(long contentDuration);
}
