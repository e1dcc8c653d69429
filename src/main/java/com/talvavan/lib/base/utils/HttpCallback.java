package com.talvavan.lib.base.utils;

import oms.mmc.app.eightcharacters.net.GsonCallback;

/**
 * A callback whose answer is JSON read into the model named by its type argument.
 */
public abstract class HttpCallback<T> extends GsonCallback<T> {
}
