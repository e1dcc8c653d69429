/*
 * Holds the pay server endpoints and the signing rule the pay calls share. sign appends
 * BaseApplication.signKey to the content and hashes the whole text with md5. verify recomputes
 * that signature from the content and compares it as text with the one received. Each endpoint
 * getter joins the fixed host with its own path.
 */
package paycore;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.talvavan.lib.base.BaseApplication;

/**
 * The pay server: its addresses, the app key the orders are sent under, and the signature of
 * the sent and answered contents (MD5 of the content with the app's sign key).
 */
public final class PayConfig {

    private static final String HOST = "https://pay.service.example";

    private PayConfig() {
    }

    public static String getAppKey() {
        return BaseApplication.appId;
    }

    public static String sign(String content) {
        return md5(content + BaseApplication.signKey);
    }

    public static boolean verify(String content, String sign) {
        // The comparison is exact text, so the received sign must be lower-case hex, as md5
        // produces.
        return sign(content).equals(sign);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // The digest is read as an unsigned number and printed as hex, left-padded with zeros
            // to 32 digits, so a digest whose first bytes are zero still yields 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected; it is turned
            // into an unchecked error so callers need no checked handling.
            throw new IllegalStateException(e);
        }
    }

    public static String getOrderRecoverUrl() {
        return HOST + "/pay/order/recover";
    }

    public static String getOrderCheckUrl() {
        return HOST + "/pay/order/check";
    }

    public static String getGoogleOrderUrl() {
        return HOST + "/pay/order/google";
    }

    public static String getPrizeListUrl() {
        return HOST + "/pay/prize/list";
    }
}
