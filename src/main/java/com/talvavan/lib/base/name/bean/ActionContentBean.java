/*
 * Serializable holder of one module name, read only through getModulename since it has no setter.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The action of a tapped block: the module it opens.
 */
public class ActionContentBean implements Serializable {
    private String modulename;

    public String getModulename() {
        return modulename;
    }
}
