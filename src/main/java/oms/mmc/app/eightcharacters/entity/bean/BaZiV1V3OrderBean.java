/*
 * Holds one page of an order list. Each ListBean carries an order id, subject and pay time as
 * strings, and PagerBean gives the current page number and the total_page count. There are only
 * getters, so only reflection-based deserialization can fill the fields, and any field missing
 * from the input stays null or 0.
 */
package oms.mmc.app.eightcharacters.entity.bean;

import java.util.List;

/**
 * 八字订单列表的一页。
 */
public class BaZiV1V3OrderBean implements BaseBean {

    private List<ListBean> list;
    private PagerBean pager;

    public List<ListBean> getList() {
        return list;
    }

    public PagerBean getPager() {
        return pager;
    }

    public static class ListBean implements BaseBean {
        private String orderId;
        private String subject;
        private String payTime;

        public String getOrderId() {
            return orderId;
        }

        public String getSubject() {
            return subject;
        }

        public String getPayTime() {
            return payTime;
        }
    }

    public static class PagerBean implements BaseBean {
        private int current;
        private int total_page;

        public int getCurrent() {
            return current;
        }

        public int getTotal_page() {
            return total_page;
        }
    }
}
