/*
 * Generic wrapper for a server list answer: Gson fills list with T elements and meta with the page
 * position. Callers page by comparing current with totalPage.
 */
package com.talvavan.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端列表结果：数据列表和分页信息
 */
public class ResultModel<T> implements Serializable {

    /**
     * Null when the answer had no list key, so check it before use.
     */
    private List<T> list;

    private MetaModel meta;

    public List<T> getList() {
        return list;
    }

    public MetaModel getMeta() {
        return meta;
    }

    public static class MetaModel implements Serializable {
        private PageModel page;

        public PageModel getPage() {
            return page;
        }
    }

    /**
     * current starts at 1, so the last page has current equal to totalPage; current 2 of totalPage
     * 3 leaves one more page to fetch.
     */
    public static class PageModel implements Serializable {
        /**
         * 当前页，从1开始
         */
        private int current;
        @com.google.gson.annotations.SerializedName("total_page")
        private int totalPage;

        public int getCurrent() {
            return current;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
