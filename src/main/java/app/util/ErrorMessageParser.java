/*
 * Turns a failed HttpResponse into a ParsedError that holds a code and a message. parse reads the
 * raw body as JSON when there is one and takes its code and msg; otherwise it keeps the response's
 * own code with a fixed default message.
 */
package app.util;

import android.text.TextUtils;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import response.HttpResponse;

/**
 * Reads why a request failed: the server's {"code", "msg"} answer when it sent one, else the
 * failure of the request itself.
 */
public class ErrorMessageParser {

    private static final String DEFAULT_MESSAGE = "网络请求失败，请稍后重试";

    public static ParsedError parse(HttpResponse<?> response) {
        if (response == null) {
            // A null response gives code -1.
            return new ParsedError(-1, DEFAULT_MESSAGE);
        }
        try {
            ResponseBody body = response.rawResponse() == null ? null : response.rawResponse().body();
            if (body != null) {
                // string() reads the whole body, and OkHttp lets a body be read only once.
                JSONObject json = new JSONObject(body.string());
                String msg = json.optString("msg");
                // For example, {"code":1001,"msg":""} gives 1001 and the default message, and
                // {"msg":"x"} keeps response.getCode() with x.
                return new ParsedError(json.optInt("code", response.getCode()), TextUtils.isEmpty(msg) ? DEFAULT_MESSAGE : msg);
            }
        } catch (Exception e) {
            // not a JSON answer: fall back to the status below
        }
        // Reached when there is no raw response or body, or when reading or parsing threw.
        return new ParsedError(response.getCode(), DEFAULT_MESSAGE);
    }

    public static class ParsedError {
        private final int code;
        private final String message;

        ParsedError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
