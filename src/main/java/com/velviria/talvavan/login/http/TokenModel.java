/*
 * Plain holder of a login token. LoginDataParser.parseTokenModel builds one only when the access
 * token is non-empty; refreshToken and userId may be empty. It is Serializable, so it can be put
 * whole into intents and bundles.
 */
package com.velviria.talvavan.login.http;

import java.io.Serializable;

/**
 * The login token as the server issues it. oldTokenOverdue is 1 when the server replaced a token
 * that had run out, so the data tied to the account should be loaded again.
 */
public class TokenModel implements Serializable {

    private String accessToken;
    private String refreshToken;
    private String userId;
    /**
     * 0 when the server's answer left the field out.
     */
    private int oldTokenOverdue;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOldTokenOverdue() {
        return oldTokenOverdue;
    }

    public void setOldTokenOverdue(int oldTokenOverdue) {
        this.oldTokenOverdue = oldTokenOverdue;
    }
}
