/*
 * Holds the view type plus a list of arbitrary objects for the holder.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A row that carries any objects for its holder.
 */
public class ItemDataWrapper extends BaseItemData {

    private final ArrayList<Object> datas;

    public ItemDataWrapper(int viewType, Object... datas) {
        super(viewType);
        // Copies the varargs into a new ArrayList, so the returned list can grow and changes to it
        // do not reach the caller's array.
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    public ArrayList<Object> getDatas() {
        return datas;
    }
}
