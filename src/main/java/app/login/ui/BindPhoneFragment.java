/*
 * Binds a phone number, or in email mode an email, to the third-party account passed in the "data"
 * argument. It builds on PhoneLoginBaseFragment's views. In onViewCreated, after the base has set
 * up its views, the "type" argument picks the mode. That mode sets the title and decides whether
 * the number field is turned into plain text. doLogin is overridden to send the third-party info,
 * the number or email, and the verify code to LoginUIHelper.loginWithThirdParty.
 */
package app.login.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.http.ThirdUserInFo;

/*
 *账号绑定手机号
 */
public class BindPhoneFragment extends PhoneLoginBaseFragment {

    /**
     * Starts in phone mode and turns false only when onViewCreated sees type "email".
     */
    private boolean isPhoneType = true;
    protected LoginUIHelper loginHelper;
    protected Button confirmButton2;//保存按钮

    /**
     * In email mode this rebinds the base's phoneEditText and areaButton, switching the field to
     * plain text and hiding the area-code button.
     */
    protected void initViews2(View view) {
        if (!isPhoneType) {
            phoneEditText = view.findViewById(R.id.talvavan_login_phone_number_et);
            phoneEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneEditText.setHint(R.string.talvavan_login_hint_phone1);
            areaButton = view.findViewById(R.id.talvavan_login_phone_number_area_btn);
            areaButton.setVisibility(View.GONE);
        }
        confirmButton2 = view.findViewById(R.id.talvavan_login_confirm_btn);
        // The listener is this fragment, so clicks go through the inherited onClick.
        confirmButton2.setOnClickListener(this);
        confirmButton2.setText(R.string.talvavan_login_login_save);
    }

    protected void submitBind() {
        // getArguments() must be non-null here. When "data" is missing the method returns quietly,
        // with no request and no message.
        ThirdUserInFo thirdUserInFo = (ThirdUserInFo) getArguments().getSerializable("data");
        if (thirdUserInFo == null) return;
        String code = verifyCodeEditText.getText().toString().trim();//验证码
        // Phone mode sends getFullPhoneNumber(); email mode sends getPhoneNumber(), the field's
        // own value.
        loginHelper.loginWithThirdParty(getActivity(), thirdUserInFo, isPhoneType ? getFullPhoneNumber() : getPhoneNumber(), code);
    }

    protected void updateTitle() {
        if (isPhoneType) {
            getTitleBar().setTitle(R.string.talvavan_login_hint_phone_9);
        } else {
            getTitleBar().setTitle(R.string.talvavan_login_hint_phone_90);
        }
    }

    @Override
    public void doLogin() {
        submitBind();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_bindphone_frag, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The constant-first equals keeps a missing "type" in phone mode. This must run before
        // updateTitle and initViews2, because both read isPhoneType.
        if ("email".equals(getArguments().getString("type"))) {
            isPhoneType = false;
        }
        updateTitle();

        initViews2(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new LoginUIHelper();
    }
}
