/*
 * Holds one process-wide mutable flag in the companion object; it starts false.
 */
package common.config

open class ConfigHolder {
    companion object {
        @JvmField
        var enabled = false
    }
}
