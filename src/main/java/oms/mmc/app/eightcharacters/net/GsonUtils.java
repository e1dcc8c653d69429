/*
 * Holds one shared, lenient Gson instance and thin helpers around it. Boxed Integer, Long, Float
 * and Double values that cannot be read as numbers become -1 instead of failing the whole parse.
 * Syntax errors make the parse helpers print the trace and return null, and serializeNulls makes
 * toJson write null fields instead of dropping them.
 */
package oms.mmc.app.eightcharacters.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * json序列化
 */
public class GsonUtils {

    /**
     * The four adapters are registered for the boxed classes; e.g. {"age":"abc"} read into an
     * Integer field gives -1.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {
                @Override
                public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsInt();
                    } catch (Exception ignore) {
                        // Any value getAsInt cannot read, such as a non-numeric string or an
                        // object, becomes -1, which callers cannot tell apart from a real -1.
                        return -1;
                    }
                }
            })
            .registerTypeAdapter(Long.class, new JsonDeserializer<Long>() {
                @Override
                public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsLong();
                    } catch (Exception ignore) {
                        return -1l;
                    }
                }
            })
            .registerTypeAdapter(Float.class, new JsonDeserializer<Float>() {
                @Override
                public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsFloat();
                    } catch (Exception ignore) {
                        return -1f;
                    }
                }
            })
            .registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {
                @Override
                public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsDouble();
                    } catch (Exception ignore) {
                        return -1d;
                    }
                }
            })
            .serializeNulls()
            .setLenient()
            .create();

    public static <T> T fromJson(String josn, Class<T> cls) {
        try {
            return gson.fromJson(josn, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /** A JSON array read into a list of the class; null when the text is no such array. */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        // The parameterized List type gives Gson the element class, so items become cls instances
        // rather than generic maps.
        return fromJsonType(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
