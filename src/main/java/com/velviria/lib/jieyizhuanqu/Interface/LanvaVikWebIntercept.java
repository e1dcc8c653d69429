/*
 * LanvaVikManager.getWebIntercept returns null in this app, so no implementation is supplied.
 */
package com.velviria.lib.jieyizhuanqu.Interface;

/**
 * 网页里的微信、支付宝支付链接交给宿主处理；返回 true 表示宿主已处理。
 */
public interface LanvaVikWebIntercept {
    boolean payIntercept();
}
