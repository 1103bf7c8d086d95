// Stand-in for the RongCloud IM SDK (not served here): told the unread count of its conversation types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}
