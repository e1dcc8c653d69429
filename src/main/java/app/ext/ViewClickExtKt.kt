/*
 * Kotlin wrappers that pass a listener object or a lambda to the view's bindClickListener.
 */
package app.ext

import android.view.View

import oms.mmc.fast.base.util.bindClickListener

fun View.setClickListener(listener: View.OnClickListener) {
    (this).bindClickListener(listener)
}

fun View.setClickAction(listener: (View) -> Unit) {
    (this).bindClickListener {
        listener(it)
    }
}
