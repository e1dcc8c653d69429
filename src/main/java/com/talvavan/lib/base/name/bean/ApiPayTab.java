/*
 * Model of the pay page's tab list. Each DataBean ties a service code and name to a tab flag, a
 * tab image, the pay item id and the name field.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The tabs of the names and pay page: which services show as tabs, and the pay item and name
 * field of each.
 */
public class ApiPayTab implements Serializable {

    /**
     * code and msg can be set but have no getters, so nothing reads them back through this class.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String code;
        private String name;
        /**
         * is_tab is an int flag; which value marks a tab is left to its readers.
         */
        private int is_tab;
        private String tab_image;
        private String pay_id;
        private String field;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getIs_tab() {
            return is_tab;
        }

        public String getTab_image() {
            return tab_image;
        }

        public String getPay_id() {
            return pay_id;
        }

        public String getField() {
            return field;
        }
    }
}
