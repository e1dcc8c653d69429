/*
 * Two callbacks the host implements, each taking a page position.
 */
package oms.mmc.app.eightcharacters.listener;

/**
 * 让宿主切换分页，或让宿主通知某一分页刷新。
 */
public interface ScrollToFragmentListen {
    void changeFragmentListen(int position);

    void notifyToDoSomething(int position);
}
