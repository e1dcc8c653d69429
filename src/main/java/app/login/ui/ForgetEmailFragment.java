/*
 * Resets a password by email. The user enters an email, asks for a code, then enters the code and
 * a new password and confirms. The phone-number layout is reused as an email field, with its
 * area-code button hidden. The send-code button checks the email format and asks LoginApi to mail
 * a code. On success it starts a 60-second CountDownTimer that locks the button. Confirm passes
 * the email, password and code to LoginUIHelper.registerAccount. On success it shows a toast and
 * closes the activity two seconds later, with no result code. An eye icon flips password
 * visibility.
 */
package app.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.HttpCallback;
import response.HttpResponse;
import app.login.util.BitmapFileUtils;
import app.login.validate.LoginValidator;
import app.ui.base.BaseLoginFragment;
import app.util.ErrorMessageParser;
import toast.ToastHelper;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.http.LoginApi;

/**
 * 根据邮箱重置密码
 */
public class ForgetEmailFragment extends BaseLoginFragment {
    /**
     * Null until initViews builds it. It is started only by a successful send-code reply and
     * cancelled in onDestroy.
     */
    protected CountDownTimer countDownTimer;//获取验证码倒计时控件
    /**
     * Starts false (hidden) and is flipped by each tap on passwordToggle.
     */
    protected boolean passwordVisible;//输入密码状态

    private EditText phoneInput;//输入邮箱
    private Button areaCodeButton;//隐藏
    private Button confirmButton;//确认
    protected Button sendCodeButton;//获取验证码的按钮
    protected View verifyLayout;//输入验证码的布局
    protected EditText verifyInput;//输入验证码
    protected EditText passwordInput;//输入密码

    protected ImageView passwordToggle;//密码可见不可见的开关
    protected LoginUIHelper loginHelper;//登录流程控制器
    protected InputMethodManager inputMethodManager;//软键盘管理工具

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_forget_email_frag, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitle();
        initViews(view);
    }

    protected void setupTitle() {
        getTitleBar().setTitle(R.string.talvavan_login_forget_password_text2);
    }

    private void initViews(View view) {

        phoneInput = view.findViewById(R.id.talvavan_login_phone_number_et);
        // TYPE_CLASS_TEXT lets the reused number field take the letters and '@' of an email
        // address.
        phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
        phoneInput.setHint(R.string.talvavan_login_hint_phone1);
        areaCodeButton = view.findViewById(R.id.talvavan_login_phone_number_area_btn);
        // GONE, so the area-code button takes no space on the email form.
        areaCodeButton.setVisibility(View.GONE);
        confirmButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        confirmButton.setText(R.string.oms_mmc_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                submit();
            }
        });
        verifyLayout = view.findViewById(R.id.talvavan_login_virfy_number_layout);
        verifyInput = verifyLayout.findViewById(R.id.talvavan_login_virfy_number_et);
        sendCodeButton = verifyLayout.findViewById(R.id.talvavan_login_virfy_number_btn);
        // The button starts usable. Only the countdown's onTick disables it.
        sendCodeButton.setClickable(true);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                boolean checkEmail = LoginValidator.checkEmailFormat(getActivity(), phoneInput.getText().toString().trim());
                // A badly formed email returns before any request, so no code is sent and the
                // timer stays idle.
                if (!checkEmail) {
                    return;
                }
                LoginApi.sendEmailVerifyCode(phoneInput.getText().toString().trim(), new HttpCallback() {
                    @Override
                    public void onError(HttpResponse<String> response) {
                        ToastHelper.show(getActivity(), ErrorMessageParser.parse(response).getMessage());
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> s) {
                        // The countdown starts only after the server accepts the send, so a failed
                        // send can be retried at once.
                        countDownTimer.start();
                        ToastHelper.show(getActivity(), "已发送验证码到邮件");
                    }
                });
            }
        });
        // Runs 60,000 ms with a tick every 1,000 ms. A tick at 42,700 ms left shows 42,700 / 1000
        // = 42, i.e. "已发送(42S)", because integer division rounds down.
        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This is set again on every tick, so the button stays locked for the whole
                // countdown.
                sendCodeButton.setClickable(false);
                sendCodeButton.setEnabled(false);
                long index = millisUntilFinished / 1000;
                sendCodeButton.setText("已发送(" + index + "S)");
            }

            @Override
            public void onFinish() {
                // After 60 seconds the button is usable again and shows its normal label.
                sendCodeButton.setClickable(true);
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.talvavan_login_quick_number_text);
            }
        };
        passwordInput = view.findViewById(R.id.talvavan_login_password_et);
        passwordToggle = view.findViewById(R.id.talvavan_login_password_iv);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the shared flag first, then asks BitmapFileUtils to apply it to both the
                // input and the icon.
                passwordVisible = !passwordVisible;
                BitmapFileUtils.setPasswordVisible(passwordInput, passwordToggle, passwordVisible);
            }
        });
        passwordInput.setHint(R.string.talvavan_login_hint_password_2);
    }

    /**
     * Waits 2,000 ms, posted through the confirm button, before closing the activity. If the
     * fragment has detached by then, nothing happens.
     */
    public void finishAfterDelay() {
        confirmButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) getActivity().finish();
            }
        }, 2000L);
    }

    protected void hideKeyboard() {
        if (inputMethodManager == null) {
            // getActivity() must be non-null on the first call, since its system service is read
            // without a check.
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager == null) return;
        // The phone input's window token covers the whole window, so the keyboard closes whichever
        // field has focus.
        inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
    }

    public void submit() {
        resetPassword();
    }

    /**
     * There is no local check of the three trimmed values; empty strings go to registerAccount as
     * they are.
     */
    protected void resetPassword() {
        String account = phoneInput.getText().toString().trim();//邮箱
        String password = passwordInput.getText().toString().trim();//登录密码
        String phoneVerifyCode = verifyInput.getText().toString().trim();//邮箱验证码
        loginHelper.registerAccount(getActivity(), account, password, phoneVerifyCode, new HttpCallback() {
            @Override
            public void onError(HttpResponse<String> response) {
                ToastHelper.show(getActivity(), ErrorMessageParser.parse(response).getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<String> s) {
                ToastHelper.show(getActivity(), "密码找回成功，请用新密码登录");
                // The closing is delayed rather than immediate; success is signalled only by the
                // toast.
                finishAfterDelay();
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the views, so the confirm handler can use it.
        loginHelper = new LoginUIHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating the button after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
