/*
 * Second step of the picture-code round started by LoginUIHelper.requestPicVerifyCode: given the
 * verification token, it shows the helper's waiting dialog again and requests the image, which
 * PicVerifyImageCallback decodes. Its fields carry the helper, screen, receiver and toast on to
 * that step.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;

import app.http.EmptyHttpListener;
import app.ui.base.ToastUtil;

import com.velviria.talvavan.login.http.LoginApi;

class PicVerifyCodeCallback extends EmptyHttpListener<String> {
    final LoginUIHelper helper;
    final Context context;
    final LoginUIHelper.IReceiveNet net;
    final ToastUtil toast;

    PicVerifyCodeCallback(LoginUIHelper helper, Context context, LoginUIHelper.IReceiveNet net, ToastUtil toast) {
        this.helper = helper;
        this.context = context;
        this.net = net;
        this.toast = toast;
    }

    @Override
    public void onSuccess(String token) {// 获取图片验证码
        if (LoginUIHelper.isContextInvalid(context)) {
            return;
        }
        helper.showWaitingDialog(context);
        LoginApi.getPicVerifyImage(context, token, new PicVerifyImageCallback(this, token));
    }
}
