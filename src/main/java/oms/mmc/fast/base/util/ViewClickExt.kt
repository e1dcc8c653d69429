/*
 * Lets Kotlin code set any View's click listener, replacing the previous one.
 */
package oms.mmc.fast.base.util

import android.view.View

/** Binds [listener] as this view's click listener. */
fun View.bindClickListener(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
