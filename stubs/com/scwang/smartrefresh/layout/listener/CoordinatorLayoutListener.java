// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): told whether a CoordinatorLayout's app bar lets refresh/load-more start.
package com.scwang.smartrefresh.layout.listener;

public interface CoordinatorLayoutListener {

    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
