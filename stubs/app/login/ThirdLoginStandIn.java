// Stand-in for the third-party sign-in SDKs (WeChat, QQ, Weibo, Facebook, Google), which cannot be had here: each one reports that it is not available and ends the sign-in without a user.
package app.login;

import android.app.Activity;
import android.widget.Toast;

import com.velviria.talvavan.login.helper.IThirdLoginCompleteListener;
import com.velviria.talvavan.login.helper.IThirdLoginListener;

public class ThirdLoginStandIn implements IThirdLoginListener {

    private void unavailable(Activity activity, String name, IThirdLoginCompleteListener listener) {
        Toast.makeText(activity, name + "登录暂不可用", Toast.LENGTH_SHORT).show();
        listener.loginComplete(null);
    }

    @Override
    public void wxLoginHandle(Activity activity, IThirdLoginCompleteListener listener) {
        unavailable(activity, "微信", listener);
    }

    @Override
    public void qqLoginHandle(Activity activity, IThirdLoginCompleteListener listener) {
        unavailable(activity, "QQ", listener);
    }

    @Override
    public void weiboLoginHandle(Activity activity, IThirdLoginCompleteListener listener) {
        unavailable(activity, "微博", listener);
    }

    @Override
    public void fackBookHandle(Activity activity, IThirdLoginCompleteListener listener) {
        unavailable(activity, "Facebook", listener);
    }

    @Override
    public void googleHandle(Activity activity, IThirdLoginCompleteListener listener) {
        unavailable(activity, "Google", listener);
    }
}
