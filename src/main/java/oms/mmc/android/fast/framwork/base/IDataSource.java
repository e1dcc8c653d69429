/*
 * Supplies a list page by page: refresh starts again from the first page, and loadMore continues
 * from there.
 */
package oms.mmc.android.fast.framwork.base;

import java.util.ArrayList;

/**
 * The pages of a list. Both loads block: call them off the main thread.
 */
public interface IDataSource<T> {

    /** Loads the first page. */
    ArrayList<T> refresh() throws Exception;

    /** Loads the page after the last one loaded. */
    ArrayList<T> loadMore() throws Exception;

    /**
     * Tells whether a further loadMore has a page to give.
     */
    boolean hasMore();
}
