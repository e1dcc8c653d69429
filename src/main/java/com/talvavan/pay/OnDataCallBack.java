/*
 * Generic single-method callback that the HTTP layer uses to hand back parsed results.
 */
package com.talvavan.pay;

/**
 * 接口数据回调，请求失败时回调 null
 */
public interface OnDataCallBack<T> {

    void onCallBack(T t);
}
