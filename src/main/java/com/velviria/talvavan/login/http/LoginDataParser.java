/*
 * Turns the "data" strings of login answers into models. decodeToken unwraps the Base64 to the
 * token JSON, which parseTokenModel then reads; parseUserInfo and parseVerifyToken read plain
 * JSON. Every method returns null on empty or malformed input instead of throwing, so callers must
 * test the result for null.
 */
package com.velviria.talvavan.login.http;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads the "data" part of the login server's answers. A login answer carries the token as
 * Base64 of its JSON; the user and the picture-code token come as JSON objects.
 */
public class LoginDataParser {

    /** The token JSON inside a login answer's data, or null when data is not such a token. */
    public static String decodeToken(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Decodes with NO_WRAP, and malformed Base64 throws IllegalArgumentException, caught
            // below. Text that is valid Base64 but not token JSON still comes back from here and
            // is rejected by parseTokenModel.
            return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static TokenModel parseTokenModel(String tokenJson) {
        if (TextUtils.isEmpty(tokenJson)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(tokenJson);
            String accessToken = json.optString("access_token");
            // A token without access_token counts as no token. Missing other fields become empty
            // text or 0.
            if (TextUtils.isEmpty(accessToken)) {
                return null;
            }
            TokenModel model = new TokenModel();
            model.setAccessToken(accessToken);
            model.setRefreshToken(json.optString("refresh_token"));
            model.setUserId(json.optString("user_id"));
            // A missing old_token_overdue reads as 0, which means the token was not replaced.
            model.setOldTokenOverdue(json.optInt("old_token_overdue"));
            return model;
        } catch (JSONException e) {
            return null;
        }
    }

    public static TalvavanUserInFo parseUserInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            TalvavanUserInFo info = new TalvavanUserInFo();
            info.setUserId(json.optString("user_id"));
            info.setNickName(json.optString("nickname"));
            info.setAvatar(json.optString("avatar"));
            info.setPhone(json.optString("mobile"));
            info.setEmail(json.optString("email"));
            info.setArea(json.optString("area"));
            // Missing gender and marriage_status fall back to 2 and 3, the unset values
            // TalvavanUserInFo also starts with. Other missing numbers read as 0.
            info.setGender(json.optInt("gender", 2));
            info.setBirthday(json.optLong("birthday"));
            info.setTimezone(json.optInt("timezone"));
            info.setMarried(json.optInt("marriage_status", 3));
            info.setWorkStatus(json.optInt("work_status"));
            info.setWorkExtra(json.optString("work_extra"));
            info.setScore(json.optInt("score"));
            info.setPasswordState(json.optInt("password_state"));
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The picture-code token in data, or null. */
    public static String parseVerifyToken(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // The null fallback keeps a missing token null rather than empty, so the one null
            // check covers both failures.
            return new JSONObject(data).optString("token", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
