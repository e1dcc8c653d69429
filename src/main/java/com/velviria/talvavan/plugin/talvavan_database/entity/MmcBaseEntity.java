package com.velviria.talvavan.plugin.talvavan_database.entity;

/**
 * An entity kept in one of the app's greenDAO tables.
 */
public interface MmcBaseEntity {
}
