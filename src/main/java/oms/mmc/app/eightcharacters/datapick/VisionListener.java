/*
 * Called with true when a page becomes visible to the user and with false when it is hidden.
 */
package oms.mmc.app.eightcharacters.datapick;

/**
 * 分页对用户可见与否的回调。
 */
public interface VisionListener {
    void onVisible(boolean visible);
}
