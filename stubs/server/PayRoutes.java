// Stand-in for the pay and archive servers: pay points, orders, channels, coupons, in-app purchase upload and verification, the web pay pages, and the records whose services a paid order unlocks.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * /pay/v3/...: the pay server. An order is created unpaid and stays unpaid: no store, wallet or
 * PayPal is reachable here, so verification fails, and only {@link #markPaid} (a test's own call,
 * not an endpoint) pays one. Paying an order adds its products' services to the order's record.
 * /order_app/records...: the archive records.
 */
final class PayRoutes implements StandInServer.Routes {

    /**
     * The products: id, name, price (CNY), the service a paid order unlocks on its record, and the
     * product on Google Play.
     */
    private static final String[][] PRODUCTS = {
            {"100860001", "大吉名", "38.00", "zixuanqiming", "qmjm_dajiming"},
            {"100860002", "推荐吉名", "38.00", "tuijianqiming", "qmjm_tuijianjiming"},
            {"100860003", "天降吉名", "28.00", "jixiangqiming", "qmjm_tianjiangjiming"},
            {"100860006", "八字财运详批", "15.90", "bzpp_caiyun", "bzpp_caiyun"},
            {"100860007", "八字事业详批", "15.90", "bzpp_shiye", "bzpp_shiye"},
            {"100860008", "八字健康详批", "15.90", "bzpp_jiankang", "bzpp_jiankang"},
            {"100860009", "八字婚恋详批", "15.90", "bzpp_hunlian", "bzpp_hunlian"},
            {"100860014", "八字命宫详批", "24.90", "bzpp_minggong", "bzpp_minggong"},
            {"100860015", "八字十神详解", "24.90", "bzpp_shishen", "bzpp_shishen"},
            {"100860021", "姓名分析", "19.90", "xingmingfenxi", "qmjm_name_analysis"},
    };

    /** The channels: mark and name, in the order the checkout lists them. */
    private static final String[][] CHANNELS = {
            {"google_iap", "Google Play"},
            {"alipay_app", "支付宝"},
            {"wechat_app", "微信支付"},
            {"wechat_h5", "微信H5支付"},
            {"paypal_app", "PayPal"},
    };

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100000);

    private static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
    private static final Map<String, JsonObject> RECORDS = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> COUPONS = new LinkedHashMap<>();
    private static final List<JsonObject> PURCHASES = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        server.route("/pay/v3/pay_points", this::payPoint);
        server.route("/pay/v3/channels", this::channels);
        server.route("/pay/v3/introducer", request -> StandInServer.Response.json(object("image", "")));
        server.route("/pay/v3/coupons", PayRoutes::coupons);
        server.route("/pay/v3/orders", this::orders);
        server.route("/pay/v3/orders/sync", PayRoutes::syncOrders);
        server.route("/pay/v3/orders/*", PayRoutes::order);
        server.route("/pay/v3/google/purchases", PayRoutes::uploadPurchase);
        server.route("/pay/v3/google/verify", PayRoutes::verifyPurchase);
        server.route("/pay/v3/users/bind", PayRoutes::bindUser);
        server.route("/pay/v3/web/*", PayRoutes::webPayPage);
        server.route("/order_app/records", this::records);
        server.route("/order_app/records/count", PayRoutes::recordCount);
        server.route("/order_app/records/*", request -> "DELETE".equals(request.method) ? deleteRecord(request) : updateRecord(request));
    }

    // ---------------------------------------------------------------- a test's own calls

    /** Pays an order, as a finished payment would, and unlocks its services. False for no such order. */
    static synchronized boolean markPaid(String orderId) {
        JsonObject order = ORDERS.get(orderId);
        if (order == null) {
            return false;
        }
        order.addProperty("status", "paid");
        for (JsonElement element : order.getAsJsonObject("products").getAsJsonArray("list")) {
            JsonObject product = element.getAsJsonObject();
            JsonObject parameters = product.get("parameters") instanceof JsonObject ? product.getAsJsonObject("parameters") : new JsonObject();
            String recordId = str(parameters, "record_id").isEmpty() ? str(order, "record_id") : str(parameters, "record_id");
            JsonObject record = RECORDS.get(recordId);
            String[] row = product(str(product, "id"));
            if (record != null && row != null) {
                JsonObject service = new JsonObject();
                service.addProperty("name", row[3]);
                service.add("params", parameters);
                record.getAsJsonObject("services").getAsJsonArray("list").add(service);
            }
        }
        return true;
    }

    /** Gives a user a coupon: type random, save or discount; save or discount (80 = 20% off); the least amount it needs. */
    static synchronized String grantCoupon(String userId, String name, String type, float value, float threshold) {
        String id = "C" + SEQUENCE.incrementAndGet();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("name", name);
        coupon.addProperty("code", "CODE" + id);
        coupon.addProperty("type", type);
        coupon.addProperty("save", "discount".equals(type) ? 0 : value);
        coupon.addProperty("max_save", "discount".equals(type) ? 9999 : value);
        coupon.addProperty("discount", "discount".equals(type) ? value : 0);
        JsonObject scope = new JsonObject();
        scope.addProperty("amount", threshold);
        scope.addProperty("coupon_id", id);
        coupon.add("scope", scope);
        COUPONS.computeIfAbsent(userId, k -> new ArrayList<>()).add(coupon);
        return id;
    }

    static synchronized JsonObject order(String orderId) {
        return ORDERS.get(orderId);
    }

    /** The id of the newest order of the product, null when there is none. */
    static synchronized String lastOrder(String productId) {
        String last = null;
        for (JsonObject order : ORDERS.values()) {
            if (productId.equals(str(order.getAsJsonObject("products").getAsJsonArray("list").get(0).getAsJsonObject(), "id"))) {
                last = str(order, "order_id");
            }
        }
        return last;
    }

    // ---------------------------------------------------------------- pay points and channels

    private static String[] product(String id) {
        for (String[] row : PRODUCTS) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** The products of a request, each with id and parameters; null when one is unknown. */
    private static JsonArray products(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        JsonArray products = JsonParser.parseString(json).getAsJsonArray();
        if (products.size() == 0) {
            return null;
        }
        for (JsonElement element : products) {
            if (product(str(element.getAsJsonObject(), "id")) == null) {
                return null;
            }
        }
        return products;
    }

    /** Name, price and Play products of the products together. */
    private static JsonObject payPointOf(JsonArray products) {
        StringBuilder name = new StringBuilder();
        BigDecimal amount = BigDecimal.ZERO;
        JsonArray iapList = new JsonArray();
        for (JsonElement element : products) {
            String[] row = product(str(element.getAsJsonObject(), "id"));
            if (name.length() > 0) {
                name.append("+");
            }
            name.append(row[1]);
            amount = amount.add(new BigDecimal(row[2]));
        }
        // One product sells as its own Play product; several together as a package product.
        JsonObject iap = new JsonObject();
        iap.addProperty("type", "google");
        iap.addProperty("iap", products.size() == 1 ? product(str(products.get(0).getAsJsonObject(), "id"))[4]
                : "qmjm_package_" + products.size());
        iapList.add(iap);
        JsonObject point = new JsonObject();
        point.addProperty("id", str(products.get(0).getAsJsonObject(), "id"));
        point.addProperty("name", name.toString());
        point.addProperty("currency", "CNY");
        point.addProperty("amount", amount);
        point.addProperty("origin_amount", amount);
        point.addProperty("price_adjustment", false);
        point.add("iap_list", iapList);
        JsonObject iapPay = new JsonObject();
        iapPay.addProperty("amount", amount);
        iapPay.addProperty("currency", "CNY");
        point.add("iap_pay", iapPay);
        return point;
    }

    private StandInServer.Response payPoint(StandInServer.Request request) {
        JsonArray products = products(request.param("products"));
        if (products == null) {
            return StandInServer.Response.error(404, "没有这个商品");
        }
        return StandInServer.Response.json(payPointOf(products));
    }

    private StandInServer.Response channels(StandInServer.Request request) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < CHANNELS.length; i++) {
            JsonObject channel = new JsonObject();
            channel.addProperty("id", String.valueOf(i + 1));
            channel.addProperty("mark", CHANNELS[i][0]);
            channel.addProperty("name", CHANNELS[i][1]);
            list.add(channel);
        }
        return StandInServer.Response.json(result(list, 1, list.size()));
    }

    private static String channelMark(String channelId) {
        try {
            return CHANNELS[Integer.parseInt(channelId) - 1][0];
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- coupons

    private static synchronized StandInServer.Response coupons(StandInServer.Request request) {
        JsonArray list = new JsonArray();
        List<JsonObject> coupons = COUPONS.get(nonNull(request.param("user_id")));
        if (coupons != null) {
            for (JsonObject coupon : coupons) {
                if (!coupon.has("used")) {
                    list.add(coupon);
                }
            }
        }
        return StandInServer.Response.json(result(list, 1, list.size()));
    }

    private static JsonObject findCoupon(String userId, String idOrCode) {
        List<JsonObject> coupons = COUPONS.get(userId);
        if (coupons != null && !idOrCode.isEmpty()) {
            for (JsonObject coupon : coupons) {
                if (idOrCode.equals(str(coupon, "code")) || idOrCode.equals(str(coupon.getAsJsonObject("scope"), "coupon_id"))) {
                    return coupon;
                }
            }
        }
        return null;
    }

    /** The price after the coupon: the smaller saving of save and max_save, or the discount capped by max_save; at least 0.01. */
    static BigDecimal applyCoupon(BigDecimal amount, JsonObject coupon) {
        float price = amount.floatValue();
        float save = coupon.get("save").getAsFloat();
        float maxSave = coupon.get("max_save").getAsFloat();
        float after;
        if ("discount".equals(str(coupon, "type"))) {
            after = Math.max(price * coupon.get("discount").getAsFloat() / 100f, price - maxSave);
        } else {
            after = Math.max(price - save, price - maxSave);
        }
        return money(Math.max(after, 0.01f));
    }

    private static BigDecimal money(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- orders

    private StandInServer.Response orders(StandInServer.Request request) {
        return "POST".equals(request.method) ? createOrder(request) : listOrders(request);
    }

    private static synchronized StandInServer.Response createOrder(StandInServer.Request request) {
        JsonArray products = products(request.param("products"));
        if (products == null) {
            return StandInServer.Response.error(404, "没有这个商品");
        }
        JsonObject point = payPointOf(products);
        BigDecimal original = point.get("origin_amount").getAsBigDecimal();
        String userId = nonNull(request.param("user_id"));
        JsonObject coupon = findCoupon(userId, nonNull(request.param("coupon_id")));
        String orderId = String.valueOf(System.currentTimeMillis() / 1000) + SEQUENCE.incrementAndGet();
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        String subject = nonNull(request.param("subject"));
        order.addProperty("subject", subject.isEmpty() ? point.get("name").getAsString() : subject);
        order.addProperty("currency", "CNY");
        order.addProperty("original_amount", original);
        order.addProperty("amount", coupon == null ? original : applyCoupon(original, coupon));
        order.addProperty("status", "unpaid");
        order.addProperty("user_id", userId);
        order.addProperty("sn", nonNull(request.param("sn")));
        order.addProperty("app_id", nonNull(request.param("app_id")));
        order.addProperty("record_id", nonNull(request.param("record_id")));
        order.addProperty("created_at", now());
        order.addProperty("iap_product", str(point.getAsJsonArray("iap_list").get(0).getAsJsonObject(), "iap"));
        JsonObject module = new JsonObject();
        module.addProperty("name", nonNull(request.param("module")));
        module.addProperty("title", point.get("name").getAsString());
        order.add("pay_module", module);
        JsonArray productList = new JsonArray();
        for (JsonElement element : products) {
            JsonObject product = payPointOf(single(element)).deepCopy();
            if (element.getAsJsonObject().has("parameters")) {
                product.add("parameters", element.getAsJsonObject().get("parameters"));
            }
            productList.add(product);
        }
        order.add("products", result(productList, 1, productList.size()));
        JsonObject payUrls = new JsonObject();
        payUrls.addProperty("paypal_app", request.baseUrl + "/pay/v3/web/paypal?order_id=" + orderId);
        order.add("pay_urls", payUrls);
        if (coupon != null) {
            coupon.addProperty("used", orderId);
        }
        ORDERS.put(orderId, order);
        return StandInServer.Response.json(order);
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static synchronized StandInServer.Response listOrders(StandInServer.Request request) {
        String sn = nonNull(request.param("sn"));
        String userId = LoginRoutes.userOfToken(nonNull(request.header("access_token")));
        String module = nonNull(request.param("module"));
        List<String> statuses = split(request.param("statuses"));
        List<String> productKeys = split(request.param("product_keys"));
        JsonArray all = new JsonArray();
        for (JsonObject order : ORDERS.values()) {
            if (!sn.equals(str(order, "sn")) && (userId == null || !userId.equals(str(order, "user_id")))) {
                continue;
            }
            if (!module.isEmpty() && !module.equals(str(order.getAsJsonObject("pay_module"), "name"))) {
                continue;
            }
            if (!statuses.isEmpty() && !statuses.contains(str(order, "status"))) {
                continue;
            }
            if (!productKeys.isEmpty() && !productKeys.contains(str(order.getAsJsonObject("products").getAsJsonArray("list").get(0).getAsJsonObject(), "id"))) {
                continue;
            }
            all.add(order);
        }
        return StandInServer.Response.json(page(all, request));
    }

    private static synchronized StandInServer.Response syncOrders(StandInServer.Request request) {
        int count = 0;
        String userId = nonNull(request.param("user_id"));
        for (JsonObject order : ORDERS.values()) {
            if (!userId.isEmpty() && userId.equals(str(order, "user_id"))) {
                count++;
            }
        }
        JsonObject answer = object("code", 200);
        answer.addProperty("count", count);
        return StandInServer.Response.json(answer);
    }

    /** /pay/v3/orders/{id} and the order's /charge, /coupon and /iap. */
    private static synchronized StandInServer.Response order(StandInServer.Request request) {
        String[] parts = request.path.substring("/pay/v3/orders/".length()).split("/");
        JsonObject order = ORDERS.get(parts[0]);
        if (order == null) {
            return StandInServer.Response.error(404, "订单不存在");
        }
        String action = parts.length > 1 ? parts[1] : "";
        switch (action) {
            case "":
                return StandInServer.Response.json(order);
            case "charge":
                return charge(request, order);
            case "coupon":
                return bindCoupon(request, order);
            case "iap":
                return iapPayment(request, order);
            default:
                return StandInServer.Response.error(404, "no endpoint " + request.path);
        }
    }

    /** What the channel's SDK is handed to pay the order. */
    private static StandInServer.Response charge(StandInServer.Request request, JsonObject order) {
        String mark = channelMark(nonNull(request.param("channel_id")));
        if (mark == null || "paid".equals(str(order, "status"))) {
            return StandInServer.Response.error(400, mark == null ? "没有这个支付方式" : "订单已支付");
        }
        String orderId = str(order, "order_id");
        String amount = order.get("amount").getAsString();
        JsonObject charge = new JsonObject();
        charge.addProperty("channel", mark);
        charge.addProperty("order_id", orderId);
        charge.addProperty("amount", amount);
        if (mark.startsWith("alipay")) {
            charge.addProperty("order_string", "out_trade_no=" + orderId + "&total_amount=" + amount
                    + "&subject=" + str(order, "subject"));
        } else if ("wechat_app".equals(mark)) {
            charge.addProperty("appid", nonNull(request.param("app_id")));
            charge.addProperty("partnerid", nonNull(request.param("app_id")));
            charge.addProperty("prepayid", "wx" + orderId);
            charge.addProperty("noncestr", Long.toHexString(SEQUENCE.incrementAndGet()));
            charge.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            charge.addProperty("package", "Sign=WXPay");
        } else {
            charge.addProperty("mweb_url", request.baseUrl + "/pay/v3/web/" + mark + "?order_id=" + orderId);
        }
        return StandInServer.Response.json(charge);
    }

    private static StandInServer.Response bindCoupon(StandInServer.Request request, JsonObject order) {
        JsonObject coupon = findCoupon(str(order, "user_id"), nonNull(request.param("code")));
        if (coupon == null || coupon.has("used") || "paid".equals(str(order, "status"))) {
            JsonObject answer = object("code", 404);
            answer.addProperty("msg", "优惠券不可用");
            return StandInServer.Response.json(answer);
        }
        order.addProperty("amount", applyCoupon(order.get("original_amount").getAsBigDecimal(), coupon));
        coupon.addProperty("used", str(order, "order_id"));
        return StandInServer.Response.json(object("code", 200));
    }

    /** The in-app product and a payment id for one purchase attempt of the order. */
    private static StandInServer.Response iapPayment(StandInServer.Request request, JsonObject order) {
        if ("paid".equals(str(order, "status"))) {
            return StandInServer.Response.error(400, "订单已支付");
        }
        String paymentId = "PM" + SEQUENCE.incrementAndGet();
        order.addProperty("payment_id", paymentId);
        JsonObject answer = new JsonObject();
        answer.addProperty("iap_product", str(order, "iap_product"));
        answer.addProperty("payment_id", paymentId);
        answer.addProperty("type", nonNull(request.param("type")));
        return StandInServer.Response.json(answer);
    }

    // ---------------------------------------------------------------- Google

    private static synchronized StandInServer.Response uploadPurchase(StandInServer.Request request) {
        JsonObject purchase = new JsonObject();
        for (String key : new String[]{"type", "purchase_token", "channel_id", "order_id", "payment_id",
                "google_order_id", "product_id"}) {
            purchase.addProperty(key, nonNull(request.param(key)));
        }
        PURCHASES.add(purchase);
        return StandInServer.Response.json(object("code", 200));
    }

    /** Google can't be asked here, so a purchase verifies only for an order that is already paid. */
    private static synchronized StandInServer.Response verifyPurchase(StandInServer.Request request) {
        JsonObject order = ORDERS.get(nonNull(request.param("order_id")));
        boolean paid = order != null && "paid".equals(str(order, "status"))
                && nonNull(request.param("payment_id")).equals(str(order, "payment_id"));
        return StandInServer.Response.json(object("result", paid ? "success" : "fail"));
    }

    /** The web page of a web channel: it shows the order, and can't take the payment here. */
    private static synchronized StandInServer.Response webPayPage(StandInServer.Request request) {
        JsonObject order = ORDERS.get(nonNull(request.param("order_id")));
        String text = order == null ? "订单不存在"
                : str(order, "subject") + " ¥" + order.get("amount").getAsString() + "：此处无法完成网页支付，订单未支付";
        return StandInServer.Response.html("<html><body><p>" + text + "</p></body></html>");
    }

    /** The device's records go to the logged-in account. */
    private static synchronized StandInServer.Response bindUser(StandInServer.Request request) {
        String userId = LoginRoutes.userOfToken(nonNull(request.header("access_token")));
        String sn = nonNull(request.param("sn"));
        if (userId == null || sn.isEmpty()) {
            return StandInServer.Response.json(object("code", 400));
        }
        for (JsonObject record : RECORDS.values()) {
            if (sn.equals(str(record, "device_sn"))) {
                record.addProperty("user_id", userId);
            }
        }
        return StandInServer.Response.json(object("code", 200));
    }

    // ---------------------------------------------------------------- records

    private StandInServer.Response records(StandInServer.Request request) {
        return "POST".equals(request.method) ? addRecord(request) : listRecords(request);
    }

    private static synchronized StandInServer.Response addRecord(StandInServer.Request request) {
        JsonObject record = JsonParser.parseString(nonNull(request.param("attributes"), "{}")).getAsJsonObject();
        String id = "R" + SEQUENCE.incrementAndGet();
        record.addProperty("id", id);
        record.addProperty("device_sn", nonNull(request.param("sn")));
        record.addProperty("user_id", nonNull(request.param("user_id")));
        record.addProperty("section", nonNull(request.param("section")));
        record.add("services", result(new JsonArray(), 1, 0));
        record.addProperty("updated_at", now());
        RECORDS.put(id, record);
        return StandInServer.Response.json(object("id", id));
    }

    private static List<JsonObject> recordsOf(StandInServer.Request request) {
        String sn = nonNull(request.param("sn"));
        String userId = nonNull(request.param("user_id"));
        String section = nonNull(request.param("section"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : RECORDS.values()) {
            boolean mine = userId.isEmpty() ? sn.equals(str(record, "device_sn")) : userId.equals(str(record, "user_id"));
            if (mine && (section.isEmpty() || section.equals(str(record, "section")))) {
                list.add(record);
            }
        }
        return list;
    }

    private static synchronized StandInServer.Response listRecords(StandInServer.Request request) {
        JsonArray all = new JsonArray();
        for (JsonObject record : recordsOf(request)) {
            all.add(record);
        }
        return StandInServer.Response.json(page(all, request));
    }

    private static synchronized StandInServer.Response recordCount(StandInServer.Request request) {
        return StandInServer.Response.json(object("count", recordsOf(request).size()));
    }

    /** Deletes the record if it is the sender's; the count of records deleted. */
    private static synchronized StandInServer.Response deleteRecord(StandInServer.Request request) {
        String id = request.path.substring("/order_app/records/".length());
        boolean mine = recordsOf(request).contains(RECORDS.get(id));
        if (mine) {
            RECORDS.remove(id);
        }
        return StandInServer.Response.json(object("count", mine ? 1 : 0));
    }

    /** Changes a record's birth data with the attributes sent. */
    private static synchronized StandInServer.Response updateRecord(StandInServer.Request request) {
        JsonObject record = RECORDS.get(request.path.substring("/order_app/records/".length()));
        if (record == null) {
            return StandInServer.Response.error(404, "档案不存在");
        }
        JsonObject attributes = JsonParser.parseString(nonNull(request.param("attributes"), "{}")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : attributes.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("services")) {
                record.add(e.getKey(), e.getValue());
            }
        }
        record.addProperty("updated_at", now());
        return StandInServer.Response.json(record);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject result(JsonArray list, int current, int total) {
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("total", total);
        page.addProperty("total_page", 1);
        JsonObject meta = new JsonObject();
        meta.add("page", page);
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.add("meta", meta);
        return result;
    }

    /** One page of the list, by the page (from 1) and page_size parameters. */
    private static JsonObject page(JsonArray all, StandInServer.Request request) {
        int size = Math.max(1, parseInt(request.param("page_size"), 20));
        int totalPage = Math.max(1, (all.size() + size - 1) / size);
        int current = Math.min(Math.max(1, parseInt(request.param("page"), 1)), totalPage);
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            list.add(all.get(i));
        }
        JsonObject result = result(list, current, all.size());
        result.getAsJsonObject("meta").getAsJsonObject("page").addProperty("total_page", totalPage);
        return result;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static List<String> split(String value) {
        List<String> list = new ArrayList<>();
        for (String part : nonNull(value).split(",")) {
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return list;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else {
            object.addProperty(key, String.valueOf(value));
        }
        return object;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String nonNull(String value) {
        return nonNull(value, "");
    }

    private static String nonNull(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
