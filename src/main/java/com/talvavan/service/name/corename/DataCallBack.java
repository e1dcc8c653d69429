/*
 * Results arrive as Object, so receivers cast to the bean each request names.
 */
package com.talvavan.service.name.corename;

/**
 * Result of a CoreNameService request: get receives the parsed bean, error whatever went wrong.
 */
public interface DataCallBack {
    void get(Object obj);

    void error(Object error);
}
