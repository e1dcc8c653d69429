/*
 * Base for a dialog-style quick login that takes a phone number and an SMS code, with subclasses
 * finishing the login in doLogin. onCreate builds a LoginUIHelper constructed with true.
 * onViewCreated binds the views and sets up a 60-second resend countdown, and onClick routes the
 * send, confirm and close taps. Numbers are always treated as home-area numbers without a prefix,
 * and the picture captcha callback does nothing.
 */
package app.login.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.LoginUIHelper;

import app.login.validate.LoginValidator;
import stats.StatisticsAgent;
import app.ui.base.BaseDialogFragment;
import app.ui.base.ToastUtil;

/**
 * 快速登录界面
 */
public abstract class QuickLoginBaseFragment extends BaseDialogFragment implements View.OnClickListener, LoginUIHelper.IReceiveNet
{
	protected EditText phoneEditText;
	protected EditText         verifyCodeEditText;
	protected CheckBox         agreeCheckBox;
	protected View             verifyLayout;
	protected Button           sendCodeButton;
	protected Button           confirmButton;
	protected ImageView        closeImage;
	protected CountDownTimer   countDownTimer;
	protected ILoginMsgClick   msgClick;
	protected LoginUIHelper    uiHelper;
	protected InputMethodManager inputMethodManager;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		msgClick = LoginMsgHandler.getInstance().getMsgClick();
		initViews(view);

		// 获取验证码倒计时
		countDownTimer = new CountDownTimer(60000L, 1000L)
		{
			@Override
			public void onFinish()
			{
				// When the 60 seconds are over, the send button is enabled again and gets back its
				// initial label.
				sendCodeButton.setClickable(true);
				sendCodeButton.setEnabled(true);
				sendCodeButton.setText(R.string.talvavan_login_quick_number_text);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				// Each 1000 ms tick keeps the button disabled and shows the whole seconds left;
				// 30999 ms left displays 30.
				sendCodeButton.setClickable(false);
				sendCodeButton.setEnabled(false);
				long m = millisUntilFinished / 1000;
				sendCodeButton.setText(getString(R.string.talvavan_login_quick_send_code, String.valueOf(m)));
			}
		};
	}

	protected void hideKeyboard()
	{
		// The input method service is looked up once and cached; if it is unavailable, nothing is
		// hidden.
		if (inputMethodManager == null)
		{
			inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (inputMethodManager == null)
		{
			return;
		}

		inputMethodManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(verifyCodeEditText.getWindowToken(), 0);
	}

	public String getPhoneNumber()
	{
		return phoneEditText.getText().toString().trim();
	}

	public abstract void doLogin();

	protected void initViews(View rootView)
	{
		StatisticsAgent.onEvent(getActivity(), "1024_plug_enter_login_tianji ");

		phoneEditText = (EditText) rootView.findViewById(R.id.talvavan_login_phone_number_et);

		verifyLayout = rootView.findViewById(R.id.talvavan_login_virfy_number_layout);

		// The code field and send button are looked up inside the verification row, while the
		// phone field is taken from the root view.
		verifyCodeEditText = (EditText) verifyLayout.findViewById(R.id.talvavan_login_virfy_number_et);
		sendCodeButton = (Button) verifyLayout.findViewById(R.id.talvavan_login_virfy_number_btn);

		sendCodeButton.setClickable(true);
		sendCodeButton.setEnabled(true);
		sendCodeButton.setOnClickListener(this);

		confirmButton = (Button) rootView.findViewById(R.id.talvavan_login_confirm_btn);
		confirmButton.setOnClickListener(this);

		closeImage = (ImageView) rootView.findViewById(R.id.QuickLogin_ivClose);
		closeImage.setOnClickListener(this);
	}

	/**
	 * ======验证码发送等相关===================
	 */

	public void requestVerifyCode()
	{
		// The number is checked as a home-area number, and nothing is sent when the check fails;
		// the send call also passes true for the home area.
		if (!LoginValidator.checkPhoneFormat(getActivity(), true, getPhoneNumber()))
		{
			return;
		}

		uiHelper.sendVerifyCode(getActivity(), null, null, getPhoneNumber(), true, this);
	}

	/**
	 * This screen has no captcha row, so the bitmap and flag from the helper are dropped.
	 */
	@Override
	public void getPicVerifyCode(Bitmap bitmap, String sendingFlag)
	{
		// 不需要处理
	}

	/**
	 * Starting the countdown after a successful send keeps the send button disabled for 60
	 * seconds.
	 */
	@Override
	public void hasSendCode()
	{
		// 发送验证码成功，设置按钮倒计时
		countDownTimer.start();
		ToastUtil.getInstance().showToast(getActivity(), R.string.talvavan_login_hint_password_7);
	}

	@Override
	public void onClick(View v)
	{
		if (v == sendCodeButton)
		{
			hideKeyboard();

			requestVerifyCode();

			StatisticsAgent.onEvent(getActivity(), "plug_login_btn", "获取验证码");
		}
		else if (v == confirmButton)
		{
			hideKeyboard();

			doLogin();

			StatisticsAgent.onEvent(getActivity(), "plug_login_btn", "登录");
		}
		else if (v == closeImage)
		{
			// The close icon dismisses the dialog.
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created in onCreate so the helper exists before the view and its click listeners.
		uiHelper = new LoginUIHelper(true);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Cancelling the countdown stops pending ticks from updating the button after the dialog
		// is destroyed.
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
	}
}
