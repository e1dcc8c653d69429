/*
 * Serializable record of one person. Name and BirthDay are nested objects created empty, so name,
 * birthDay and the name arrays are never null in a new instance. The other fields start as null, 0
 * or false. Java serialization writes the whole object graph, so every nested type must stay
 * Serializable.
 */
package com.velviria.name.core.bean;

import java.io.Serializable;

/**
 * A person as the naming core keeps it for a collected name: name characters, sex, birthday and the
 * archive it came from.
 */
public class UserInfo implements Serializable {

    public Name name = new Name();
    public BirthDay birthDay = new BirthDay();
    public int sex;
    public int nameType;

    private String id;
    private boolean sample;
    private String fingerPrint;
    private boolean defaultHour;
    /**
     * pingyins and wuxings have getters only, so they stay null unless set by reflection, as in
     * deserialization.
     */
    private String[] pingyins;
    private String[] wuxings;

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public boolean isDefaultHour() {
        return defaultHour;
    }

    public void setDefaultHour(boolean defaultHour) {
        this.defaultHour = defaultHour;
    }

    public String[] getPingyins() {
        return pingyins;
    }

    public String[] getWuxings() {
        return wuxings;
    }

    public static class Name implements Serializable {
        /**
         * Names are char arrays with one element per character. Empty arrays, not null, mark a
         * missing part.
         */
        public char[] familyName = new char[0];
        public char[] givenName = new char[0];
        public String englishName = "";
    }

    public static class BirthDay implements Serializable {
        public long dateTime;
        public int dateType;
    }
}
