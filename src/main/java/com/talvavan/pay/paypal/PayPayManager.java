/*
 * Creates one process-wide manager lazily through a holder class, so the JVM's class
 * initialization makes creation thread-safe; every caller shares its single URL callback.
 */
package com.talvavan.pay.paypal;

public class PayPayManager {

    private final PayPayUrlCallbackImpl urlCallback = new PayPayUrlCallbackImpl();

    private PayPayManager() {

    }

    private static class InstanceHolder {
        private static final PayPayManager INSTANCE = new PayPayManager();

    }

    public static PayPayManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public PayPayUrlCallbackImpl getUrlCallback() {
        return urlCallback;
    }
}
