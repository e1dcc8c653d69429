/*
 * Blocking GET helper; all calls share one OkHttpClient and reuse its connection pool.
 */
package oms.mmc.app.eightcharacters.tools;

import java.util.Map;

import app.config.ServerHost;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 同步 GET（主机按主机设置），返回按 charset 解码的正文；出错或状态码不是 200 时返回 null。
     */
    public static String doGet(String url, Map<String, String> headers, String charset) {
        Request.Builder request = new Request.Builder().url(ServerHost.of(url));
        if (headers != null) {
            request.headers(Headers.of(headers));
        }
        // execute() blocks the calling thread, so call this off the main thread. The response is
        // closed on every path.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            // Only status 200 yields text. Any other code, or any thrown exception such as an
            // unknown charset name, returns null.
            return response.code() == 200 ? new String(response.body().bytes(), charset) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
