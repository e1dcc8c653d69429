/*
 * One collected name: its own id, the id of the archive it belongs to, the full name, a score and
 * a creation time held as a long.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * A name collected on the server, under one archive.
 */
public class BaseCollectionBean implements Serializable {
    private long id;
    private long archives_id;
    private String complete_name;
    private int score;
    private long created_at;

    public long getId() {
        return id;
    }

    public long getArchives_id() {
        return archives_id;
    }

    public String getComplete_name() {
        return complete_name;
    }

    public int getScore() {
        return score;
    }

    public long getCreated_at() {
        return created_at;
    }
}
