// Stand-in for OkGo (com.lzy.net:okgo): a request with a body: JSON when upJson was called, else the parameters as a form (multipart with files).
package com.lzy.okgo.request.base;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    protected String content;
    protected MediaType mediaType;

    public BodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        content = json;
        mediaType = MEDIA_TYPE_JSON;
        return (R) this;
    }

    protected RequestBody generateRequestBody() {
        if (content != null && mediaType != null) {
            return RequestBody.create(content, mediaType);
        }
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) form.add(e.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) multipart.addFormDataPart(e.getKey(), value);
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                // Every file goes as application/octet-stream, where OkGo guesses each file's
                // content type from its name.
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(file, MEDIA_TYPE_STREAM));
            }
        }
        return multipart.build();
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        // Always uses baseUrl, so parameters never reach the query, whereas OkGo splices them in
        // when isSpliceUrl is set.
        return builder.url(baseUrl).method(getMethod().toString(), generateRequestBody()).build();
    }
}
