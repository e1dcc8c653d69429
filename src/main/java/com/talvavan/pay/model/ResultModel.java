package com.talvavan.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端列表结果：数据列表和分页信息
 */
public class ResultModel<T> implements Serializable {

    private List<T> list;

    private MetaModel meta;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public MetaModel getMeta() {
        return meta;
    }

    public void setMeta(MetaModel meta) {
        this.meta = meta;
    }

    public static class MetaModel implements Serializable {
        private PageModel page;

        public PageModel getPage() {
            return page;
        }

        public void setPage(PageModel page) {
            this.page = page;
        }
    }

    public static class PageModel implements Serializable {
        /**
         * 当前页，从1开始
         */
        private int current;
        @com.google.gson.annotations.SerializedName("total_page")
        private int totalPage;
        private int total;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
