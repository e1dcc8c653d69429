// Stand-in for OkGo (com.lzy.net:okgo): builds a url with its parameters as the query.
package com.lzy.okgo.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder(url);
        boolean first = url.indexOf('?') < 0;
        try {
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String value : e.getValue()) {
                    sb.append(first ? '?' : '&').append(e.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
                    first = false;
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }
}
