// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what a refresh layout hands to its parts.
package com.scwang.smartrefresh.layout.api;

/**
 * Only getRefreshLayout is declared here; SmartRefreshLayout's kernel declares many more methods.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
