package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The details of one name.
 */
public class NameInfo implements Serializable {
}
