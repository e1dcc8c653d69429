/*
 * Resets a password by phone. PhoneLoginBaseFragment supplies the number field, verify-code flow,
 * confirm button and uiHelper; this class adds two password fields. On each edit, a TextWatcher
 * strips any character outside letters and digits and cuts the text to 18. doLogin is overridden
 * to pass the full number, the code, both passwords and isChinaArea() to uiHelper.resetPassword.
 * One passwordVisible flag drives both fields, so either eye icon shows or hides them together.
 */
package app.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.talvavan.login.R;
import app.login.util.BitmapFileUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找回密码页面.
 */
public class ForgetPasswordFragment extends PhoneLoginBaseFragment {
    protected View passwordLayout1;
    protected EditText passwordInput1;

    protected View passwordLayout2;
    protected EditText passwordInput2;

    protected ImageView toggleIcon1;
    protected ImageView toggleIcon2;

    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();
        // inputMethodManager is used without a null check, so it must be set by the time
        // super.hideKeyboard() returns.
        inputMethodManager.hideSoftInputFromWindow(passwordInput1.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(passwordInput2.getWindowToken(), 0);
    }

    @Override
    public int getSendType() {
        // Overrides the base's send type with the value 3.
        return 3;
    }

    @Override
    public void doLogin() {
        submitReset();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_forget_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitle();
        // Runs after super.onViewCreated, because initViews3 relabels the base's confirmButton,
        // which must already be bound.
        initViews3(view);
    }

    protected void setupTitle() {
        getTitleBar().setTitle(R.string.talvavan_login_forget_password_text2);
    }

    /**
     * The two passwords are not compared here; both are passed to resetPassword along with the
     * area flag.
     */
    protected void submitReset() {
        String code = verifyCodeEditText.getText().toString().trim();//验证码
        String password1 = passwordInput1.getText().toString().trim();//密码
        String password2 = passwordInput2.getText().toString().trim();//密码
        uiHelper.resetPassword(getActivity(), getFullPhoneNumber(), code, password1, password2, isChinaArea());
    }


    protected void initViews3(View view) {
        confirmButton.setText(R.string.talvavan_login_login_save);
        passwordLayout1 = view.findViewById(R.id.talvavan_login_password_layout1);
        passwordInput1 = passwordLayout1.findViewById(R.id.talvavan_login_password_et);
        toggleIcon1 = passwordLayout1.findViewById(R.id.talvavan_login_password_iv);
        // Both icons use this fragment as listener, so their taps reach the onClick override
        // below.
        toggleIcon1.setOnClickListener(this);
        passwordInput1.setHint(R.string.talvavan_login_hint_password_3);

        passwordLayout2 = view.findViewById(R.id.talvavan_login_password_layout2);
        passwordInput2 = passwordLayout2.findViewById(R.id.talvavan_login_password_et);
        toggleIcon2 = passwordLayout2.findViewById(R.id.talvavan_login_password_iv);
        toggleIcon2.setOnClickListener(this);
        passwordInput2.setHint(R.string.talvavan_login_hint_password_4);


        passwordInput1.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "ab#c 1" becomes "abc1", and the field is rewritten with the cursor
                // moved to the end.
                String str = passwordInput1.getText().toString();
                Pattern p = Pattern.compile("[^a-zA-Z0-9]");
                Matcher m = p.matcher(str);
                str = m.replaceAll("").trim();
                // The field is rewritten only when stripping changed something. setText calls this
                // watcher again, and the second pass finds nothing to change, so it stops.
                if (!str.equals(passwordInput1.getText().toString())) {
                    passwordInput1.setText(str);
                    passwordInput1.setSelection(passwordInput1.getText().length());
                }
                // Keeps at most 18 characters. A 20-character paste is cut to its first 18, and
                // the cursor goes to the end.
                if (passwordInput1.getText().length() > 18) {
                    passwordInput1.setText(passwordInput1.getText().subSequence(0, 18));
                    passwordInput1.setSelection(passwordInput1.getText().length());
                }
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {

            }

        });
        passwordInput2.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The confirmation field follows the same rules: letters and digits only, at most
                // 18 characters.
                String str = passwordInput2.getText().toString();
                Pattern p = Pattern.compile("[^a-zA-Z0-9]");
                Matcher m = p.matcher(str);
                str = m.replaceAll("").trim();
                if (!str.equals(passwordInput2.getText().toString())) {
                    passwordInput2.setText(str);
                    passwordInput2.setSelection(passwordInput2.getText().length());
                }
                if (passwordInput2.getText().length() > 18) {
                    passwordInput2.setText(passwordInput2.getText().subSequence(0, 18));
                    passwordInput2.setSelection(passwordInput2.getText().length());
                }
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // The base handles its own views first; taps on the two eye icons are then handled here.
        super.onClick(view);
        if (view == toggleIcon1 || view == toggleIcon2) {
            // One shared flag, so tapping either icon shows or hides both fields together.
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
        }
    }

    public void updatePasswordVisibility() {
        BitmapFileUtils.setPasswordVisible(passwordInput1, toggleIcon1, passwordVisible);
        BitmapFileUtils.setPasswordVisible(passwordInput2, toggleIcon2, passwordVisible);
    }

}
