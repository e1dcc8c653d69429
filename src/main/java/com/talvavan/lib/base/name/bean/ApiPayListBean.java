/*
 * Model of the paid-services list: each DataBean gives a service code, its name and two image
 * strings, one for the locked state and one for the unlocked state. The snake_case names mirror
 * the answer's keys, and setData lets a caller replace the whole list.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The paid naming services, each with its images before and after unlocking.
 */
public class ApiPayListBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String code;
        private String name;
        private String lock_image;
        private String unlock_image;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getLock_image() {
            return lock_image;
        }

        public String getUnlock_image() {
            return unlock_image;
        }
    }
}
