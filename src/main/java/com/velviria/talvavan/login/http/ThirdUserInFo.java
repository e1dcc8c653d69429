/*
 * Read-only view of a third-party user; the class has getters only. LoginApi.thirdParams sends its
 * fields, with nulls as empty strings, and sendFeedback copies the platform, open id and nickname.
 */
package com.velviria.talvavan.login.http;

import java.io.Serializable;

/**
 * A user as a third-party sign-in returned it. Platform: 1 WeChat, 2 QQ, 3 Weibo, 4 Facebook,
 * 5 Google.
 */
public class ThirdUserInFo implements Serializable {

    private int platform;
    private String openId;
    private String unionId;
    private String nickName;
    private String email;

    public int getPlatform() {
        return platform;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEmail() {
        return email;
    }
}
