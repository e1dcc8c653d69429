/*
 * Subclasses cancel pending requests that match any of the given tags.
 */
package oms.mmc.app.eightcharacters.net.base;

/**
 * 按标签取消请求的数据中心基类。
 */
public abstract class BaseRequestManager {
    public abstract void requestCancle(String... tags);
}
