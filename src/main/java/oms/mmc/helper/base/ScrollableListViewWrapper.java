/*
 * Adapts a ScrollableListView to the scroll delegate callbacks. setup registers one listener that
 * turns changes of the first visible item into up or down events and, when scrolling stops,
 * reports reaching the bottom or top. moveToTop jumps to position 0 and smoothMoveToTop animates
 * there.
 */
package oms.mmc.helper.base;

import android.widget.AbsListView;

import oms.mmc.helper.widget.ScrollableListView;

import wrapper.BaseScrollableViewWrapper;

public class ScrollableListViewWrapper<V extends ScrollableListView> extends BaseScrollableViewWrapper<V> {
    private int lastFirstVisibleItem = 0;
    /**
     * Stays false until the first scroll state change, so onScroll calls before any scroll has
     * begun report no direction.
     */
    private boolean scrollStarted = false;

    public ScrollableListViewWrapper(V scrollableView) {
        super(scrollableView);
    }

    @Override
    public void setup(final IScrollableViewWrapper.ScrollDelegate scrollDelegate, V scrollableView) {
        IScrollableListAdapterView.OnListViewScrollListener listViewScrollListener = new IScrollableListAdapterView.OnListViewScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                if (scrollDelegate != null) {
                    // i is the first visible position: moving from 3 to 5 means the content moved
                    // up, and 5 to 3 means down. lastFirstVisibleItem is only updated while a
                    // delegate exists.
                    if (i > ScrollableListViewWrapper.this.lastFirstVisibleItem && ScrollableListViewWrapper.this.scrollStarted) {
                        scrollDelegate.onScrolledToUp();
                    }
                    if (ScrollableListViewWrapper.this.lastFirstVisibleItem > i && ScrollableListViewWrapper.this.scrollStarted) {
                        scrollDelegate.onScrolledToDown();
                    }
                    ScrollableListViewWrapper.this.lastFirstVisibleItem = i;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                ScrollableListViewWrapper.this.scrollStarted = true;
                if (i == 0) {
                    if (scrollDelegate != null) {
                        // Checked at state 0 (idle): with 20 items and last visible position 19
                        // the bottom is reported, and the bottom wins over the top when every item
                        // fits on screen.
                        if (absListView.getLastVisiblePosition() + 1 == absListView.getCount()) {
                            scrollDelegate.onScrolledToBottom();
                        } else if (absListView.getFirstVisiblePosition() == 0) {
                            scrollDelegate.onScrolledToTop();
                        }
                    }
                }
            }
        };
        scrollableView.addOnListViewScrollListener(listViewScrollListener);
    }

    @Override
    public void moveToTop() {
        ((ScrollableListView) getScrollableView()).setSelection(0);
    }

    @Override
    public void smoothMoveToTop() {
        ((ScrollableListView) getScrollableView()).smoothScrollToPosition(0);
    }
}
