package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The server's answer to saving an archive.
 */
public class ApiResultArchivesBean implements Serializable {
}
