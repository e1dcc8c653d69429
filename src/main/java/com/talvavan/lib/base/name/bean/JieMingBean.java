package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * A full name analysis.
 */
public class JieMingBean implements Serializable {
}
