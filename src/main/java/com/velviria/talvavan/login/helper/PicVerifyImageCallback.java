/*
 * Final step of the picture-code round: decodes the picture from the reply and hands it, with the
 * token it was requested for, to the receiver held by PicVerifyCodeCallback. Both replies first
 * return on an invalid context, then dismiss the helper's dialog; errors show the server's
 * message.
 */
package com.velviria.talvavan.login.helper;

import response.HttpResponse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.util.ErrorMessageParser;

import org.json.JSONException;
import org.json.JSONObject;

import callback.HttpCallback;

class PicVerifyImageCallback extends HttpCallback {
    final PicVerifyCodeCallback codeCallback;
    final String token;

    PicVerifyImageCallback(PicVerifyCodeCallback codeCallback, String token) {
        this.codeCallback = codeCallback;
        this.token = token;
    }

    @Override
    public void onError(HttpResponse<String> response) {
        if (LoginUIHelper.isContextInvalid(codeCallback.context)) {
            return;
        }
        codeCallback.helper.dismissWaitingDialog();
        codeCallback.toast.showToast(codeCallback.context, ErrorMessageParser.parse(response).getMessage());
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        if (LoginUIHelper.isContextInvalid(codeCallback.context)) {
            return;
        }
        codeCallback.helper.dismissWaitingDialog();
        try {
            JSONObject json = new JSONObject(response.body());
            JSONObject data = new JSONObject(json.getString("data"));
            String strImg = data.getString("image");
            // The image text is split on commas and the second piece is Base64-decoded; without a
            // comma nothing is delivered, and a picture that fails to decode or a null receiver is
            // skipped silently.
            String[] images = strImg.split(",");
            if (images.length > 1) {
                byte[] decode = Base64.decode(images[1], Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                if (bmp != null && codeCallback.net != null) {
                    // 成功，获得图片验证码
                    codeCallback.net.getPicVerifyCode(bmp, token);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
