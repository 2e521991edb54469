/*
 * Contract the presenter drives: opening stories and finishing sign-in.
 */
package dating.astory.ui.auth;

import dating.astory.ui.common.RequestView;

interface AuthView extends RequestView {

    void showStories();

    void onAuthSuccess();
}
