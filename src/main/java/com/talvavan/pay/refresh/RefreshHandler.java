/*
 * A check, supplied by the caller, of whether a target View can still scroll upward.
 */
package com.talvavan.pay.refresh;

import android.view.View;

/**
 * 判断下拉刷新的目标View能否继续向上滚动
 */
public interface RefreshHandler {

    boolean checkCanScrollUp(View target);
}
