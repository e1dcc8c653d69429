/*
 * Wraps one value of any type in a public, mutable field.
 */
package com.talvavan.pay.paypal;

/**
 * 一次调用的参数包
 */
public class ParamsModel<T> {

    public T param;

    public ParamsModel(T param) {
        this.param = param;
    }
}
