// Stand-in for the naming app's own server: the pay tabs and paid services of the names page, and the archive sync, collections and order restore of the "me" tab.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvavan.lib.base.BaseApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /qmjm/v2/pay: the tabs of the names and pay page, each with its pay item and names field; from
 * version 4 on the last entry is the all-names package. /qmjm/v2/pay/resource: the paid services
 * with their locked and unlocked images, all but the one of the asking page (type).
 * /qmjm/v2/archives/sync and /qmjm/v2/archives/collection: the archives sync and the collected names.
 * /pay/order/recover: the paid orders to restore ("restore purchases" of the me tab).
 */
final class MeLegacyRoutes implements StandInServer.Routes {

    /** code, name, names field, pay item id. */
    private static final String[][] SERVICES = {
            {"xiaojiming", "小吉名", "ji", ""},
            {"dajiming", "大吉名", "daji", "100860001"},
            {"tuijianjiming", "推荐吉名", "tuijian", "100860002"},
            {"tianjiangjiming", "天降吉名", "tianjiang", "100860003"},
    };

    /** The old checkout's paid orders, each with the device and user it belongs to; only a test's own call adds them. */
    private static final List<JsonObject> RECOVERABLE = new ArrayList<>();

    /** This server's own address: the app sends the real host in its signed Host header. */
    private String baseUrl;

    @Override
    public void register(StandInServer server) {
        baseUrl = server.getUrl();
        server.route("/qmjm/v2/pay", this::payTabs);
        server.route("/qmjm/v2/pay/resource", this::payResources);
        server.route("/qmjm/v2/archives/sync", this::syncArchives);
        server.route("/qmjm/v2/archives/collection", this::collections);
        server.route("/pay/order/recover", this::recoverOrders);
    }

    private StandInServer.Response payTabs(StandInServer.Request request) {
        int version = parseInt(request.param("version"));
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (String[] service : SERVICES) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("code", service[0]);
            tab.put("name", service[1]);
            tab.put("is_tab", 1);
            tab.put("tab_image", image("pay_tab_" + service[0], 600, 800));
            tab.put("pay_id", service[3]);
            tab.put("field", service[2]);
            tabs.add(tab);
        }
        if (version >= 4) {
            Map<String, Object> all = new LinkedHashMap<>();
            all.put("code", "taocan");
            all.put("name", "全部名字套餐");
            all.put("is_tab", 0);
            all.put("tab_image", image("pay_package", 600, 900));
            all.put("pay_id", "100860004");
            all.put("field", "");
            tabs.add(all);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "处理成功");
        answer.put("data", tabs);
        return StandInServer.Response.json(answer);
    }

    private StandInServer.Response payResources(StandInServer.Request request) {
        String type = request.param("type");
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] service : SERVICES) {
            if (service[0].equals(type)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", service[0]);
            item.put("name", service[1]);
            item.put("lock_image", image("pay_lock_" + service[0], 640, 200));
            item.put("unlock_image", image("pay_unlock_" + service[0], 640, 200));
            items.add(item);
        }
        return LoginRoutes.ok(items);
    }

    private StandInServer.Response syncArchives(StandInServer.Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "POST".equals(request.method) ? "同步成功" : "请用 POST 同步");
        return StandInServer.Response.json(answer);
    }

    /** No name is collected on this server: the app keeps its collections on the device. */
    private StandInServer.Response collections(StandInServer.Request request) {
        return LoginRoutes.ok(new ArrayList<>());
    }

    /** Adds a paid order of the old checkout for the device (and user, when given). */
    static synchronized void addRecoverableOrder(String devicesn, String username, String productName, String serviceType, String serviceContent) {
        JsonObject order = new JsonObject();
        String id = String.valueOf(RECOVERABLE.size() + 1);
        order.addProperty("id", id);
        order.addProperty("ordersn", "legacy-" + id);
        order.addProperty("devicesn", devicesn);
        order.addProperty("username", username == null ? "" : username);
        order.addProperty("productname", productName);
        order.addProperty("servicetype", serviceType);
        order.addProperty("servicecontent", serviceContent);
        order.addProperty("ordertime", System.currentTimeMillis() / 1000);
        RECOVERABLE.add(order);
    }

    /**
     * The paid orders of a device or account, to restore them after a reinstall. The request is
     * {appkey, content: Base64 of the JSON query, sign: MD5 of content and the app's sign key};
     * the answer's content is signed the same way. The orders are those of the device sn, and of
     * the user name when one is sent.
     */
    private StandInServer.Response recoverOrders(StandInServer.Request request) throws Exception {
        String content = request.param("content");
        if (content == null || !sign(content).equals(request.param("sign"))) {
            return StandInServer.Response.json(status(0, "签名错误"));
        }
        JsonObject query = JsonParser.parseString(new String(Base64.getDecoder().decode(content), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("devicesn", query.has("devicesn") ? query.get("devicesn").getAsString() : "");
        data.addProperty("productid", query.has("productid") ? query.get("productid").getAsString() : "");
        data.addProperty("username", query.has("username") ? query.get("username").getAsString() : "");
        String devicesn = data.get("devicesn").getAsString();
        String username = data.get("username").getAsString();
        JsonArray orders = new JsonArray();
        synchronized (MeLegacyRoutes.class) {
            for (JsonObject order : RECOVERABLE) {
                if (order.get("devicesn").getAsString().equals(devicesn)
                        || !username.isEmpty() && order.get("username").getAsString().equals(username)) {
                    orders.add(order);
                }
            }
        }
        data.add("servicecontents", orders);
        String encoded = Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject signed = new JsonObject();
        signed.addProperty("content", encoded);
        signed.addProperty("sign", sign(encoded));
        return StandInServer.Response.json(status(1, signed.toString()));
    }

    private static Map<String, Object> status(int status, String content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("content", content);
        return answer;
    }

    /** MD5 of the content and the sign key the app and its pay server share. */
    private static String sign(String content) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((content + BaseApplication.signKey).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private String image(String name, int width, int height) {
        return baseUrl + "/img/" + name + ".png?w=" + width + "&h=" + height;
    }

    private static int parseInt(String value) {
        return value != null && value.matches("\\d{1,4}") ? Integer.parseInt(value) : 0;
    }
}
