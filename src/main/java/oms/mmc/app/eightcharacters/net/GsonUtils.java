package oms.mmc.app.eightcharacters.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * json序列化
 */
public class GsonUtils {

    private static final Gson gson = new GsonBuilder()
            .c(Integer.class, new JsonDeserializer<Integer>() {
                @Override
                public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.c();
                    } catch (Exception ignore) {
                        return -1;
                    }
                }
            })
            .c(Long.class, new JsonDeserializer<Long>() {
                @Override
                public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.g();
                    } catch (Exception ignore) {
                        return -1l;
                    }
                }
            })
            .c(Float.class, new JsonDeserializer<Float>() {
                @Override
                public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.b();
                    } catch (Exception ignore) {
                        return -1f;
                    }
                }
            })
            .c(Double.class, new JsonDeserializer<Double>() {
                @Override
                public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.a();
                    } catch (Exception ignore) {
                        return -1d;
                    }
                }
            })
            .d()
            .e()
            .b();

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
        return gson.t(src);
    }

}
