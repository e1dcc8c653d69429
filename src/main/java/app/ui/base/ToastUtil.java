/*
 * Lazily created singleton that keeps one Toast and reuses it. Each call updates the text and
 * shows the same Toast again, so no new toast is created per call. The Toast is built from the
 * first caller's context and kept afterwards.
 */
package app.ui.base;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类 避免重复show
 */
public class ToastUtil {

    private static ToastUtil instance;
    private Toast toast;

    private ToastUtil() {

    }

    public static ToastUtil getInstance() {

        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;

    }

    public void showToast(Context context, int id) {

        if (toast == null) {
            toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
        }
        // setText also runs on the first call, so a newly created toast and a reused one take the
        // same path.
        toast.setText(id);
        toast.show();
    }

    public void showToast(Context context, String message) {

        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();

    }
}
