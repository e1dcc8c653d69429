package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * One archive as the server keeps it.
 */
public class ApiArchiveBean implements Serializable {
}
