/*
 * create must run before bind, getRoot or getContext. It inflates the row through onLayoutView,
 * hands a ViewFinder over the new root to onFindView, and wires click and long click to the two
 * hooks with the view type it was created for. bind then passes each item to onBindData.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.android.fast.framwork.util.IViewFinder;
import oms.mmc.android.fast.framwork.util.ViewFinder;

/**
 * Shows one row type of a framework list. The list makes each holder from its class (a public
 * no-argument constructor), lays it out once and binds it to each row it shows.
 */
public abstract class BaseItemViewHolder<T extends BaseItemData> {

    /**
     * Null until create runs; getContext reads it and fails before then.
     */
    private View root;

    public abstract View onLayoutView(LayoutInflater inflater, ViewGroup container);

    protected abstract void onBindData(T item);

    public void onFindView(IViewFinder finder) {
    }

    public void onItemClick(View v, int viewType) {
    }

    public void onItemLongClick(View v, int viewType) {
    }

    /** The row was picked up (for moving it). */
    public void onItemSelected() {
    }

    /** The row was put down again. */
    public void onItemClear() {
    }

    /** Lays the holder out under parent; clicks on the row go to onItemClick/onItemLongClick. */
    public View create(ViewGroup parent, final int viewType) {
        root = onLayoutView(LayoutInflater.from(parent.getContext()), parent);
        // The finder is only passed to onFindView, so a subclass keeps the views it needs in its
        // own fields.
        onFindView(new ViewFinder(root));
        root.setOnClickListener(v -> onItemClick(v, viewType));
        root.setOnLongClickListener(v -> {
            onItemLongClick(v, viewType);
            // Returning true marks the long click as handled, so no ordinary click follows it.
            return true;
        });
        return root;
    }

    public void bind(T item) {
        onBindData(item);
    }

    public View getRoot() {
        return root;
    }

    public Context getContext() {
        return root.getContext();
    }
}
