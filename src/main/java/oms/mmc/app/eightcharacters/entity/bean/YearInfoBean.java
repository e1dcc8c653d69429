/*
 * Holds one int year with a getter and a setter; unset, it reads 0.
 */
package oms.mmc.app.eightcharacters.entity.bean;

/**
 * 流年服务的附加信息。
 */
public class YearInfoBean implements BaseBean {

    private int year;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
