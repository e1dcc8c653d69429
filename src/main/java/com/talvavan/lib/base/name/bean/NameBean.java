/*
 * The three arrays are parallel by index and are stored as given, without copying.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * One given name as the names page shows it: per character its pinyin, the character and its
 * five-element.
 */
public class NameBean implements Serializable {
    private String[] spells;
    private String[] names;
    private String[] elements;

    public String[] getSpells() {
        return spells;
    }

    public void setSpells(String[] spells) {
        this.spells = spells;
    }

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public String[] getElements() {
        return elements;
    }

    public void setElements(String[] elements) {
        this.elements = elements;
    }

    /**
     * The given name: its characters joined.
     */
    public String getGivenNamesString() {
        // names must be set; the characters are joined with no separator, so ["子", "涵"] gives "子涵"
        // and an empty array gives a string of length zero.
        return String.join("", names);
    }
}
