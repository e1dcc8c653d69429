/*
 * Logger and on/off switch read by LogProxy; it starts disabled with a NoOpLogger.
 */
package app.svga.log

import com.opensource.svgaplayer.utils.log.ILogger

object LoggerConfig {

    var logger: ILogger? = NoOpLogger()
        private set

    var isEnabled: Boolean = false
        private set
}
