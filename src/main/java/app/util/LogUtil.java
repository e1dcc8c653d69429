/*
 * Prints a throwable's stack trace while the debug flag is on; message logging does nothing.
 */
package app.util;

public class LogUtil {

	private static boolean debug = true;

	public static void logThrowable(Throwable e) {
		if (debug && e != null) {
			e.printStackTrace();
		}
	}

	public static void logMessage(String msg, String methodName) {
	}
}
