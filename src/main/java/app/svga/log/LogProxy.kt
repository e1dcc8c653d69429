/*
 * Forwards debug, info, warn and error messages to the logger held in LoggerConfig. Each method
 * returns early unless isEnabled is true, and the call is skipped when the logger is null.
 */
package app.svga.log

object LogProxy {

    fun debug(tag: String, msg: String) {
        if (!LoggerConfig.isEnabled) {
            return
        }
        LoggerConfig.logger?.debug(tag, msg)
    }

    fun error(tag: String, msg: String) {
        if (!LoggerConfig.isEnabled) {
            return
        }
        LoggerConfig.logger?.error(tag, msg, null)
    }

    fun errorWithThrowable(tag: String, msg: String, error: Throwable) {
        if (!LoggerConfig.isEnabled) {
            return
        }
        LoggerConfig.logger?.error(tag, msg, error)
    }

    fun logThrowable(tag: String, error: Throwable) {
        if (!LoggerConfig.isEnabled) {
            return
        }
        // The message comes from the throwable itself and may be null, which the error signature
        // accepts.
        LoggerConfig.logger?.error(tag, error.message, error)
    }

    fun info(tag: String, msg: String) {
        if (!LoggerConfig.isEnabled) {
            return
        }
        LoggerConfig.logger?.info(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        if (!LoggerConfig.isEnabled) {
            return
        }
        LoggerConfig.logger?.warn(tag, msg)
    }
}
