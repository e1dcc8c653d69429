/*
 * Parses an error body into a code and a message, falling back to -1 and a default text; only the
 * message is readable from outside.
 */
package httperror;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The error an app server answered, read from its body ({"code": …, "msg": …}), or the default
 * error when no answer came.
 */
public class ErrorParser {

    private static final int DEFAULT_CODE = -1;
    private static final String DEFAULT_MESSAGE = "网络异常，请稍后再试";

    private int code = DEFAULT_CODE;
    private String message = DEFAULT_MESSAGE;

    /** A body that is no such JSON keeps the default code and message. */
    public static ErrorParser parse(String body) {
        ErrorParser parser = new ErrorParser();
        try {
            JSONObject json = new JSONObject(body);
            // optInt also accepts a numeric string: "code":"404" gives 404, while a missing or
            // non-numeric code keeps -1.
            parser.code = json.optInt("code", DEFAULT_CODE);
            parser.message = json.optString("msg", DEFAULT_MESSAGE);
        } catch (JSONException ignored) {
        }
        return parser;
    }

    /** The parser, set to the default code and message. */
    public static ErrorParser defaultError(ErrorParser parser) {
        // Resets the given instance in place and returns that same instance.
        parser.code = DEFAULT_CODE;
        parser.message = DEFAULT_MESSAGE;
        return parser;
    }

    public String getMessage() {
        return message;
    }
}
