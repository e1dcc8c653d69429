/*
 * Holds one HTTP reply: status code, body bytes, headers, a not-modified flag and network time,
 * all set once in the constructor. The static helpers pull the charset parameter out of the
 * Content-Type header and fall back to UTF-8. toString uses that charset to decode the body as
 * text, next to a flattened header list.
 */
package app.http;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class HttpResponse {

    /**
     * HTTP response body.
     */
    public final byte[] data;
    /**
     * True if the response is marked as not modified.
     */
    public final boolean notModified;
    /**
     * 状态码.
     */
    public final int statusCode;

    /**
     * Response headers.
     */
    public final Map<String, String> headers;
    /**
     * Network time in milliseconds.
     */
    public final long networkTimeMs;

    /**
     * The byte array and header map are stored as passed, not copied.
     */
    public HttpResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * Decodes with the charset named in the headers. If the runtime does not support that name, it
     * falls back to the platform default charset.
     */
    private String decodeData(byte[] data) {
        try {
            return new String(data, getCharset(headers));
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    /**
     * Writes each entry as "key -> value; " inside braces, keeping the trailing separator, e.g.
     * {Content-Type -> text/html; }.
     */
    private String headersToString(Map<String, String> headers) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            sb.append(entry.getKey()).append(" -> ").append(entry.getValue()).append("; ");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * 获取字符集.
     */
    public static String getCharset(Map<String, String> headers) {
        // Fixes the fallback at UTF-8 for replies whose Content-Type names no charset.
        return parseCharset(headers, "UTF-8");
    }

    /**
     * Returns the charset specified in the Content-Type of this header,
     * or the defaultCharset if none can be found.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        // The lookup uses the exact key "Content-Type", so whether another casing matches depends
        // on the map passed in.
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Index 0 is the media type and is skipped. For "text/html; charset=GBK" the second
            // part trims to "charset=GBK", which splits into ["charset", "GBK"] and returns "GBK".
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                // Parts without exactly one '=' are ignored. The name is compared
                // case-sensitively, so "Charset=GBK" falls through to the default.
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }

        return defaultCharset;
    }

    @Override
    public String toString() {
        return "HttpResponse{" +
                "statusCode=" + statusCode +
                ", notModified=" + notModified +
                ", networkTimeMs=" + networkTimeMs +
                ", headers=" + headersToString(headers) +
                ", data=" + decodeData(data) +
                '}';
    }
}
