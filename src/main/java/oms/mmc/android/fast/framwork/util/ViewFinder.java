/*
 * Caches lookups of root's descendants by id, and saves or restores the view state of the whole
 * tree under one bundle key.
 */
package oms.mmc.android.fast.framwork.util;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

/**
 * Finds the views of one root view by id, once each.
 */
public class ViewFinder implements IViewFinder {

    private static final String KEY_STATE = "view_finder_state";

    private final View root;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewFinder(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T get(int resId) {
        // A missing id is cached as null, and null counts as a miss, so that id is looked up again
        // on every get.
        View view = views.get(resId);
        if (view == null) {
            view = root.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }

    @Override
    public IViewFinder getFinder() {
        return this;
    }

    @Override
    public void recycle() {
        // Only empties the cache; later get calls find the views from root again.
        views.clear();
    }

    @Override
    public void restoreInstance(Bundle savedInstanceState) {
        // Restores only if saveInstance wrote state under the same key. Otherwise the tree keeps
        // its current state.
        SparseArray<Parcelable> state = savedInstanceState.getSparseParcelableArray(KEY_STATE);
        if (state != null) {
            root.restoreHierarchyState(state);
        }
    }

    @Override
    public void saveInstance(Bundle outState) {
        SparseArray<Parcelable> state = new SparseArray<>();
        // State is saved per view id, so only views that have an id and allow saving keep their
        // state.
        root.saveHierarchyState(state);
        outState.putSparseParcelableArray(KEY_STATE, state);
    }
}
