/*
 * Stand-in for com.roughike.bottombar.OnTabReselectListener (the BottomBar library is not served):
 * told the id of the already selected tab that was tapped again. Written from
 * ui/navigation/NavigationActivity.
 */
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
