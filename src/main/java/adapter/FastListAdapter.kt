/*
 * Replaces the whole item list of a MultiType adapter, either through the adapter itself or
 * through one of its delegates. No diff is computed, so every row is redrawn.
 */
package adapter

import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter

/**
 * The list adapter of FastListView and the ad blocks: item types are registered on it, and its
 * items are replaced as whole lists.
 */
open class FastListAdapter : MultiTypeAdapter() {

    /** Shows [list] in place of the current items. */
    fun submitList(list: List<Any>) {
        items = list
        notifyDataSetChanged()
    }

    /** Replaces the items without notifying; the caller refreshes the list. */
    fun updateItems(list: List<Any>) {
        items = list
    }
}

/** Shows [list] in the adapter this delegate is registered on; does nothing for a null delegate. */
fun ItemViewDelegate<*, *>?.submitList(list: List<Any>) {
    // Only a null receiver is handled specially; otherwise the list is set and redrawn just as
    // submitList does.
    val adapter = this?.adapter ?: return
    adapter.items = list
    adapter.notifyDataSetChanged()
}
