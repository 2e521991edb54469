/*
 * Stand-in for com.roughike.bottombar.OnTabSelectListener (the BottomBar library is not served):
 * told the id of the tab that became selected. Written from ui/navigation/NavigationActivity.
 */
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
