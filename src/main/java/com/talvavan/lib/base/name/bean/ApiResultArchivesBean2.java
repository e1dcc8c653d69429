package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The server's answer to syncing or deleting archives.
 */
public class ApiResultArchivesBean2 implements Serializable {
}
