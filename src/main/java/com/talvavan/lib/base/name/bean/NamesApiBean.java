/*
 * Model of a names answer; its nested NameBean, unlike the top-level NameBean class, holds each
 * name and its elements as two strings rather than arrays.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Names answered for one case: each given name with the five elements of its characters.
 */
public class NamesApiBean implements Serializable {

    /**
     * The field is called name but holds the whole list; it is null unless filled.
     */
    private List<NameBean> name;

    public List<NameBean> getName() {
        return name;
    }

    public void setName(List<NameBean> name) {
        this.name = name;
    }

    public static class NameBean implements Serializable {
        /** The given name, e.g. "子涵". */
        private String hanzi;
        /** One element per character of hanzi, e.g. "水水". */
        private String wuxing;

        public String getHanzi() {
            return hanzi;
        }

        public void setHanzi(String hanzi) {
            this.hanzi = hanzi;
        }

        public String getWuxing() {
            return wuxing;
        }

        public void setWuxing(String wuxing) {
            this.wuxing = wuxing;
        }
    }
}
