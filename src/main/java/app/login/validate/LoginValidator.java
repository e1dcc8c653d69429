/*
 * Checks login and registration input. Each method shows a ToastUtil toast for the first problem
 * it finds and returns false, or returns true with no toast. The methods are independent, so a
 * caller that stops at the first false shows at most one message.
 */
package app.login.validate;

import android.content.Context;
import android.text.TextUtils;

import app.ui.base.ToastUtil;

import com.velviria.talvavan.login.R;

public class LoginValidator {

    /**
     * null or "" fails; any other text passes, spaces included.
     */
    public static boolean checkPhoneRequired(Context context, String phone) {
        ToastUtil instance = ToastUtil.getInstance();
        boolean empty = TextUtils.isEmpty(phone);
        if (empty) {
            instance.showToast(context,  R.string.talvavan_login_hint_phone2);
        }
        return !empty;
    }

    /**
     * Only the presence of "@" is checked, so "a@" passes and "ab" fails.
     */
    public static boolean checkEmailFormat(Context context, String email) {
        ToastUtil instance = ToastUtil.getInstance();
        boolean empty = TextUtils.isEmpty(email);
        if (empty) {
            instance.showToast(context,  R.string.talvavan_login_hint_phone1);
            return false;
        }
        if (!email.contains("@")) {
            instance.showToast(context,  R.string.talvavan_login_hint_phone_13);
            return false;
        }
        return true;
    }

    /**
     * The value is only tested for emptiness. isQuickLogin only chooses the message: the password
     * hint when false, the quick-login hint when true.
     */
    public static boolean checkPasswordOrCodeRequired(Context context, boolean isQuickLogin, String phone) {
        ToastUtil instance = ToastUtil.getInstance();
        boolean empty = TextUtils.isEmpty(phone);
        if (empty) {
            if (!isQuickLogin) {
                instance.showToast(context,  R.string.talvavan_login_hint_password_1);
            } else {
                instance.showToast(context,  R.string.talvavan_login_hint_quick_number);
            }
        }
        return !empty;
    }

    public static boolean checkPhoneFormat(Context context, boolean isMainland, String phone) {
        ToastUtil instance = ToastUtil.getInstance();
        boolean empty = TextUtils.isEmpty(phone);

        // Outside the mainland, the value "00" counts as empty and gets the empty-number toast.
        if (!isMainland) {
            empty = empty || "00".equals(phone);
        }

        if (empty) {
            instance.showToast(context,  R.string.talvavan_login_hint_phone);
            return false;
        }
        String regex;
        // Mainland numbers must be exactly 11 digits starting with 1, and others must be 8 to 17
        // digits. In both cases any space, plus sign or dash makes the check fail.
        if (isMainland) {
            regex = "^1[0-9]{10}$";
        } else {
            regex = "^[0-9]{8,17}$";
        }
        if (!phone.matches(regex)) {
            instance.showToast(context,  R.string.talvavan_login_hint_phone_3);
            return false;
        }
        return true;
    }

    public static boolean checkNotEmpty(Context context, String s) {
        ToastUtil instance = ToastUtil.getInstance();
        boolean empty = TextUtils.isEmpty(s);
        if (empty) {
            instance.showToast(context,  R.string.talvavan_login_hint_password_8);
        }
        return !empty;
    }

    public static boolean checkPasswordFormat(Context context, String s) {
        ToastUtil instance = ToastUtil.getInstance();
        boolean empty = TextUtils.isEmpty(s);
        if (empty) {
            instance.showToast(context,  R.string.talvavan_login_hint_password_1);
            return false;
        }
        // 6 to 18 ASCII letters or digits: "abc123" passes, while "abc12" and "abc 123" fail.
        if (!s.matches("^[a-zA-Z0-9]{6,18}$")) {
            instance.showToast(context,  R.string.talvavan_login_hint_password_9);
            return false;
        }
        return true;
    }

    public static boolean checkPasswordConfirm(Context context, String password, String confirmPassword) {
        ToastUtil instance = ToastUtil.getInstance();
        boolean empty = TextUtils.isEmpty(confirmPassword);
        if (empty) {
            instance.showToast(context,  R.string.talvavan_login_hint_password_4);
            return false;
        }
        // The comparison is exact and case-sensitive; an empty password with a filled confirmation
        // fails here.
        if (!confirmPassword.equals(password)) {
            instance.showToast(context,  R.string.talvavan_login_hint_password_10);
            return false;
        }
        return true;
    }

}
