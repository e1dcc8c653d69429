/*
 * Hands out a new DefaultLoadMoreHelper on each request for a load-more view.
 */
package oms.mmc.android.fast.framwork.loadview;

import oms.mmc.android.fast.framwork.util.DefaultLoadMoreHelper;

/**
 * 提供默认的加载更多列表项配置类
 */
public class DefaultLoadMoreViewFactory implements ILoadMoreViewFactory {
    @Override
    public ILoadMoreViewFactory.ILoadMoreView madeLoadMoreView() {
        return new DefaultLoadMoreHelper();
    }
}
