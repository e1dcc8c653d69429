/*
 * Callback that receives the outcome of a third-party sign-in.
 */
package com.velviria.talvavan.login.helper;

import com.velviria.talvavan.login.http.ThirdUserInFo;

public interface IThirdLoginCompleteListener {

    /** user is null when the sign-in failed or was cancelled. */
    void loginComplete(ThirdUserInFo user);
}
