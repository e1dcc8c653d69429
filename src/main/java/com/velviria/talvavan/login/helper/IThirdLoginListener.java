/*
 * Declares one sign-in starter per third-party platform. Each gets the calling activity and
 * reports the resulting user, or null, through the given listener.
 */
package com.velviria.talvavan.login.helper;

import android.app.Activity;

/** Starts a third-party sign-in; the result comes back through the complete listener. */
public interface IThirdLoginListener {

    void wxLoginHandle(Activity activity, IThirdLoginCompleteListener listener);

    void qqLoginHandle(Activity activity, IThirdLoginCompleteListener listener);

    void weiboLoginHandle(Activity activity, IThirdLoginCompleteListener listener);

    void fackBookHandle(Activity activity, IThirdLoginCompleteListener listener);

    void googleHandle(Activity activity, IThirdLoginCompleteListener listener);
}
