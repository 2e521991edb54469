/*
 * Supplies the TutorialsView overlay that hosts a screen's tutorial messages.
 */
package dating.astory.view.tutorial;

import android.support.annotation.NonNull;

public interface TutorialContainer {
    @NonNull TutorialsView getTutorialsLayout();
}
