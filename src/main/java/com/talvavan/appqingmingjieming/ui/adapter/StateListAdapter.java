/*
 * Keeps an item list and a state that is either list mode or one of the loading, empty and error
 * types. In any state except list mode the adapter has exactly one row, and that row's view type
 * is the state itself. setItems and removeItem choose list mode or the empty row depending on
 * whether items remain. showLoading, showEmpty and showError force a state row. Subclasses check
 * isShowingList() before binding, use the create helpers for the state rows, and may use
 * showDeleteConfirm for deletable rows.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that shows either its items or one state row: loading, empty or error. The state rows
 * use the view types -8, -1024 and -10086; subclasses create their item rows for the others.
 */
public abstract class StateListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int TYPE_LOADING = -8;
    protected static final int TYPE_EMPTY = -1024;
    protected static final int TYPE_ERROR = -10086;
    /**
     * Only ever held in state; subclasses that return their own row types override
     * getItemViewType.
     */
    private static final int TYPE_LIST = 0;

    /**
     * Subclasses read this list directly; it is never replaced, only changed in place.
     */
    protected List<T> items = new ArrayList<>();
    private int state = TYPE_LIST;

    /** Adds the items after the current ones; with none at all the empty row shows. */
    public void setItems(List<T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        state = items.isEmpty() ? TYPE_EMPTY : TYPE_LIST;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void removeItem(T item) {
        // Removes the first equal item, if any; the state is recomputed even when nothing matched.
        items.remove(item);
        state = items.isEmpty() ? TYPE_EMPTY : TYPE_LIST;
        notifyDataSetChanged();
    }

    public void clear() {
        // The state stays as it was, so in list mode the adapter then shows zero rows rather than
        // the empty row.
        items.clear();
        notifyDataSetChanged();
    }

    public void showLoading() {
        state = TYPE_LOADING;
        notifyDataSetChanged();
    }

    public void showEmpty() {
        state = TYPE_EMPTY;
        notifyDataSetChanged();
    }

    public void showError() {
        state = TYPE_ERROR;
        notifyDataSetChanged();
    }

    protected boolean isShowingList() {
        return state == TYPE_LIST;
    }

    @Override
    public int getItemCount() {
        return state == TYPE_LIST ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type at every position: 0 for every item in list mode, or the state
        // row's type.
        return state;
    }

    protected RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {
        return createStateViewHolder(parent, R.string.name_list_state_loading);
    }

    protected RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        return createStateViewHolder(parent, R.string.name_list_state_empty);
    }

    protected RecyclerView.ViewHolder createErrorViewHolder(ViewGroup parent) {
        return createStateViewHolder(parent, R.string.name_list_state_error);
    }

    private RecyclerView.ViewHolder createStateViewHolder(ViewGroup parent, int textRes) {
        // All three state rows share one layout and differ only in their text, which is set once
        // here so binding has nothing to do.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_item_list_state, parent, false);
        ((TextView) view.findViewById(R.id.list_state_text)).setText(textRes);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** Asks before a delete; the task runs only when the user confirms. */
    protected void showDeleteConfirm(RecyclerView.ViewHolder holder, final Runnable deleteTask) {
        new AlertDialog.Builder(holder.itemView.getContext())
                .setMessage(R.string.name_delete_confirm)
                .setPositiveButton(R.string.name_delete_sure, (dialog, which) -> deleteTask.run())
                .setNegativeButton(R.string.oms_mmc_cancel, null)
                .show();
    }
}
