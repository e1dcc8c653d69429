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
    private String avatar;
    private String email;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
