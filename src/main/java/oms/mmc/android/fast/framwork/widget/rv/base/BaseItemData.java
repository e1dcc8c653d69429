/*
 * Carries only the view type fixed at construction; subclasses add the row's data.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

/**
 * One row of a framework list; its view type picks the BaseItemViewHolder that shows it.
 */
public class BaseItemData {

    private final int viewType;

    public BaseItemData(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
