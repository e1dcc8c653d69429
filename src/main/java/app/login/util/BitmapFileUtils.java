/*
 * Static helpers for the login pages: showing or hiding a password field, saving a bitmap to the
 * cache directory and decoding it back, and reporting the device's UTC offset in whole hours.
 */
package app.login.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.talvavan.login.R;

import java.io.File;
import java.io.FileOutputStream;

import oms.mmc.fast.base.util.AppContextHolder;

/** The login pages' file and field helpers: the avatar files and the password eye. */
public class BitmapFileUtils {

    /** Shows the password as text when visible, as dots otherwise, with the matching eye. */
    public static void setPasswordVisible(EditText editText, ImageView eye, boolean visible) {
        editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character once the transformation has changed.
        editText.setSelection(editText.getText().length());
        eye.setImageResource(visible ? R.drawable.talvavan_login_eye_open : R.drawable.talvavan_login_eye_close);
    }

    /** Writes the bitmap as a JPEG into the app's cache; its path, or null when it could not be written. */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The current time in ms names the file, so saves made in different milliseconds never
        // overwrite each other. Nothing here deletes the files.
        File file = new File(AppContextHolder.obtain().getContext().getCacheDir(),
                "talvavan_avatar_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Uses quality 90 out of 100. try-with-resources closes the stream either way, and any
            // exception from opening or writing the file makes the method return null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadBitmap(File file) {
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Hours east of UTC on this device now, as text ("8" in China). */
    public static String getTimeZoneDiff() {
        // Integer division drops the minutes. An offset of 5:30, which is 19 800 000 ms, gives 5,
        // and an offset of -3:30 gives -3. getOffset includes any daylight saving in force at the
        // moment of the call.
        return String.valueOf(java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);
    }
}
