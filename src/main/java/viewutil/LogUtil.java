/*
 * Static log entry point whose body discards every message.
 */
package viewutil;

public class LogUtil {

    // 空实现，不输出日志
    public static void log(String msg) {
    }

}
