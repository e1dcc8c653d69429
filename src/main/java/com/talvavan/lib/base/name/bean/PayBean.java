/*
 * Holds a result made of an int code, a message string and a DataBean payload, where the payload
 * holds five entries that share one member layout and can each be set on its own. The classes have
 * no logic: each setter stores its argument unchanged and each getter returns the stored
 * reference. Callers therefore read nested values through chains such as
 * getData().getDajiming().getPay_id(), and every link in such a chain may be null. Every type
 * implements Serializable, so an instance and all its nested entries can be written as one object
 * graph with Java serialization.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or renaming members changes it, and bytes written with the old shape will then fail to
 * read back.
 */
public class PayBean implements Serializable {


    /**
     * Stays null until setData is called, so code that chains into the payload has to handle the
     * null case itself.
     */
    private DataBean data;
    /**
     * An int, so it reads 0 when never set, and callers cannot tell that apart from an explicit 0.
     */
    private int code;
    /**
     * Null until set; nothing here checks it or derives it from code.
     */
    private String msg;

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A static nested class, so it can be created without a PayBean instance and serialized on its
     * own. Each of its five fields has its own type even though those types declare the same
     * members, so an entry of one kind cannot be assigned to another field without copying its
     * values across.
     */
    public static class DataBean implements Serializable {

        /**
         * Each of these five entries may be null on its own; nothing here requires any particular
         * one to be present.
         */
        private DajimingBean dajiming;
        private TianjiangjimingBean tianjiangjiming;
        private TuijianjimingBean tuijianjiming;
        private XiaojimingBean xiaojiming;
        private YibanmingBean yibanming;

        public void setDajiming(DajimingBean dajiming) {
            this.dajiming = dajiming;
        }

        public DajimingBean getDajiming() {
            return dajiming;
        }

        public void setTianjiangjiming(TianjiangjimingBean tianjiangjiming) {
            this.tianjiangjiming = tianjiangjiming;
        }

        public TianjiangjimingBean getTianjiangjiming() {
            return tianjiangjiming;
        }

        public void setTuijianjiming(TuijianjimingBean tuijianjiming) {
            this.tuijianjiming = tuijianjiming;
        }

        public TuijianjimingBean getTuijianjiming() {
            return tuijianjiming;
        }

        public void setXiaojiming(XiaojimingBean xiaojiming) {
            this.xiaojiming = xiaojiming;
        }

        public XiaojimingBean getXiaojiming() {
            return xiaojiming;
        }

        public void setYibanming(YibanmingBean yibanming) {
            this.yibanming = yibanming;
        }

        public YibanmingBean getYibanming() {
            return yibanming;
        }

        /**
         * Holds ten values: an int id, six strings and two int flags. Reads return whatever was
         * last stored, which is 0 for an unset int and null for an unset string.
         */
        public static class DajimingBean implements Serializable {

            private int id;
            private String code;
            private String name;
            private String field;
            /**
             * Kept as a String, unlike the int id, so leading zeros or non-digit characters
             * survive unchanged and comparisons are textual.
             */
            private String pay_id;
            private String image;
            private String action;
            private String action_content;
            /**
             * Declared int rather than boolean, so any integer can be stored; nothing here limits
             * it to 0 or 1, and an unset value reads 0.
             */
            private int is_free;
            private int is_tab;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCode() {
                return code;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setField(String field) {
                this.field = field;
            }

            public String getField() {
                return field;
            }

            public void setPay_id(String pay_id) {
                this.pay_id = pay_id;
            }

            public String getPay_id() {
                return pay_id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getAction_content() {
                return action_content;
            }

            public void setAction_content(String action_content) {
                this.action_content = action_content;
            }


            /**
             * Returns the raw int with no comparison, so a caller wanting a yes/no answer has to
             * choose its own mapping from the stored number.
             */
            public int getIs_free() {
                return is_free;
            }

            public void setIs_free(int is_free) {
                this.is_free = is_free;
            }

            public int getIs_tab() {
                return is_tab;
            }

            public void setIs_tab(int is_tab) {
                this.is_tab = is_tab;
            }

        }

        /**
         * Has the same ten members as DajimingBean but is a separate class, so a change to one of
         * these types does not carry over to the others; each must be edited by hand to keep them
         * aligned.
         */
        public static class TianjiangjimingBean implements Serializable {

            private int id;
            private String code;
            private String name;
            private String field;
            private String pay_id;

            private String image;
            private String action;
            private String action_content;
            private int is_free;
            private int is_tab;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCode() {
                return code;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setField(String field) {
                this.field = field;
            }

            public String getField() {
                return field;
            }

            public void setPay_id(String pay_id) {
                this.pay_id = pay_id;
            }

            public String getPay_id() {
                return pay_id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getAction_content() {
                return action_content;
            }

            public void setAction_content(String action_content) {
                this.action_content = action_content;
            }


            public int getIs_free() {
                return is_free;
            }

            public void setIs_free(int is_free) {
                this.is_free = is_free;
            }

            public int getIs_tab() {
                return is_tab;
            }

            public void setIs_tab(int is_tab) {
                this.is_tab = is_tab;
            }

        }

        /**
         * Another copy of the same member layout. Because it also lacks a serialVersionUID, its
         * structure-derived UID changes independently of its sibling types.
         */
        public static class TuijianjimingBean implements Serializable {

            private int id;
            private String code;
            private String name;
            private String field;
            private String pay_id;

            private String image;
            private String action;
            private String action_content;
            private int is_free;
            private int is_tab;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCode() {
                return code;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setField(String field) {
                this.field = field;
            }

            public String getField() {
                return field;
            }

            public void setPay_id(String pay_id) {
                this.pay_id = pay_id;
            }

            public String getPay_id() {
                return pay_id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getAction_content() {
                return action_content;
            }

            public void setAction_content(String action_content) {
                this.action_content = action_content;
            }


            public int getIs_free() {
                return is_free;
            }

            public void setIs_free(int is_free) {
                this.is_free = is_free;
            }

            public int getIs_tab() {
                return is_tab;
            }

            public void setIs_tab(int is_tab) {
                this.is_tab = is_tab;
            }

        }

        /**
         * Same layout again. Through the implicit no-argument constructor, its int fields id,
         * is_free and is_tab start at 0 and its string fields start at null.
         */
        public static class XiaojimingBean implements Serializable {

            private int id;
            private String code;
            private String name;
            private String field;
            private String pay_id;

            private String image;
            private String action;
            private String action_content;
            private int is_free;
            private int is_tab;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCode() {
                return code;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setField(String field) {
                this.field = field;
            }

            public String getField() {
                return field;
            }

            public void setPay_id(String pay_id) {
                this.pay_id = pay_id;
            }

            public String getPay_id() {
                return pay_id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getAction_content() {
                return action_content;
            }

            public void setAction_content(String action_content) {
                this.action_content = action_content;
            }


            public int getIs_free() {
                return is_free;
            }

            public void setIs_free(int is_free) {
                this.is_free = is_free;
            }

            public int getIs_tab() {
                return is_tab;
            }

            public void setIs_tab(int is_tab) {
                this.is_tab = is_tab;
            }

        }

        /**
         * The last of the five entry types held by DataBean, with the same ten members and the
         * same plain store-and-return accessors.
         */
        public static class YibanmingBean implements Serializable {

            private int id;
            private String code;
            private String name;
            private String field;
            private String pay_id;

            private String image;
            private String action;
            private String action_content;
            private int is_free;
            private int is_tab;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCode() {
                return code;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setField(String field) {
                this.field = field;
            }

            public String getField() {
                return field;
            }

            public void setPay_id(String pay_id) {
                this.pay_id = pay_id;
            }

            public String getPay_id() {
                return pay_id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getAction_content() {
                return action_content;
            }

            public void setAction_content(String action_content) {
                this.action_content = action_content;
            }


            public int getIs_free() {
                return is_free;
            }

            public void setIs_free(int is_free) {
                this.is_free = is_free;
            }

            public int getIs_tab() {
                return is_tab;
            }

            public void setIs_tab(int is_tab) {
                this.is_tab = is_tab;
            }

        }
    }
}
