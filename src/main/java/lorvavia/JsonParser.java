/*
 * Gives a JSONObject for any input and never null, so callers can read fields without a null
 * check.
 */
package lorvavia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON object from text; text that is empty or no JSON object gives an empty object.
 */
public final class JsonParser {

    private JsonParser() {
    }

    public static JSONObject parse(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
