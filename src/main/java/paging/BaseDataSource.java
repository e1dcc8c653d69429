/*
 * Implements refresh and loadMore on top of a single loadPage. refresh always requests page 1, and
 * loadMore requests mPage + 1. loadPage must store the page it loaded in mPage and update
 * mHasMore; otherwise mPage stays 0 and every loadMore requests page 1 again.
 */
package paging;

import android.content.Context;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.base.IDataSource;

/**
 * A data source that loads numbered pages; loadPage sets mPage to the page it loaded and mHasMore.
 */
public abstract class BaseDataSource<T> implements IDataSource<T> {

    protected final Context mContext;
    /**
     * Starts at 0, so until a page has loaded, loadMore asks for page 1.
     */
    protected int mPage;
    protected boolean mHasMore;

    public BaseDataSource(Context context) {
        mContext = context;
    }

    /** Loads page (1 is the first); init is true for the first page of a refresh. */
    protected abstract ArrayList<T> loadPage(int page, boolean init) throws Exception;

    @Override
    public ArrayList<T> refresh() throws Exception {
        return loadPage(1, true);
    }

    @Override
    public ArrayList<T> loadMore() throws Exception {
        return loadPage(mPage + 1, false);
    }

    @Override
    public boolean hasMore() {
        return mHasMore;
    }
}
