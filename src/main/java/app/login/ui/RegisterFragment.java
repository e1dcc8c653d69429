/*
 * Registration screen built on the phone-login base fragment. It reuses that fragment's phone,
 * verification-code and confirm views and adds a password field, a terms checkbox and a button
 * that switches to login. The device country code picks the input mode: for CN the phone field
 * takes digits and the area button is shown, and otherwise it takes free text and the area button
 * is hidden. doLogin refuses to go on until the terms box is ticked, then passes phone, code and
 * password to the shared UI helper.
 */
package app.login.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import stats.StatisticsAgent;
import app.ui.base.ToastUtil;
import app.login.util.BitmapFileUtils;
import app.login.util.RegionUtils;
import lorvavia.SafeClickListener;

public class RegisterFragment extends PhoneLoginBaseFragment implements CompoundButton.OnCheckedChangeListener {

    protected EditText passwordEdit;
    protected ImageView passwordToggle;
    protected CheckBox acceptCheckBox;
    protected Button otherAccountButton;

    /**
     * True only when the country code equals CN, ignoring case. A null code gives false, because
     * the literal is the receiver of the comparison.
     */
    private boolean isChinese;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitleBar();
        isChinese = "CN".equalsIgnoreCase(RegionUtils.getCountryCode(getActivity()));
        initViews(view, isChinese);

        // PV   访问注册页面
        StatisticsAgent.onEvent(getActivity(), "plug_enter_register");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_register_frag, container, false);
    }

    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();
        // After the base class's hiding, also releases the keyboard through the password field's
        // window token.
        inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    @Override
    public void doLogin() {
        // The checkbox listener is empty, so acceptance is checked only here at submit time. An
        // unticked box shows a privacy toast and stops.
        if (!acceptCheckBox.isChecked()) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.talvavan_privacy_tip_txt);
            return;
        }
        register();
    }

    @Override
    public int getSendType() {
        return 2;
    }

    /**
     * 初始化View
     */
    protected void initViews(View view, boolean isChinese) {
        confirmButton.setText(R.string.talvavan_login_login_regist);
        if (isChinese) {
            phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            areaButton.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.VISIBLE);
        } else {
            phoneEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneEditText.setHint(R.string.talvavan_login_hint_phone1);
            areaButton.setVisibility(View.GONE);
            // The verification-code row is visible in both regions; only the input type, the hint
            // and the area button differ.
            verifyLayout.setVisibility(View.VISIBLE);
        }

        passwordEdit = view.findViewById(R.id.talvavan_login_password_et);
        passwordToggle = view.findViewById(R.id.talvavan_login_password_iv);
        passwordToggle.setOnClickListener(this);
        passwordEdit.setHint(R.string.talvavan_login_hint_password_2);

        acceptCheckBox = view.findViewById(R.id.talvavan_login_accept_ck);
        acceptCheckBox.setOnCheckedChangeListener(this);

        otherAccountButton = view.findViewById(R.id.talvavan_login_other_account_btn);
        otherAccountButton.setOnClickListener(this);

        TextView privacy1 = view.findViewById(R.id.talvavan_quick_privacy_text1);
        TextView privacy2 = view.findViewById(R.id.talvavan_quick_privacy_text2);
        // Each privacy link is null-checked, so a layout lacking either view still works. The
        // argument 1 or 2 tells the two links apart for the handler.
        if (privacy1 != null) {
            privacy1.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    LoginMsgHandler.getInstance().getMsgClick().goToPrivacyActivity(RegisterFragment.this.getActivity(), 1);
                }
            });
        }
        if (privacy2 != null) {
            privacy2.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    LoginMsgHandler.getInstance().getMsgClick().goToPrivacyActivity(RegisterFragment.this.getActivity(), 2);
                }
            });
        }
    }

    protected void register() {
        // Both values are trimmed but not checked for emptiness here. The last argument is true
        // for non-CN devices, while isChinaArea comes separately from the base.
        String code = verifyCodeEditText.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        uiHelper.registerUser(getActivity(), getFullPhoneNumber(), code, password, isChinaArea(), !isChinese);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
        // Delegates to the base first, then handles only the password toggle and the other-account
        // button, matched by id.
        super.onClick(v);
        if (v.getId() == R.id.talvavan_login_password_iv) {
            // 密码显示或隐藏
            passwordVisible = !passwordVisible;
            refreshPasswordVisibility();
        } else if (v.getId() == R.id.talvavan_login_other_account_btn) {
            // 其它账号登录
            if (msgClick != null) {
                msgClick.goLogin(getActivity());
                getActivity().finish();
            }
        }
    }

    public void refreshPasswordVisibility() {
        BitmapFileUtils.setPasswordVisible(passwordEdit, passwordToggle, passwordVisible);
    }

    protected void setupTitleBar() {
        getTitleBar().setTitle(R.string.talvavan_login_login_regist_text);
        getTitleBar().setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
