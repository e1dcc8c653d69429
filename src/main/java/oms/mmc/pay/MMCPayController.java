/*
 * Gathers the types the pay flow passes around. ServiceContent carries an order's service text
 * together with a version number. The listener interfaces receive a payment's outcome, or the
 * result of placing or checking an order. OnOrderResult2 adds overloads that also carry the
 * payment channel, and an implementer must still supply the three inherited OnOrderResult methods
 * as well.
 */
package oms.mmc.pay;

/**
 * 旧版支付流程的约定：订单里的服务内容，以及支付结果和下单的回调
 */
public class MMCPayController {

    /**
     * 订单的服务内容：版本号和内容（json）
     */
    public static class ServiceContent {
        /**
         * Only toString reads it.
         */
        private final int version;
        private final String content;

        public ServiceContent(int version, String content) {
            this.version = version;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        /**
         * 订单中保存的服务内容，为空时返回 null
         */
        public static ServiceContent parse(String content) {
            if (content == null || content.isEmpty()) {
                return null;
            }
            // Every parsed content gets version 1, whatever the text says; the text is kept
            // unparsed.
            return new ServiceContent(1, content);
        }

        @Override
        public String toString() {
            return "ServiceContent{version=" + version + ", content=" + content + "}";
        }
    }

    /**
     * 支付结果
     */
    public interface OnOrderResult {
        void onPaySuccessed(String orderId, String serviceType, ServiceContent serviceContent);

        void onPayFailture(String orderId, String serviceType, ServiceContent serviceContent);

        void onPayCancel(String orderId, String serviceType, ServiceContent serviceContent);
    }

    /**
     * 带支付渠道的支付结果
     */
    public interface OnOrderResult2 extends OnOrderResult {
        void onPaySuccessed(String orderId, String channel, String serviceType, ServiceContent serviceContent);

        void onPayFailture(String orderId, String channel, String serviceType, ServiceContent serviceContent);

        void onPayCancel(String orderId, String channel, String serviceType, ServiceContent serviceContent);
    }

    /**
     * 下单或查单的结果
     */
    public interface OnOrderCallBack {
        void callback(String orderId, int status);
    }
}
