/*
 * Coroutine context element carrying a name, found under the Key companion, printed as
 * CoroutineName(name) and compared by name alone.
 */
package kotlinx.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

public class CoroutineName protected constructor() : AbstractCoroutineContextElement(Key) {

    private lateinit var _name : String
        private set

    public val name : String get() = _name


    public override fun toString(): String = "CoroutineName($name)"

    /**
     * Key for [CoroutineName] instance in the coroutine context.
     */
    public companion object Key : CoroutineContext.Key<CoroutineName>

    /**
     * Two instances are equal when their names match; hashCode uses the same name so hashed
     * lookups agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CoroutineName) return false

        if (_name != other._name) return false

        return true
    }

    override fun hashCode(): Int {
        return _name.hashCode()
    }


}
