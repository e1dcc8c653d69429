package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * One full name as the names page shows it: per character its pinyin, the character and its
 * five-element, family name first.
 */
public class NameBean implements Serializable {
    private String[] spells;
    private String[] names;
    private String[] elements;
    /** How many leading characters belong to the family name. */
    private int familyNameLength;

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

    public void setFamilyNameLength(int familyNameLength) {
        this.familyNameLength = familyNameLength;
    }

    /**
     * The given name: the characters after the family name.
     */
    public String getGivenNamesString() {
        StringBuilder givenName = new StringBuilder();
        for (int i = familyNameLength; i < names.length; i++) {
            givenName.append(names[i]);
        }
        return givenName.toString();
    }
}
