/*
 * Extends IScrollableView with an adapter getter and setter and a lookup from position to item
 * view, so helpers can reach the items of a list.
 */
package oms.mmc.helper.base;

import android.view.View;

import oms.mmc.helper.adapter.IListScrollViewAdapter;

/**
 * A scrollable view whose items come from an adapter.
 */
public interface IScrollableAdapterView extends IScrollableView {

    IListScrollViewAdapter getListAdapter();

    void setListAdapter(IListScrollViewAdapter viewAdapter);

    /** The item view shown at position, or null when none is laid out there. */
    View getViewByPosition(int position);
}
