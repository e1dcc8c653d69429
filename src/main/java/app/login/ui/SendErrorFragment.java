/*
 * Support-ticket form in which the user enters a phone number and a problem description. The
 * confirm button sends both through LoginApi.sendFeedback and shows a progress dialog until the
 * request answers. The optional ThirdUserInFo passed under the "data" argument goes along with the
 * request. A second button hands off to the customer-service entry of the login message handler.
 */
package app.login.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.LoginApi;
import com.velviria.talvavan.login.http.ThirdUserInFo;

import callback.HttpCallback;
import response.HttpResponse;
import toast.ToastHelper;
import app.ui.base.BaseLoginFragment;
import app.util.ErrorMessageParser;

public class SendErrorFragment extends BaseLoginFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_senderror_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitle();
        final EditText edtPhone = view.findViewById(R.id.edt_phone);
        final EditText edtRemark = view.findViewById(R.id.edt_beizhu);

        View btn = view.findViewById(R.id.talvavan_login_confirm_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, on untrimmed text, so input made only of spaces
                // passes and the phone format is not validated.
                if (TextUtils.isEmpty(edtPhone.getText().toString())) {
                    ToastHelper.show(getActivity(), "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(edtRemark.getText().toString())) {
                    ToastHelper.show(getActivity(), "请输入您的问题");
                    return;
                }
                Bundle bundle = getArguments();
                // With no arguments or no "data" entry, the feedback is sent with null user info.
                final ThirdUserInFo thirdUserInFo = bundle != null ? (ThirdUserInFo) bundle.getSerializable("data") : null;
                final ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.show();
                LoginApi.sendFeedback(getActivity(), edtPhone.getText().toString(), edtRemark.getText().toString(), thirdUserInFo, new HttpCallback() {
                    @Override
                    public void onError(HttpResponse<String> response) {
                        // The dialog is dismissed on both outcomes. The error toast shows the
                        // message that ErrorMessageParser extracts from the response.
                        dialog.dismiss();
                        ToastHelper.show(getActivity(), ErrorMessageParser.parse(response).getMessage());
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // On success the fields keep their text and the screen stays open.
                        dialog.dismiss();
                        ToastHelper.show(getActivity(), "提交成功");
                    }
                });
            }
        });


        View btn2 = view.findViewById(R.id.talvavan_login_kefu_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the submit button, this does no validation and goes straight to the
                // handler.
                LoginMsgHandler.getInstance().getMsgClick().goKeFu(getActivity());
            }
        });
    }

    protected void setupTitle() {
        getTitleBar().setTitle("提交工单");
    }
}
