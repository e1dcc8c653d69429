/*
 * Turns an HTTP response body into T through GsonUtils. The target type is looked up in a fixed
 * order: targetType, then targetClass, then the type argument fixed by the subclass.
 */
package oms.mmc.app.eightcharacters.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import httpcallback.AbstractHttpCallback;

/**
 * json序列化callback
 */
public abstract class GsonCallback<T> extends AbstractHttpCallback<T> {

    private Type targetType;
    private Class<T> targetClass;

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            // A response without a body yields null instead of a parse attempt.
            return null;
        }

        String josnStr = body.string();
        if (targetType != null) {
            return GsonUtils.fromJsonType(josnStr, targetType);
        }

        if (targetClass != null) {
            return GsonUtils.fromJson(josnStr, targetClass);
        }

        // 从泛型参数获取具体类型
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        return GsonUtils.fromJsonType(josnStr, type);
    }
}
