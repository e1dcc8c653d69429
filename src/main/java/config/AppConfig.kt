/*
 * Holds a process-wide debug switch, exposed to Java as a static field.
 */
package config

/**
 * 应用配置类
 */
class AppConfig {

    companion object {
        /**
         * 是否启用调试日志
         */
        @JvmField
        var debugEnabled: Boolean = false
    }

}
