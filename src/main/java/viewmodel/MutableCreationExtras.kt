/*
 * A creation-extras container whose entries can be added after construction. It starts as a copy
 * of another extras set.
 */
package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {

    init {
        // Copies the given extras' entries, so later put2 calls do not change the source.
        map.putAll(initialExtras.map)
    }

    override fun <T> get(key: Key<T>): T? {
        return map[key] as T?
    }

    fun <T> put2(key: Key<T>, value: T) {
        map[key] = value
    }
}
