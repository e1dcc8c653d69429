/*
 * Base for phone-number login screens: the user picks a country area, requests an SMS code, falls
 * back to a picture captcha when the helper reports one, and subclasses finish the login in
 * doLogin. onCreate builds the LoginUIHelper. onViewCreated then loads three parallel country
 * arrays, binds the views and sets up the country popup and a 60-second resend countdown. Taps are
 * routed through onClick, and the helper answers through the IReceiveNet callbacks:
 * getPicVerifyCode switches sending to the captcha path and hasSendCode starts the countdown.
 * Subclasses can override getSendType to choose which registration check runs before a code is
 * sent.
 */
package app.login.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.view.CountryListView;

import app.login.validate.LoginValidator;
import stats.StatisticsAgent;
import app.ui.base.BaseLoginFragment;
import app.ui.base.ToastUtil;

/**
 * 手机号登录
 */
public abstract class PhoneLoginBaseFragment extends BaseLoginFragment implements View.OnClickListener, LoginUIHelper.IReceiveNet, AdapterView.OnItemClickListener
{
	protected ScrollView    scrollView;
	protected PopupWindow   countryPopup;
	protected CountryListView countryListView;

	protected EditText         phoneEditText;
	protected EditText         verifyCodeEditText;
	protected EditText         pictureCodeEditText;
	protected View             phoneLayout;
	protected View             verifyLayout;
	protected View             pictureLayout;
	protected Button           areaButton;
	protected Button           confirmButton;
	protected Button           sendCodeButton;
	protected ImageView        captchaImage;
	/**
	 * countryNames, countryShowNames and countryCodes come from parallel resource arrays and are
	 * read at the same position, so they must keep the same length and order.
	 */
	protected String[]         countryNames;
	protected String[]         countryShowNames;
	protected int[]            countryCodes;
	/**
	 * Position of the chosen area in the country arrays; isChinaArea treats position 0 as the home
	 * area.
	 */
	protected int              selectedIndex;
	protected int              selectedCode;
	/**
	 * Flag delivered with the picture captcha; it is sent back together with the typed captcha
	 * text on the next code request.
	 */
	protected String           sendingFlag;
	protected boolean          passwordVisible;
	protected Point            screenSize;
	protected CountDownTimer   countDownTimer;
	protected LoginUIHelper    uiHelper;
	protected InputMethodManager inputMethodManager;
	protected ILoginMsgClick   msgClick;

	/**
	 * Set when a picture captcha arrives and never cleared here, so every later code request goes
	 * through the captcha branch of sendCodeByType.
	 */
	protected boolean picVerified = false;
	protected boolean picCode     = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		msgClick = LoginMsgHandler.getInstance().getMsgClick();
		countryNames = getActivity().getResources().getStringArray(R.array.talvavan_login_country_array);
		countryCodes = getActivity().getResources().getIntArray(R.array.talvavan_login_country_num_array);
		countryShowNames = getActivity().getResources().getStringArray(R.array.talvavan_login_country_show_array);
		// The screen starts on the first area, with its code read from countryCodes[0], so that
		// array must not be empty.
		selectedIndex = 0;
		selectedCode = countryCodes[0];

		initViews(view);

		// 按钮点击后弹出的窗口
		if (countryPopup == null)
		{
			// The popup and its list are built only while these fields are still null, so a
			// recreated view reuses them. The popup height is half the screen height, e.g. 1920 px
			// gives 960.
			screenSize = new Point();
			getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
			countryPopup = new PopupWindow();
			countryPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			countryPopup.setHeight((int) (screenSize.y * 0.5f));
			countryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Focusable plus outside-touchable lets a tap outside the popup close it.
			countryPopup.setFocusable(true);
			countryPopup.setOutsideTouchable(true);
		}
		if (countryListView == null)
		{
			countryListView = new CountryListView(getActivity());
		}
		// The listener and items are bound again on every view creation, so list taps reach
		// onItemClick of this instance.
		countryListView.setItemClick(this);
		countryListView.setItems(countryNames);
		countryPopup.setContentView(countryListView);

		// 获取验证码倒计时
		countDownTimer = new CountDownTimer(60000L, 1000L)
		{
			@Override
			public void onFinish()
			{
				// When the 60 seconds are over, the button is enabled again and gets back its
				// original label.
				sendCodeButton.setClickable(true);
				sendCodeButton.setEnabled(true);
				sendCodeButton.setText(R.string.talvavan_login_quick_number_text);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				// Each 1000 ms tick keeps the button disabled and shows the whole seconds left;
				// 59400 ms left displays 59.
				sendCodeButton.setClickable(false);
				sendCodeButton.setEnabled(false);
				long m = millisUntilFinished / 1000;
				sendCodeButton.setText(getString(R.string.talvavan_login_quick_send_code, String.valueOf(m)));
			}
		};
	}

	protected void hideKeyboard()
	{
		// The input method service is looked up once and cached; if it is unavailable, the method
		// returns without hiding anything.
		if (inputMethodManager == null)
		{
			inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (inputMethodManager == null)
		{
			return;
		}

		// Any of the three fields may hold focus, so the keyboard is hidden for each one's window
		// token.
		inputMethodManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(verifyCodeEditText.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(pictureCodeEditText.getWindowToken(), 0);
	}

	public String getFullPhoneNumber()
	{
		// Home-area numbers are sent without a prefix; other numbers get the prefix from
		// getAreaCode, e.g. code 852 and number 91234567 give 0085291234567.
		if (isChinaArea())
		{
			return getPhoneNumber();
		}
		else
		{
			return getAreaCode() + getPhoneNumber();
		}
	}

	/**
	 * Type 1 sends a code with no registration check; sendCodeByType also handles types 2, 3 and
	 * 4, and any other value sends after the registration lookup without blocking.
	 */
	public int getSendType()
	{
		// 默认获取验证码
		return 1;
	}

	public abstract void doLogin();

	public String getPhoneNumber()
	{
		return phoneEditText.getText().toString().trim();
	}

	public String getAreaCode()
	{
		return "00" + String.valueOf(selectedCode);
	}

	protected void initViews(View rootView)
	{
		StatisticsAgent.onEvent(getActivity(), "1024_plug_enter_login_tianji ");

		scrollView = (ScrollView) rootView.findViewById(R.id.talvavan_login_scroller_view);
		phoneLayout = rootView.findViewById(R.id.talvavan_login_phone_number_layout);
		phoneEditText = (EditText) phoneLayout.findViewById(R.id.talvavan_login_phone_number_et);
		areaButton = (Button) phoneLayout.findViewById(R.id.talvavan_login_phone_number_area_btn);
		areaButton.setOnClickListener(this);
		areaButton.setText(countryShowNames[selectedIndex]);

		pictureLayout = rootView.findViewById(R.id.talvavan_login_pic_layout);
		// The captcha row stays hidden until getPicVerifyCode makes it visible.
		pictureLayout.setVisibility(View.GONE);
		pictureCodeEditText = (EditText) pictureLayout.findViewById(R.id.talvavan_login_picture_number_et);
		captchaImage = (ImageView) pictureLayout.findViewById(R.id.talvavan_login_picture_number_iv);
		captchaImage.setOnClickListener(this);

		verifyLayout = rootView.findViewById(R.id.talvavan_login_virfy_number_layout);
		verifyCodeEditText = (EditText) verifyLayout.findViewById(R.id.talvavan_login_virfy_number_et);
		sendCodeButton = (Button) verifyLayout.findViewById(R.id.talvavan_login_virfy_number_btn);
		sendCodeButton.setClickable(true);
		sendCodeButton.setEnabled(true);
		sendCodeButton.setOnClickListener(this);

		confirmButton = (Button) rootView.findViewById(R.id.talvavan_login_confirm_btn);
		confirmButton.setOnClickListener(this);
	}

	public boolean isChinaArea()
	{
		return selectedIndex == 0;
	}

	/**
	 * ============验证码相关===================
	 */

	protected void sendCodeByType(final int sendType)
	{
		// Before any captcha has arrived, type 1 sends at once; every other type first asks the
		// helper whether the number is registered and decides inside the callback.
		if (!picVerified)
		{
			// 未进行图形验证码验证

			if (sendType == 1)
			{
				// 发送普通的验证码
				uiHelper.sendVerifyCode(getActivity(), null, null, getFullPhoneNumber(), isChinaArea(), this);
			}
			else
			{
				// 先判断手机号是否已注册
				uiHelper.checkHasRegistered(getActivity(), getFullPhoneNumber(), new LoginUIHelper.IRegistState()
				{
					@Override
					public void hasRegist(boolean hasRegister)
					{
						ToastUtil util = ToastUtil.getInstance();
						// Types 2 and 4 stop with a toast when the number is already registered,
						// and type 3 stops when it is not; a type with no branch here falls
						// through and sends.
						if (sendType == 2)
						{
							// 注册验证码发送，注册用户是否存在
							if (hasRegister)
							{
								util.showToast(getActivity(), R.string.talvavan_login_hint_register_fail);
								return;
							}
						}
						else if (sendType == 3)
						{
							if (!hasRegister)
							{
								util.showToast(getActivity(), R.string.talvavan_login_hint_register_fail2);
								return;
							}
						}
						else if (sendType == 4)
						{
							if (hasRegister)
							{
								util.showToast(getActivity(), R.string.talvavan_login_hint_register_fail3);
								return;
							}
						}

						// 发送验证码
						uiHelper.sendVerifyCode(getActivity(), null, null, getFullPhoneNumber(), isChinaArea(), PhoneLoginBaseFragment.this);
					}
				});
			}
		}
		else
		{
			// 需要图形验证码
			String pic = pictureCodeEditText.getText().toString().trim();
			// On the captcha path the send type is not consulted: the code is requested only when
			// the number's format is valid and the captcha text is not empty, and the request
			// carries that text plus sendingFlag.
			if (LoginValidator.checkPhoneFormat(getActivity(), isChinaArea(), getFullPhoneNumber()) && LoginValidator.checkNotEmpty(getActivity(), pic))
			{
				// 带上图形验证码发送手机验证码
				uiHelper.sendVerifyCode(getActivity(), pic, sendingFlag, getFullPhoneNumber(), isChinaArea(), this);
			}
		}
	}

	public void sendCode()
	{
		sendCodeByType(getSendType());
	}

	/**
	 * Called by the helper when a picture captcha is required: it shows the captcha row, stores
	 * the flag and sets picVerified, so the next send goes through the captcha branch.
	 */
	@Override
	public void getPicVerifyCode(Bitmap bitmap, String flag)
	{
		// 显示图形验证码，之后发送验证码需带上它
		pictureLayout.setVisibility(View.VISIBLE);
		captchaImage.setImageBitmap(bitmap);

		picVerified = true;
		sendingFlag = flag;

		ToastUtil util = ToastUtil.getInstance();
		util.showToast(getActivity(), R.string.talvavan_login_hint_quick_number3);
	}

	/**
	 * Called after a code was sent; starting the countdown keeps the send button disabled for 60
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
		if (v == areaButton)
		{
			hideKeyboard();

			// The scroll view is used only as the anchor for the popup's window; with
			// Gravity.BOTTOM and zero offsets the popup appears at the bottom of the screen.
			countryPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);

			StatisticsAgent.onEvent(getActivity(), "plug_login_btn", "切换时区");
		}
		else if (v == sendCodeButton)
		{
			hideKeyboard();

			sendCode();

			StatisticsAgent.onEvent(getActivity(), "plug_login_btn", "获取验证码");
		}
		else if (v == confirmButton)
		{
			hideKeyboard();

			doLogin();

			StatisticsAgent.onEvent(getActivity(), "plug_login_btn", "登录");
		}
		else if (v == captchaImage)
		{
			hideKeyboard();

			// Tapping the captcha image clears the typed text and requests a fresh captcha, which
			// arrives through getPicVerifyCode.
			pictureCodeEditText.setText("");
			uiHelper.requestPicVerifyCode(getActivity(), this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The helper is created in onCreate, which runs before onViewCreated, so it already exists
		// when the first tap arrives.
		uiHelper = new LoginUIHelper();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Cancelling the countdown stops pending ticks from updating the button after the fragment
		// is destroyed.
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 改变区域
		selectedIndex = position;
		// The list position indexes all three country arrays; updating selectedIndex also changes
		// isChinaArea and so the prefix used by getFullPhoneNumber.
		selectedCode = countryCodes[position];
		areaButton.setText(countryShowNames[position]);

		// 关闭弹出框
		countryPopup.dismiss();
	}
}
