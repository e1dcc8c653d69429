/*
 * Holds the create-contact result: the contact_digest that identifies the new contact, and its
 * name. Its setters let it be built as well as parsed.
 */
package oms.mmc.app.eightcharacters.entity.bean;

/**
 * 创建联系人的返回。
 */
public class ResponseContactBean implements BaseBean {

    private String contact_digest;
    private String name;

    public String getContact_digest() {
        return contact_digest;
    }

    public void setContact_digest(String contact_digest) {
        this.contact_digest = contact_digest;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
