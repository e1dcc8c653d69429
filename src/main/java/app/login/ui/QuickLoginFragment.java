/*
 * Quick-login dialog that requires the agreement checkbox to be ticked before it submits the phone
 * number and SMS code. It builds on QuickLoginBaseFragment, extending its initViews and using its
 * inherited fields agreeCheckBox, verifyCodeEditText and uiHelper. The two privacy texts open
 * privacy pages 1 and 2.
 */
package app.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import lorvavia.SafeClickListener;

/**
 * 快捷登录
 */

public class QuickLoginFragment extends QuickLoginBaseFragment {

    /**
     * Set to true again before every submit.
     */
    private boolean smsCodeRequired = true;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_quick_login_dialog_layout, container, false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Shows only when the manager is alive and has not saved its state, since committing after
        // a state save throws IllegalStateException. Otherwise the call does nothing.
        if (!manager.isDestroyed()) {
            if (!manager.isStateSaved()) {
                super.show(manager, tag);
            }
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Assigned after super.initViews so that the base setup runs first.
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.talvavan_quick_checkbox);
        TextView textView1 = (TextView) rootView.findViewById(R.id.talvavan_quick_privacy_text1);
        TextView textView2 = (TextView) rootView.findViewById(R.id.talvavan_quick_privacy_text2);
        textView1.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                LoginMsgHandler.getInstance().getMsgClick().goToPrivacyActivity(getActivity(), 1);
            }
        });
        textView2.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                LoginMsgHandler.getInstance().getMsgClick().goToPrivacyActivity(getActivity(), 2);
            }
        });
    }

    @Override
    public void doLogin() {
        // An unticked box shows a toast and sends no request.
        boolean isChecked = isAgreementChecked();
        if (!isChecked) {
            return;
        }
        submitQuickLogin();
    }

    private boolean isAgreementChecked() {
        boolean isChecked = agreeCheckBox.isChecked();
        if (!isChecked) {
            Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
        }
        return isChecked;
    }

    private void submitQuickLogin() {
        // The code is trimmed so that stray spaces are not sent.
        String smsCode = verifyCodeEditText.getText().toString().trim();
        String phone = getPhoneNumber();
        smsCodeRequired = true;
        uiHelper.loginWithPhoneOrUsername(getActivity(), phone, smsCode, true, smsCodeRequired);
    }
}
