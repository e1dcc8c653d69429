/*
 * Plain data holder for one row of the collections table, implementing MmcBaseEntity.
 * CollectionEntityDao fills it through the full constructor or the setters, and reads it back
 * through the getters.
 */
package com.talvavan.appqingmingjieming.repository.db.entity;

import com.velviria.talvavan.plugin.talvavan_database.entity.MmcBaseEntity;

public class CollectionEntity implements MmcBaseEntity {

    /**
     * Null until the row is inserted; the DAO then sets it from the new row id.
     */
    private Long id;

    /**
     * Stored in a UNIQUE, NOT NULL column, so each saved entry needs its own non-null value.
     */
    private String collectionId;

    private String name;

    private String nameJson;

    /**
     * score and time are primitives, so they are 0 after the no-argument constructor and are
     * stored as-is.
     */
    private int score;

    private long time;

    private String archiveId;
    
    /**
     * Leaves every String field null; they must all be set before insert, because their columns
     * are NOT NULL.
     */
    public CollectionEntity() {
    }

    /**
     * The parameters follow the table's column order, which is the order readEntity passes them
     * in.
     */
    public CollectionEntity(
            Long id,
            String collectionId,
            String name,
            String nameJson,
            int score,
            long time,
            String archiveId) {
        this.id = id;
        this.collectionId = collectionId;
        this.name = name;
        this.nameJson = nameJson;
        this.score = score;
        this.time = time;
        this.archiveId = archiveId;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameJson() {
        return nameJson;
    }

    public void setNameJson(String nameJson) {
        this.nameJson = nameJson;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
