/*
 * Mutable holder with a setter for every field. Until they are set, id and type are 0 and name and
 * link are null, so an unset type is never the web-article value 1.
 */
package oms.mmc.app.eightcharacters.entity;

/**
 * 八字学堂的一项：本地书籍（按位置 id 读取）或网络文章（带链接，type 为 1）。
 */
public class BaziXuetang {

    private int id;
    private String name;
    private String link;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
