/*
 * Callback base whose success does nothing and whose error only defers to HttpCallback, so
 * subclasses override just the outcomes they need.
 */
package oms.mmc.app.eightcharacters.net;

import response.HttpResponse;
import callback.HttpCallback;

/**
 * 默认空实现回调
 */
public class DefaultCallback extends HttpCallback {

    @Override
    public void onSuccess(HttpResponse response) {
    }

    @Override
    public void onError(HttpResponse response) {
        super.onError(response);
    }

}
