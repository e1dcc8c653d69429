/*
 * ILogger that discards every call, verbose included; LoggerConfig uses it as its starting logger.
 */
package app.svga.log

import com.opensource.svgaplayer.utils.log.ILogger

class NoOpLogger : ILogger {
    override fun verbose(tag: String, msg: String) {}

    override fun debug(tag: String, msg: String) {}

    override fun info(tag: String, msg: String) {}

    override fun warn(tag: String, msg: String) {}

    override fun error(tag: String, msg: String?, e: Throwable?) {}
}
