/*
 * ORDERS is built once at class initialization from the host current at that time.
 */
package api;

/**
 * Addresses of the BaZi orders on the server.
 */
public final class OrderUrls {

    public static final String ORDERS = ApiUrls.buildUrl("/bazi/v1/orders");

    private OrderUrls() {
    }
}
