/*
 * Screen for binding a phone number or changing the bound one, chosen by the boolean "ext_data"
 * argument. In bind mode only the new-number section shows. In change mode the user first types
 * the current number with its own area picker, and the Next branch of onClick must match it
 * against the number held by LoginMsgHandler before the new-number section replaces it. The
 * confirm path, doLogin into verifyOldPhone, sends the number and verification code through
 * uiHelper. On success it stores the number, hands it back to the calling activity as the result,
 * and finishes that activity.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.LoginHttpUtils;
import com.velviria.talvavan.login.view.CountryListView;

import callback.HttpCallback;
import response.HttpResponse;
import app.login.validate.LoginValidator;
import app.ui.base.ToastUtil;
import app.util.ErrorMessageParser;

public class BindPhoneFragment2 extends PhoneLoginBaseFragment {

    /**
     * Read in onViewCreated; the Next step needs the typed old number to equal it exactly, so a
     * null value always fails the check.
     */
    protected String oldPhone;//原手机号

    //第一步的
    protected LinearLayout oldPhoneContainer;
    protected View oldPhoneLayout;
    protected EditText oldPhoneEditText;
    protected Button oldAreaButton;
    /**
     * Index into the country arrays for the old-number picker; onClick treats index 0 as China.
     */
    protected int areaPosition; //区域在列表框中的位置，默认为0
    /**
     * Country code for the old number, prefixed as "00" plus this code to non-China numbers before
     * they are checked and compared.
     */
    protected int areaCode;//区域码
    protected PopupWindow areaPopup;
    protected CountryListView countryListView2;
    protected Button nextButton;//下一步

    //第二步的
    protected LinearLayout newPhoneContainer;

    //共同的
    protected ToastUtil toaster = ToastUtil.getInstance();
    /**
     * Set from the arguments; it drives the title, the visible section, the confirm text and the
     * success toast.
     */
    protected boolean bindingMode;//当前状态 true代表绑定，false代表修改

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_phone_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        // Expects the arguments to carry "ext_data"; a missing key reads as false, which selects
        // change mode.
        boolean v = b.getBoolean("ext_data");
        bindingMode = v;
        setTitleForMode(bindingMode);
        oldPhoneContainer = view.findViewById(R.id.talvavan_login_binding_old_container);
        newPhoneContainer = view.findViewById(R.id.talvavan_login_binding_container);
        TextView cctips = view.findViewById(R.id.talvavan_login_binding_phone_tip_tv);
        phoneEditText.setHint(R.string.talvavan_login_hint_phone_8);
        oldPhone = LoginMsgHandler.getInstance().getUserPhone();
        if (bindingMode) {
            newPhoneContainer.setVisibility(View.VISIBLE);
            oldPhoneContainer.setVisibility(View.GONE);
            cctips.setText(R.string.talvavan_login_hint_phone_10);
        } else {//修改
            newPhoneContainer.setVisibility(View.GONE);
            oldPhoneContainer.setVisibility(View.VISIBLE);
            cctips.setText(getString(R.string.talvavan_login_hint_phone_11, oldPhone));
        }
        if (bindingMode) {
            confirmButton.setText(R.string.talvavan_login_hint_phone_6);
        } else {
            confirmButton.setText(R.string.talvavan_login_hint_phone_7);
        }

        //原手机号
        oldPhoneLayout = view.findViewById(R.id.talvavan_login_phone_old_layout);
        oldPhoneEditText = (EditText) oldPhoneLayout.findViewById(R.id.talvavan_login_phone_number_et);
        oldPhoneEditText.setHint(R.string.talvavan_login_hint_phone);
        oldAreaButton = (Button) oldPhoneLayout.findViewById(R.id.talvavan_login_phone_number_area_btn);
        oldAreaButton.setOnClickListener(this);
        nextButton = oldPhoneContainer.findViewById(R.id.talvavan_login_old_confirm_btn);
        nextButton.setOnClickListener(this);
        nextButton.setText("下一步");

        // The popup and list are built only once and reused if the view is created again while
        // this fragment instance lives. Height is half the screen height, e.g. 960 px on a 1920 px
        // tall screen; the transparent background together with outside touchable lets a tap
        // outside close it.
        if (areaPopup == null) {
            areaPopup = new PopupWindow();
            areaPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            areaPopup.setHeight((int) (screenSize.y * 0.5f));
            areaPopup.setBackgroundDrawable(new ColorDrawable(0));
            areaPopup.setFocusable(true);
            areaPopup.setOutsideTouchable(true);
        }
        if (countryListView2 == null) {
            countryListView2 = new CountryListView(getActivity());
        }

        // Reset on each view creation; the picker listener below then updates position, code and
        // button label together.
        areaPosition = 0;
        areaCode = countryCodes[selectedIndex];
        countryListView2.setItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // One index serves countryCodes and countryShowNames, so both arrays must run
                // parallel to countryNames shown in the list.
                areaPosition = arg2;
                areaCode = countryCodes[arg2];
                oldAreaButton.setText(countryShowNames[arg2]);
                areaPopup.dismiss();
            }
        });
        countryListView2.setItems(countryNames);
        areaPopup.setContentView(countryListView2);
    }

    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();
        // Closes the keyboard for the old-number field, declared only here, in addition to the
        // inherited fields.
        inputMethodManager.hideSoftInputFromWindow(oldPhoneEditText.getWindowToken(), 0);
    }

    @Override
    public void doLogin() {
        verifyOldPhone();
    }

    @Override
    public int getSendType() {
        // Fixed send type for this screen; LoginFragment returns 1 instead.
        return 4;
    }

    protected void verifyOldPhone() {
        // The number sent is built from the inherited phone field, that is the new number, not
        // oldPhoneEditText.
        final String phone = getFullPhoneNumber();
        final String verifyCode = verifyCodeEditText.getText().toString().trim();
        uiHelper.showWaitingDialog(getActivity());
        // Both callbacks dismiss the waiting dialog first; an error shows the parsed server
        // message and keeps the screen open, success shows the toast for the mode and finishes.
        uiHelper.submitVerifyInfo(getActivity(), isChinaArea(), phone, verifyCode, new HttpCallback() {
            @Override
            public void onError(HttpResponse<String> resp) {
                uiHelper.dismissWaitingDialog();
                toaster.showToast(getActivity(), ErrorMessageParser.parse(resp).getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<String> resp) {
                uiHelper.dismissWaitingDialog();
                if (bindingMode) {
                    toaster.showToast(getActivity(), R.string.talvavan_login_hint_binding_succ);
                } else {
                    toaster.showToast(getActivity(), R.string.talvavan_login_hint_change_succ);
                }
                finishWithPhone(phone);
            }
        });
    }

    /**
     * 保存手机号，结束当前Activity
     */
    protected void finishWithPhone(String phoneNo) {
        // Saved before the result is set; the caller gets the number under the same "ext_data" key
        // that carries the mode argument.
        LoginHttpUtils.saveBoundPhone(getActivity(), phoneNo);

        Intent data = new Intent();
        data.putExtra("ext_data", phoneNo);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    protected void setTitleForMode(boolean bind) {
        if (bind) {
            getTitleBar().setTitle(R.string.talvavan_login_hint_phone_4);
        } else {
            getTitleBar().setTitle(R.string.talvavan_login_hint_phone_5);
        }
    }

    @Override
    public void onClick(View arg0) {
        // The base click handling runs first, so clicks on inherited buttons are still served.
        super.onClick(arg0);
        if (arg0 == oldAreaButton) {
            hideKeyboard();
            areaPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (arg0 == nextButton) {
            //下一步
            hideKeyboard();
            // Example: position 3 with areaCode 44 and input "7700900123" gives "00447700900123",
            // which is then format-checked as non-China and compared with oldPhone; position 0
            // keeps the typed digits as they are.
            boolean isChina = areaPosition == 0;
            String phoneNo = oldPhoneEditText.getText().toString().trim();
            if (!isChina) {//不是中国的手机号，必须要加上国际区域号
                phoneNo = "00" + String.valueOf(areaCode) + phoneNo;
            }
            boolean isCheck = LoginValidator.checkPhoneFormat(getActivity(), isChina, phoneNo);
            if (!isCheck) {
                return;
            }
            // Exact string match, so the stored number must be in the same form, including the
            // "00" prefix for non-China numbers.
            if (!phoneNo.equals(oldPhone)) {
                ToastUtil.getInstance().showToast(getActivity(), "输入的原手机号码不对");
                return;
            }
            // Passing both checks is the only way from the old-number step to the new-number step.
            oldPhoneContainer.setVisibility(View.GONE);
            newPhoneContainer.setVisibility(View.VISIBLE);
        }
    }
}
