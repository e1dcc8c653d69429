/*
 * Login screen offering quick login with a phone and verification code, or password login with a
 * phone or email, plus third-party logins. directLogin holds the mode: the tab callback
 * loginDirect flips it, updateLoginMode swaps the visible inputs, and doLogin2 reads the matching
 * field before handing the credentials to uiHelper. The main confirm path and each third-party
 * button first require the privacy checkbox; the chosen provider reports back through
 * loginComplete, while onActivityResult forwards activity results to both SDK dispatchers. An
 * online parameter can hide the register text, the forgot button and the mode tabs.
 */
package app.login.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.IThirdLoginCompleteListener;
import com.velviria.talvavan.login.helper.IThirdLoginListener;
import com.velviria.talvavan.login.http.ThirdUserInFo;
import com.velviria.talvavan.login.view.LogintabLayout;

import app.login.util.BitmapFileUtils;
import app.login.util.RegionUtils;
import app.login.util.SocialSdkResultDispatcher;
import app.login.util.ThirdSdkResultDispatcher;
import stats.StatisticsAgent;

import oms.mmc.tools.OnlineData;

import lorvavia.SafeClickListener;

/**
 * 账号登录
 */
public class LoginFragment extends PhoneLoginBaseFragment
        implements IThirdLoginCompleteListener, LogintabLayout.ILoginWayChange {

    protected LogintabLayout loginTab;

    /** 密码登录布局 */
    protected View passwordLayout;

    protected EditText passwordEditText;
    protected ImageView passwordEyeView;
    protected Button forgotButton;

    protected FrameLayout otherLoginLine;
    protected LinearLayout wxLoginButton;
    protected LinearLayout qqLoginButton;
    protected LinearLayout weiboLoginButton;
    protected LinearLayout facebookLoginButton; //facebook
    protected LinearLayout googleLoginButton; //google
    protected ImageView appIconView; //图标区域

    /**
     * True selects verification-code login, false password login; bindViews sets it to true before
     * the first updateLoginMode.
     */
    protected boolean directLogin = false;
    protected IThirdLoginListener thirdLoginListener;

    protected CheckBox privacyCheckBox; //勾选按钮
    /**
     * Label of the provider last started; loginComplete reports it in statistics, so each
     * loginWith method sets it before calling the listener.
     */
    private String loginWay = "";
    /**
     * Read once in onViewCreated, before setupTitleBar and bindViews, which both depend on it.
     */
    private boolean hideButtons = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_login_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the exact string "true" enables hiding; the default "false" or any other value
        // keeps the buttons.
        String param = OnlineData.getInstance().getParam(getActivity(), "login_hide_button", "false");
        if ("true".equals(param)) {
            hideButtons = true;
        }

        setupTitleBar();
        // Listener used by every loginWith method; each call passes this fragment as the
        // completion callback.
        thirdLoginListener = LoginMsgHandler.getInstance().getMsgClick().getThirdLoginHelper();
        bindViews(view);

        // 统计
        StatisticsAgent.onEvent(getActivity(), "plug_enter_login");
    }

    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();
        inputMethodManager.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
    }

    @Override
    public void doLogin() {
        // The main login path is blocked until the privacy box is ticked, the same check each
        // third-party button makes.
        if (!privacyCheckBox.isChecked()) {
            Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
            return;
        }
        doLogin2();
    }

    @Override
    public int getSendType() {
        // Fixed send type for this screen; the phone binding screen returns 4.
        return 1;
    }

    protected void loginWithFacebook() {
        loginWay = "fackBook";
        // No waiting dialog is shown for Facebook, unlike QQ, Weibo and WeChat.
        thirdLoginListener.fackBookHandle(getActivity(), this);
    }

    protected void bindViews(View view) {

        confirmButton.setText(R.string.talvavan_login_login_text);
        appIconView = view.findViewById(R.id.talvavan_login_app_icon_iv);
        // 手机/邮箱切换区域
        loginTab = view.findViewById(R.id.talvavan_login_tab);
        loginTab.setWayChange(this);
        // 密码登录区域
        passwordLayout = view.findViewById(R.id.talvavan_login_password_layout);
        passwordEditText = view.findViewById(R.id.talvavan_login_password_et);
        passwordEyeView = view.findViewById(R.id.talvavan_login_password_iv);
        passwordEyeView.setOnClickListener(this);
        forgotButton = view.findViewById(R.id.talvavan_login_forgot_btn);
        forgotButton.setOnClickListener(this);
        // 其它登录方式
        otherLoginLine = view.findViewById(R.id.talvavan_login_other_line);
        wxLoginButton = view.findViewById(R.id.talvavan_login_other_wx_btn);
        wxLoginButton.setOnClickListener(this);
        qqLoginButton = view.findViewById(R.id.talvavan_login_other_qq_btn);
        qqLoginButton.setOnClickListener(this);
        weiboLoginButton = view.findViewById(R.id.talvavan_login_other_weibo_btn);
        weiboLoginButton.setOnClickListener(this);
        facebookLoginButton = view.findViewById(R.id.talvavan_login_other_facebook_btn);
        facebookLoginButton.setOnClickListener(this);
        googleLoginButton = view.findViewById(R.id.talvavan_login_other_google_btn);
        googleLoginButton.setOnClickListener(this);

        // GM mode keeps only Facebook and Google, otherwise only WeChat, QQ and Weibo. The enable
        // flags below can only hide more buttons, never show one again; e.g. outside GM with
        // WeChat enabled and QQ and Weibo disabled, only the WeChat button remains.
        if (LoginMsgHandler.getInstance().getMsgClick().isGm()) {
            // GM 模式仅展示FB、google登录
            wxLoginButton.setVisibility(View.GONE);
            qqLoginButton.setVisibility(View.GONE);
            weiboLoginButton.setVisibility(View.GONE);
        } else {
            facebookLoginButton.setVisibility(View.GONE);
            googleLoginButton.setVisibility(View.GONE);
        }

        if (msgClick != null) {
            boolean wechat = msgClick.enableWXLogin(getActivity());
            boolean qq = msgClick.enableQQLogin(getActivity());
            boolean weibo = msgClick.enableWeiboLogin(getActivity());
            boolean fb = msgClick.enableFacebookLogin(getActivity());
            boolean google = msgClick.enableGoogleLogin(getActivity());

            // When no provider is enabled the divider line is hidden too; in every other case it
            // stays visible.
            if (!wechat && !qq && !weibo && !fb && !google) {
                otherLoginLine.setVisibility(View.GONE);
                wxLoginButton.setVisibility(View.GONE);
                qqLoginButton.setVisibility(View.GONE);
                weiboLoginButton.setVisibility(View.GONE);
                facebookLoginButton.setVisibility(View.GONE);
                googleLoginButton.setVisibility(View.GONE);
            }

            if (!wechat) {
                wxLoginButton.setVisibility(View.GONE);
            }

            if (!qq) {
                qqLoginButton.setVisibility(View.GONE);
            }

            if (!weibo) {
                weiboLoginButton.setVisibility(View.GONE);
            }

            if (!fb) {
                facebookLoginButton.setVisibility(View.GONE);
            }

            if (!google) {
                googleLoginButton.setVisibility(View.GONE);
            }
        }

        // Quick login is the starting mode; the tab is told first so it matches what
        // updateLoginMode shows.
        directLogin = true;
        loginTab.setDirectLogin(directLogin);
        updateLoginMode();

        PackageManager pm = getActivity().getPackageManager();
        // Without a package manager the icon is hidden and the method returns here, so none of the
        // steps below run.
        if (pm == null) {
            appIconView.setVisibility(View.GONE);
            return;
        }
        // A failed icon lookup is only logged; setup continues.
        try {
            Drawable appIcon = pm.getApplicationIcon(getActivity().getPackageName());
            appIconView.setImageDrawable(appIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 隐藏忘记密码按钮及切换栏
        if (hideButtons) {
            forgotButton.setVisibility(View.GONE);
            loginTab.hideTabs();
        }

        // GM mode forces password login, since "ES" is not "CN", hides the area picker and records
        // that region with the current time through RegionUtils.
        if (null != msgClick && msgClick.isGm()) {
            loginDirectIfNotCn("ES");
            areaButton.setVisibility(View.GONE);
            RegionUtils.saveRegion(getActivity(), "ES", System.currentTimeMillis());
        }

        // Bound after the early return above; doLogin and every third-party click read it.
        privacyCheckBox = view.findViewById(R.id.talvavan_quick_checkbox);
        TextView textView1 = view.findViewById(R.id.talvavan_quick_privacy_text1);
        TextView textView2 = view.findViewById(R.id.talvavan_quick_privacy_text2);

        // Both privacy texts open goPrivacyActivity, passing 1 for the first text and 2 for the
        // second.
        textView1.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                LoginMsgHandler.getInstance().getMsgClick().goToPrivacyActivity(getActivity(), 1);
            }
        });

        textView2.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                LoginMsgHandler.getInstance().getMsgClick().goToPrivacyActivity(getActivity(), 2);
            }
        });
    }

    private void loginDirectIfNotCn(String region) {
        // Compared without regard to case; only "CN" keeps the tabs and the current mode.
        if (!"CN".equalsIgnoreCase(region)) {
            loginDirect(false);
            loginTab.hideTabs();
        }
    }

    protected void loginWithGoogle() {
        loginWay = "google";
        thirdLoginListener.googleHandle(getActivity(), this);
    }

    protected void doLogin2() {
        String pass;
        String phone;
        // In quick mode the verification code travels in the password argument, and directLogin
        // tells uiHelper which kind it is.
        if (directLogin) {
            pass = verifyCodeEditText.getText().toString().trim();
            phone = getFullPhoneNumber();
        } else {
            pass = passwordEditText.getText().toString().trim();
            phone = getFullPhoneNumber();
            // 若输入的为邮箱
            if (phone.contains("@") && phone.contains(".")) {
                phone = getPhoneNumber();
            }
        }
        uiHelper.loginWithPhoneOrUsername(getActivity(), phone, pass, isChinaArea(), directLogin);
    }

    protected void loginWithQQ() {
        loginWay = "QQ";
        // loginComplete dismisses this dialog itself only when it receives null.
        uiHelper.showWaitingDialog(getActivity());
        thirdLoginListener.qqLoginHandle(getActivity(), this);
    }

    protected void updateLoginMode() {
        if (!directLogin) {//密码登录
            // Plain text input lets an email or username be typed; quick mode switches back to the
            // phone keypad.
            phoneEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneEditText.setHint(R.string.talvavan_login_hint_phone2);
            pictureLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.GONE);
            passwordEditText.setHint(R.string.talvavan_login_hint_password_1);
            // Each switch empties only the field that becomes visible: the password here, the
            // verification code in quick mode.
            passwordEditText.setText("");

            updatePasswordVisibility();
        } else {//快捷登录
            phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneEditText.setHint(R.string.talvavan_login_hint_phone);
            // The picture-code row appears in quick mode only once picVerified is set.
            if (picVerified) {
                pictureLayout.setVisibility(View.VISIBLE);
            } else {
                pictureLayout.setVisibility(View.GONE);
            }
            passwordLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            verifyCodeEditText.setHint(R.string.talvavan_login_hint_quick_number);
            verifyCodeEditText.setText("");

            // Called in both modes so the eye icon and the masking stay in step with
            // passwordVisible.
            updatePasswordVisibility();
        }
    }

    public void updatePasswordVisibility() {
        // passwordVisible is flipped by the eye view in
        // onClick.
        BitmapFileUtils.setPasswordVisible(passwordEditText, passwordEyeView, passwordVisible);
    }

    protected void setupTitleBar() {
        // With buttons hidden the register text is empty, and the click handler checks hideButtons
        // again so it does nothing.
        String rStyle2 = hideButtons ? "" : getString(R.string.talvavan_login_login_regist_text);
        getTitleBar().setTextButtons(rStyle2,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        StatisticsAgent.onEvent(getActivity(), "plug_login_btn", "点击注册");
                        // 去注册
                        if (!hideButtons && msgClick != null) {
                            msgClick.goRegist(getActivity());
                        }
                    }
                },
                getString(R.string.talvavan_login_login_skip_text2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Skip opens the app's main screen and reports the skip before this
                        // activity finishes; without msgClick it only finishes.
                        StatisticsAgent.onEvent(getActivity(), "plug_login_btn", "点击关闭");
                        if (msgClick != null) {
                            msgClick.goAppMain(getActivity());
                            msgClick.clickSkip(getActivity());
                        }

                        getActivity().finish();
                    }
                });
    }

    protected void loginWithWeibo() {
        loginWay = "微博";
        uiHelper.showWaitingDialog(getActivity());
        thirdLoginListener.weiboLoginHandle(getActivity(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both dispatchers, after the fragment's own handling.
        ThirdSdkResultDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
        SocialSdkResultDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    protected void loginWithWeChat() {
        loginWay = "微信";
        uiHelper.showWaitingDialog(getActivity());
        thirdLoginListener.wxLoginHandle(getActivity(), this);
    }

    @Override
    public void loginComplete(final ThirdUserInFo thirdUserInFo) {
        // A null result means the third-party login produced no user; the waiting dialog is closed
        // and no statistics are sent.
        if (thirdUserInFo == null) {
            uiHelper.dismissWaitingDialog();
            return;
        }
        // loginWay still holds the label set by the loginWith call that started this login.
        StatisticsAgent.onEvent(getActivity(), "plug_login_way", loginWay);
        StatisticsAgent.onEvent(getActivity(), "plug_login_success");
        uiHelper.handleThirdPartyLogin(getActivity(), thirdUserInFo);
    }

    @Override
    public void loginDirect(boolean login) {
        // Called from the tab and from loginDirectIfNotCn; statistics record which mode was
        // chosen.
        directLogin = login;
        updateLoginMode();
        if (directLogin) {
            StatisticsAgent.onEvent(getActivity(), "plug_login_btn", "点击快捷登录");
        } else {
            StatisticsAgent.onEvent(getActivity(), "plug_login_btn", "点击账号登录");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == passwordEyeView) {
            // Flips the inherited flag that updatePasswordVisibility reads.
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
        } else if (v.getId() == R.id.talvavan_login_forgot_btn) {
            // 忘记密码
            StatisticsAgent.onEvent(getActivity(), "plug_login_btn", "忘记密码");
            hideKeyboard();
            AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
            ad.setTitle(R.string.talvavan_login_login_tip_title);
            ad.setItems(getResources().getStringArray(R.array.talvavan_forgot_pass_array), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 of the forgot array opens the phone reset, any other item the email
                    // reset.
                    if (which == 0) {
                        if (msgClick != null) {
                            msgClick.goForgot(getActivity());
                        }
                    } else {
                        if (msgClick != null) {
                            msgClick.goEmailForgot(getActivity());
                        }
                    }
                }
            });
            ad.show();
        } else if (v == wxLoginButton) {
            // Every third-party button repeats the privacy check before starting its provider.
            if (!privacyCheckBox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
                return;
            }
            loginWithWeChat();
        } else if (v == qqLoginButton) {
            if (!privacyCheckBox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
                return;
            }
            loginWithQQ();
        } else if (v == weiboLoginButton) {
            if (!privacyCheckBox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
                return;
            }
            loginWithWeibo();
        } else if (v == facebookLoginButton) {
            if (!privacyCheckBox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
                return;
            }
            loginWithFacebook();
        } else if (v == googleLoginButton) {
            if (!privacyCheckBox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
                return;
            }
            loginWithGoogle();
        }
    }
}
