/*
 * Builds request URLs and signed headers for the name API. buildHeaders takes one GMT timestamp,
 * puts it in the Date header and passes the same value to buildAuthorization. That method signs a
 * "date:" line plus the HTTP/1.1 request line with HMAC-SHA1 under BaseApplication.signKey, then
 * formats an hmac Authorization value whose username is BaseApplication.channelCode. If signKey is
 * null, getBytes throws inside the try and the Authorization value becomes null.
 */
package app.api;

import com.talvavan.lib.base.BaseApplication;
import com.lzy.okgo.model.HttpHeaders;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import codec.Base64Codec;

public class ApiSigner {
    /**
     * baseUrl can be reassigned, but the four URLs below are concatenated once at class
     * initialisation, so later changes to baseUrl do not reach them.
     */
    public static String baseUrl = "https://names-api.service.example/";
    public static final String qimingUrl = baseUrl + "qiming";
    public static final String baziUrl = baseUrl + "bazi";
    public static final String jixiongUrl = baseUrl + "jixiong";
    public static final String jiemingUrl = baseUrl + "jieming";

    public static String getGmtDate() {
        Date date = new Date();
        // A new SimpleDateFormat is built on each call because instances are not thread-safe.
        // Locale.US keeps day and month names in English, as the HTTP Date header form requires.
        DateFormat gmtFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return gmtFormat.format(date);
    }

    public static String getApiHost() {
        return "api.service.example";
    }
    
    public static String getHost() {
        return "api.service.example";
    }

    public static String buildUrl(String host, String requestPath) {
        return "https://" + host + requestPath;
    }

    public static String buildRequestUrl(String host, String requestPath) {
        return "https://" + host + requestPath;
    }

    public static HttpHeaders buildHeaders(String host, String requestMethod, String requestPath) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Host", host);
        // The timestamp is read once and reused, so the signature covers exactly the value sent in
        // the Date header. Calling getGmtDate twice could cross a second boundary and make the two
        // differ.
        String gmtDate = getGmtDate();
        headers.put("Date", gmtDate);
        headers.put("Authorization", buildAuthorization(requestMethod, gmtDate, requestPath));
        return headers;
    }

    public static String buildAuthorization(String requestMethod, String gmtDate, String requestPath) {
        return buildHmacAuthorization(BaseApplication.channelCode,
                requestMethod, requestPath, "HTTP/1.1", BaseApplication.signKey, gmtDate);
    }

    public static String buildHmacAuthorization(String apiKey, String requestMethod,
                                                String requestPath, String requestVersion,
                                                String apiSecret, String gmtDate) {
        // The signed text has two lines, for example "date: <gmtDate>" then "GET
        // /algorithm/v2/qiming HTTP/1.1". The headers="date request-line" field below names these
        // parts in the same order.
        String signString = String.format("date: %1$s\n%2$s %3$s %4$s",
                gmtDate, requestMethod, requestPath, requestVersion);
        try {
            byte[] signatureBytes = computeHmacSha1(signString, apiSecret);
            String requestSignature = Base64Codec.encode(signatureBytes);
            return String.format("hmac username=\"%1$s\",algorithm=\"%2$s\",headers=\"%3$s\","+
                            "signature=\"%4$s\"", apiKey, "hmac-sha1", "date request-line",
                    requestSignature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception from HMAC or Base64; the caller then puts a null
        // Authorization value into the headers.
        return null;
    }

    /**
     * Both the secret and the message are encoded as UTF-8 before signing, and the result is the
     * raw 20-byte HMAC-SHA1 digest.
     */
    public static byte[] computeHmacSha1(String message, String secret) throws Exception {
        byte[] keyBytes = secret.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        return mac.doFinal(message.getBytes("UTF-8"));
    }
}
