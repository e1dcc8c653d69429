package paycore;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.talvavan.lib.base.BaseApplication;

import app.config.ServerHost;

import lorvavia.Logger;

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
        return sign(content).equals(sign);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isTestMode() {
        return Logger.debug;
    }

    public static String getOrderRecoverUrl() {
        return ServerHost.of(HOST + "/pay/order/recover");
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

    public static String getConsumeCouponUrl() {
        return HOST + "/pay/prize/consume";
    }

    public static String getWxOrderCheckUrl(boolean v3) {
        return HOST + (v3 ? "/pay/v3/wx/check" : "/pay/wx/check");
    }

    public static String getProductInfoUrl() {
        return HOST + "/pay/product/info";
    }

    public static String getOnlineProductInfoUrl() {
        return HOST + "/pay/product/online";
    }
}
