/*
 * Immutable row data for the personal center list. The three-argument constructor gives titleType
 * 0, the ordinary row.
 */
package oms.mmc.app.eightcharacters.entity;

/**
 * 个人中心的一行：图标（-1 表示无图标）、标题、点击事件标签和标题类型（1 表示带提示的行）。
 */
public class BaziPersonCenterBean {

    private final int imgRes;
    private final String title;
    private final String onclickEvent;
    private final int titleType;

    public BaziPersonCenterBean(int imgRes, String title, String onclickEvent) {
        this(imgRes, title, onclickEvent, 0);
    }

    /**
     * All fields are final, so to change a row, build a new bean.
     */
    public BaziPersonCenterBean(int imgRes, String title, String onclickEvent, int titleType) {
        this.imgRes = imgRes;
        this.title = title;
        this.onclickEvent = onclickEvent;
        this.titleType = titleType;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }

    public String getOnclickEvent() {
        return onclickEvent;
    }

    public int getTitleType() {
        return titleType;
    }
}
