package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The server's answer to collecting a name.
 */
public class ApiResultCollectionBean implements Serializable {
}
