// Stand-in for JPTabBar's tab listener (not served here): told which tab was selected.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    void onTabSelect(int index);
}
