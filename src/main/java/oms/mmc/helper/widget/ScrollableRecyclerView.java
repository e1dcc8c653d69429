/*
 * RecyclerView that exposes its adapter through the IListScrollViewAdapter interface and looks up
 * item views by adapter position.
 */
package oms.mmc.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import adaptercheck.AdapterChecker;
import oms.mmc.helper.adapter.IListScrollViewAdapter;
import oms.mmc.helper.base.IScrollableAdapterView;

public class ScrollableRecyclerView extends RecyclerView implements IScrollableAdapterView {

    public ScrollableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public IListScrollViewAdapter getListAdapter() {
        // The cast throws ClassCastException if an adapter whose type does not implement the
        // interface was set some other way.
        return (IListScrollViewAdapter) getAdapter();
    }

    @Override
    public View getViewByPosition(int position) {
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
        // Null when no holder is bound for that position, for example an item scrolled off screen.
        return viewHolder != null ? viewHolder.itemView : null;
    }

    @Override
    public void setListAdapter(IListScrollViewAdapter viewAdapter) {
        // The adapter must also be a RecyclerView.Adapter, or the cast below throws.
        AdapterChecker.check(viewAdapter);
        super.setAdapter((Adapter) viewAdapter);
    }
}
