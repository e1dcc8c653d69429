/*
 * Declares the checks each table control answers: whether it has a DAO, whether its table holds
 * rows, and a check on a given list.
 */
package com.velviria.talvavan.plugin.talvavan_database.control.base;

import java.util.List;

/**
 * What every table control tells of its table.
 */
public interface MmcBaseDbControl {

    /** True when the control has no DAO. */
    boolean isEmpty();

    boolean isListNoEmpty(List list);

    /** True when the table has no rows. */
    boolean isNoHaveData();
}
