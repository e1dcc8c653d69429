/*
 * Wraps Android logging: each message gets fixed prefixes and an optional bracketed label, has any
 * throwable's stack trace appended, and is tagged with the calling method's location; clearing the
 * static enabled flag turns all output off.
 */
package app.common;

import android.text.TextUtils;
import android.util.Log;

/**
 * @desc：打印日志封装
 */
public class AppLogger {
    public static boolean enabled = true; //是否打印

    public static void printInfo(String info, String msg) {
        printInfoWithThrowable(info, msg, null);
    }

    public static void printInfoWithThrowable(String info, String msg, Throwable t) {
        printLog(Log.INFO, info, msg, t);
    }

    public static void printLog(int priority, String info, String msg, Throwable t) {
        if (!enabled) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[mmc] ");
        sb.append("[pay] ");
        if (!TextUtils.isEmpty(info)) {
            // A label that already contains a bracket is appended as is; otherwise it is wrapped,
            // so "net" becomes "[net]".
            if (info.contains("[")) {
                sb.append(info);
            } else {
                sb.append("[").append(info).append("]");
            }
        }

        sb.append(msg).append("\n");
        sb.append(Log.getStackTraceString(t));

        Log.println(priority, getCallerTag(), sb.toString());
    }


    private static String getCallerTag() {
        StringBuilder sb = new StringBuilder();
        try {
            // Depth 6 assumes the call came in through printInfo, which makes that frame
            // printInfo's caller; calling printLog or printInfoWithThrowable directly shifts which
            // frame is picked.
            StackTraceElement ste = Thread.currentThread().getStackTrace()[6];
            String full = ste.toString();
            String classname = ste.getFileName();
            // The file name is cut after its last dot, then the method name and the location tail
            // are added, so "Foo.java", bar and "(Foo.java:12)" give "Foo.bar(Foo.java:12)".
            sb.append(classname.substring(0, classname.lastIndexOf(".") + 1));
            sb.append(ste.getMethodName());
            sb.append(full.substring(full.lastIndexOf("("), full.length()));
        } catch (Exception e) {
        }

        // If anything above throws, for example because the stack is too shallow or the file name
        // is null, the tag is left empty or partial instead of failing the log call.
        return sb.toString();
    }
}
