// Stand-in for JPTabBar's badge listener (not served here): told when the user dismisses a tab's badge.
package com.jpeng.jptabbar;

public interface BadgeDismissListener {
    void onDismiss(int position);
}
