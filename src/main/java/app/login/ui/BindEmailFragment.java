/*
 * Binds an email to the account, reusing the phone-number layout as an email field. The send-code
 * button checks the email format and asks LoginApi to mail a code. Only on success does it start a
 * 60-second CountDownTimer that locks the button and shows the seconds left. Confirm hides the
 * keyboard and passes the email and code to LoginUIHelper.loginWithPassword. On success it shows a
 * toast and, one second later, ends the host activity with RESULT_OK. loginHelper is built in
 * onCreate, before the views exist, and the timer is cancelled in onDestroy.
 */
package app.login.ui;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.HttpCallback;
import response.HttpResponse;
import app.login.validate.LoginValidator;
import app.ui.base.BaseLoginFragment;
import app.util.ErrorMessageParser;
import toast.ToastHelper;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.http.LoginApi;

/**
 * 绑定邮箱
 */
public class BindEmailFragment extends BaseLoginFragment {
    protected Button sendCodeButton;//获取验证码按钮
    protected View verifyLayout;//验证的布局

    private EditText phoneInput;//邮箱的输入框
    protected EditText verifyInput;//验证码输入框
    protected LoginUIHelper loginHelper;//登录流程的逻辑
    private Button areaCodeButton;//隐藏
    private Button confirmButton;//确认
    /**
     * Null until initViews builds it. It is started only from a successful send-code reply.
     */
    protected CountDownTimer countDownTimer;
    /**
     * Fetched on the first hideKeyboard call and reused after that.
     */
    protected InputMethodManager inputMethodManager;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_bind_email_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitle();
        initViews(view);
    }

    protected void setupTitle() {
        getTitleBar().setTitle("绑定邮箱");
    }


    private void initViews(View view) {
        phoneInput = view.findViewById(R.id.talvavan_login_phone_number_et);
        // TYPE_CLASS_TEXT lets the reused number field take letters and '@' for an email address.
        phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
        phoneInput.setHint(R.string.talvavan_login_hint_phone1);
        areaCodeButton = view.findViewById(R.id.talvavan_login_phone_number_area_btn);
        // GONE rather than INVISIBLE, so the unused area-code button takes no space.
        areaCodeButton.setVisibility(View.GONE);
        confirmButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        confirmButton.setText(R.string.oms_mmc_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the request goes out.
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
                // An invalid address returns before any request, so no code is sent and the timer
                // stays idle.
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
                        // The timer starts only here, so a failed send leaves the button usable
                        // for another try.
                        countDownTimer.start();
                        ToastHelper.show(getActivity(), "已发送验证码到邮件");
                    }
                });
            }
        });
        // Runs 60,000 ms with a tick every 1,000 ms. A tick at 59,400 ms left shows 59,400 / 1000
        // = 59, i.e. "已发送(59S)", because integer division rounds down.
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
                // Unlocks the button and restores its normal label once the 60 seconds are up.
                sendCodeButton.setClickable(true);
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.talvavan_login_quick_number_text);
            }
        };
    }

    /**
     * Posts the finish through the confirm button with a 1,000 ms delay. When the runnable runs it
     * reads the activity again and does nothing if the fragment has detached.
     */
    public void finishWithResult() {
        confirmButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }, 1000L);
    }

    protected void hideKeyboard() {
        if (inputMethodManager == null) {
            // Uses the phone input's window token, which belongs to the whole window, so the
            // keyboard closes whichever field has focus.
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager == null) return;
        inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
    }

    public void submit() {
        bindEmail();
    }

    /**
     * Nothing is checked here: both trimmed values, even empty ones, go straight to the helper,
     * which decides success or error.
     */
    protected void bindEmail() {
        String account = phoneInput.getText().toString().trim();
        String code = verifyInput.getText().toString().trim();
        loginHelper.loginWithPassword(getActivity(), account, code, new HttpCallback() {
            @Override
            public void onError(HttpResponse<String> response) {
                ToastHelper.show(getActivity(), ErrorMessageParser.parse(response).getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<String> s) {
                ToastHelper.show(getActivity(), "邮箱绑定成功");
                finishWithResult();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onViewCreated, so it is ready by the time any click handler runs.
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
