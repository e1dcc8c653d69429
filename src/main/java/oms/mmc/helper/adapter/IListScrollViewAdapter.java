package oms.mmc.helper.adapter;

/**
 * The adapter of an IScrollableAdapterView.
 */
public interface IListScrollViewAdapter {
}
