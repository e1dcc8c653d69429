package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The archives kept on the server.
 */
public class ApiArchivesBean implements Serializable {
}
