/*
 * Password change form: the stored phone is filled in and locked, and the new and repeated
 * passwords are filtered as typed to at most 18 ASCII letters and digits. The confirm action
 * doLogin calls submitModify, which passes the verification code and both passwords to
 * uiHelper2.changePassword. uiHelper2 is created in onCreate, before the view exists. One
 * visibility flag masks or reveals both password fields at once, and either eye icon toggles it.
 */
package app.login.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.LoginUIHelper;

import app.login.util.BitmapFileUtils;

import java.util.regex.Pattern;

public class ModifyPasswordFragment extends PhoneLoginBaseFragment {

    /**
     * Own LoginUIHelper instance, separate from the inherited uiHelper; only submitModify uses it.
     */
    protected LoginUIHelper uiHelper2;

    protected Button saveButton;

    protected View newPasswordLayout; //新密码
    protected EditText newPasswordEditText;
    protected ImageView newPasswordEyeView;

    protected View repeatPasswordLayout; //重复新密码
    protected EditText repeatPasswordEditText;
    protected ImageView repeatPasswordEyeView;

    /**
     * Declared here, it hides the inherited field of the same name, so toggling it leaves the base
     * fragment's flag unchanged.
     */
    protected boolean passwordVisible = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_modified_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitle();
        bindViews(view);
    }

    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();

        // Closes the keyboard for both password fields as well as the inherited ones.
        inputMethodManager.hideSoftInputFromWindow(repeatPasswordEditText.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(newPasswordEditText.getWindowToken(), 0);
    }

    @Override
    public void doLogin() {
        submitModify();
    }

    protected void bindViews(View view) {

        String tempPhone = LoginMsgHandler.getInstance().getUserPhone();
        // With no stored phone the field stays empty and editable.
        if (!TextUtils.isEmpty(tempPhone)) {
            phoneEditText.setText(tempPhone);
            phoneEditText.setEnabled(false);
        }

        // The save button shares onClick with the eye icons; its text replaces the layout's
        // default.
        saveButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        saveButton.setOnClickListener(this);
        saveButton.setText(R.string.talvavan_login_login_save);
        // 新密码
        newPasswordLayout = view.findViewById(R.id.talvavan_login_password_layout2);
        // Both password rows use the same child ids, so each lookup is scoped to its own row
        // layout.
        newPasswordEditText = newPasswordLayout.findViewById(R.id.talvavan_login_password_et);
        newPasswordEyeView = newPasswordLayout.findViewById(R.id.talvavan_login_password_iv);
        newPasswordEyeView.setOnClickListener(this);
        newPasswordEditText.setHint(R.string.talvavan_login_hint_password_3);
        // 重复新密码
        repeatPasswordLayout = view.findViewById(R.id.talvavan_login_password_layout3);
        repeatPasswordEditText = repeatPasswordLayout.findViewById(R.id.talvavan_login_password_et);
        repeatPasswordEyeView = repeatPasswordLayout.findViewById(R.id.talvavan_login_password_iv);
        repeatPasswordEyeView.setOnClickListener(this);
        repeatPasswordEditText.setHint(R.string.talvavan_login_hint_password_4);

        newPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String pass = newPasswordEditText.getText().toString();
                // Strips anything other than ASCII letters and digits, for example "ab c!1"
                // becomes "abc1". setText fires this callback again, and that second pass may cut
                // the text to 18, so the cursor goes to the current end.
                String n = Pattern.compile("[^a-zA-Z0-9]").matcher(pass).replaceAll("").trim();
                if (!pass.equals(n)) {
                    newPasswordEditText.setText(n);
                    newPasswordEditText.setSelection(newPasswordEditText.getText().length());
                }
                //最大输入长度为18位
                if (n.length() > 18) {
                    newPasswordEditText.setText(n.subSequence(0, 18));
                    newPasswordEditText.setSelection(18);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        repeatPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String pass = repeatPasswordEditText.getText().toString();
                // Same filter and 18-character cap as the new-password field.
                String n = Pattern.compile("[^a-zA-Z0-9]").matcher(pass).replaceAll("").trim();
                if (!pass.equals(n)) {
                    repeatPasswordEditText.setText(n);
                    repeatPasswordEditText.setSelection(repeatPasswordEditText.getText().length());
                }
                //最大输入长度为18位
                if (n.length() > 18) {
                    repeatPasswordEditText.setText(n.subSequence(0, 18));
                    repeatPasswordEditText.setSelection(18);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    protected void submitModify() {
        // Both passwords are sent as typed, without being compared here.
        String paassword = newPasswordEditText.getText().toString().trim();
        String againPassword = repeatPasswordEditText.getText().toString().trim();
        String verifyCode = verifyCodeEditText.getText().toString().trim();

        uiHelper2.changePassword(getActivity(), verifyCode, paassword, againPassword);
    }

    public void updatePasswordVisibility() {
        // The same flag applies to both rows, so they are always masked or shown together.
        BitmapFileUtils.setPasswordVisible(newPasswordEditText, newPasswordEyeView, passwordVisible);
        BitmapFileUtils.setPasswordVisible(repeatPasswordEditText, repeatPasswordEyeView, passwordVisible);
    }

    protected void setupTitle() {
        getTitleBar().setTitle(R.string.talvavan_login_modified_password_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper2 = new LoginUIHelper();
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        // Either eye icon toggles both fields.
        if (arg0 == repeatPasswordEyeView || arg0 == newPasswordEyeView) {
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
        }
    }
}
