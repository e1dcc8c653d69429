/*
 * Holds one int month with a getter and a setter; an unset instance reads 0.
 */
package oms.mmc.app.eightcharacters.entity.bean;

/**
 * 流月服务的附加信息。
 */
public class MonthInfoBean implements BaseBean {

    private int month;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
