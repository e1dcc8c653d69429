/*
 * Carries one order request to be resent: the URL that SaveOrderService passes through
 * ServerHost.of, the method, and form parameters. OrderStore stores and compares tasks through
 * these package-private fields.
 */
package oms.mmc.pay;

import java.util.HashMap;

/**
 * 待补发的订单请求：地址、方法和参数
 */
public class OrderTask {

    final String url;
    final String method;
    final HashMap<String, String> params;

    public OrderTask(String url, String method, HashMap<String, String> params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
