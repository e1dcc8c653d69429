/*
 * Caches child views of a RecyclerView item by id, so each id found under the item's root is
 * searched for only once per holder.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View rootView;
    private SparseArray<View> views;


    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        rootView = itemView;
        views = new SparseArray<>();
    }

    public Context getContext() {
        return itemView.getContext();
    }


    /**
     * Returns the cached view when present, else searches rootView and stores the result; the cast
     * to T is unchecked, so a wrong T fails at the caller's assignment.
     */
    public <T extends View> T getViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
