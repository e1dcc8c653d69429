package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The score part of a name analysis.
 */
public class ApiScoreBean implements Serializable {
}
