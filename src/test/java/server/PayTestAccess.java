/*
 * One public class through which tests reach the order state held by PayRoutes, MeLegacyRoutes and
 * BaziRoutes. Each method forwards its arguments unchanged to one of those route classes.
 */
package server;

/** A test's own calls on the stand-in pay server: pay an order, give a coupon, read an order's status, find the newest order of a product, add an old checkout's paid order or a Q&A order. */
public final class PayTestAccess {

    private PayTestAccess() {
    }

    public static boolean payOrder(String orderId) {
        // Passes on whatever markPaid returns for the order, unchanged.
        return PayRoutes.markPaid(orderId);
    }

    public static String grantCoupon(String userId, String name, String type, float value, float threshold) {
        return PayRoutes.grantCoupon(userId, name, type, value, threshold);
    }

    public static String orderStatus(String orderId) {
        // Of the order object PayRoutes returns, only its status member is read, as a string.
        return PayRoutes.order(orderId).get("status").getAsString();
    }

    public static String lastOrder(String productId) {
        return PayRoutes.lastOrder(productId);
    }

    public static void addRecoverableOrder(String devicesn, String username, String productName, String serviceType, String serviceContent) {
        MeLegacyRoutes.addRecoverableOrder(devicesn, username, productName, serviceType, serviceContent);
    }

    /**
     * The question-and-answer order goes to BaziRoutes, unlike the pay calls above.
     */
    public static void addQaOrder(String deviceSn, String userId, String title, String name, String resultUrl) {
        BaziRoutes.addQaOrder(deviceSn, userId, title, name, resultUrl);
    }
}
