/*
 * Lets a MultiType delegate supply only a layout id and a bind step. The view holder is inflated
 * without being attached to the parent, and each bind call is forwarded to bind, which does
 * nothing unless a subclass overrides it.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate

/**
 * Item delegate that inflates [getLayoutId] into a [BaseViewHolder] and binds each item through
 * [bind].
 */
abstract class BaseBindingAdapter<T> : ItemViewDelegate<T, BaseViewHolder>() {

    abstract fun getLayoutId(): Int

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, item: T) {
        bind(holder, item)
    }

    open fun bind(holder: BaseViewHolder, item: T) {}
}
