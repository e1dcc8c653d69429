/*
 * Describes one archive record identified by its id, with a nested UnlockBean of five int flags.
 * Identity is the id alone: equals and hashCode both read only id, so two records with the same id
 * count as one entry in sets and as one map key, whatever their other fields hold. toString prints
 * the main fields and the unlock state, and avoids calling into a missing unlock.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

public class BaseArchiveBean implements Serializable{

    private String id;
    private String unique_id;
    private String family_name;
    private int gender;
    private String birthday;
    private int created_at;
    private int updated_at;
    /**
     * 预产期
     */
    private boolean isYuChanQi;

    //是否默认时辰
    private int default_hour;


    /**
     * Null until setUnlock is called. toString copes with that, but a caller chaining
     * getUnlock().isPay() must check for null first.
     */
    private UnlockBean unlock;


    @Override
    public boolean equals(Object o) {
        if(o ==null)
            return false;
        BaseArchiveBean test = (BaseArchiveBean)o;
        // Null-safe id comparison: two null ids are equal, and a null id never equals a non-null
        // one. Example: ids "7" and "7" with different family_name give true.
        if(getId() == null ? test.getId() != null : !getId().equals(test.getId())){
            return false;
        }
        return true;
    }

    /**
     * Kept in step with equals by hashing id alone, with 0 for a null id. Changing id after the
     * bean is put in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCreated_at() {
        return created_at;
    }

    public int getDefault_hour() {
        return default_hour;
    }

    public String getFamily_name() {
        return family_name;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public UnlockBean getUnlock() {
        return unlock;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    /**
     * Because the field name starts with "is", getter-based introspection names this property
     * yuChanQi, while a field-reflecting mapper uses isYuChanQi. The two disagree on the key.
     */
    public boolean isYuChanQi() {
        return isYuChanQi;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setDefault_hour(int default_hour) {
        this.default_hour = default_hour;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public void setUnlock(UnlockBean unlock) {
        this.unlock = unlock;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setYuChanQi(boolean yuChanQi) {
        isYuChanQi = yuChanQi;
    }

    @Override
    public String toString() {
        // The second branch calls unlock.toString() directly, which would throw on null, so a null
        // unlock takes this branch, where concatenation prints "null". Neither branch includes
        // isYuChanQi or default_hour.
        if (unlock == null)
            return "BaseArchiveBean{" +
                    "id='" + id + '\'' +
                    ", unique_id='" + unique_id + '\'' +
                    ", family_name='" + family_name + '\'' +
                    ", gender=" + gender +
                    ", birthday='" + birthday + '\'' +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    ", unlock=" + unlock +
                    '}';
        return "BaseArchiveBean{" +
                "id='" + id + '\'' +
                ", unique_id='" + unique_id + '\'' +
                ", family_name='" + family_name + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", unlock=" + unlock.toString() +
                '}';
    }



    public static class UnlockBean implements Serializable{

        //一般名
        private int yibanming;

        //小吉名
        private int xiaojiming;

        private int dajiming;

        private int tuijianjiming;

        private int tianjiangjiming;

        public int getYibanming() {
            return yibanming;
        }

        public void setYibanming(int yibanming) {
            this.yibanming = yibanming;
        }

        public int getXiaojiming() {
            return xiaojiming;
        }

        public void setXiaojiming(int xiaojiming) {
            this.xiaojiming = xiaojiming;
        }

        public int getDajiming() {
            return dajiming;
        }

        public void setDajiming(int dajiming) {
            this.dajiming = dajiming;
        }

        public int getTianjiangjiming() {
            return tianjiangjiming;
        }

        public void setTianjiangjiming(int tianjiangjiming) {
            this.tianjiangjiming = tianjiangjiming;
        }


        public int getTuijianjiming() {
            return tuijianjiming;
        }

        public void setTuijianjiming(int tuijianjiming) {
            this.tuijianjiming = tuijianjiming;
        }

        /**
         * Returns true when at least one of dajiming, tuijianjiming or tianjiangjiming is exactly
         * 1. yibanming and xiaojiming are not consulted, and any other value, such as 2, counts as
         * unset. Example: dajiming=0 and tuijianjiming=1 give true; all zero gives false.
         */
        public boolean isPay(){
            return dajiming== 1|| tuijianjiming==1||tianjiangjiming==1;
        }

        @Override
        public String toString() {
            return "UnlockBean{" +
                    "yibanming=" + yibanming +
                    ", xiaojiming=" + xiaojiming +
                    ", dajiming=" + dajiming +
                    ", tuijianjiming=" + tuijianjiming +
                    ", tianjiangjiming=" + tianjiangjiming +
                    '}';
        }
    }
}
