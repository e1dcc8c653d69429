// Stand-in for the BaZi algorithm server: the chart and the analyses, computed from the birth data sent, with cn.6tail lunar.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * /algorithm/v1/bazi/paipan: one analysis section picked by "type", sent AES/CBC encrypted in "data"
 * when "encryption" is "yes", as the app decrypts it. /algorithm/v1/bazi/yuncheng: the fortune of a
 * year, month or day. /bazi/v1/contacts, /bazi/v1/contacts/sync_user, /bazi/v1/orders: the contacts
 * and the orders synced after a payment. (The chart itself, /algorithm/v2/bazi/base, is in NamingRoutes.)
 */
final class BaziRoutes implements StandInServer.Routes {

    /** The payload key and IV of the paipan protocol. */
    private static final String PAYLOAD_KEY = "abcdefghijklmnop";

    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] SHENG_XIAO = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] DIRECTIONS = {"东方", "南方", "中央", "西方", "北方"};
    private static final String[] COLORS = {"青色、绿色", "红色、紫色", "黄色、棕色", "白色、金色", "黑色、蓝色"};
    private static final String[] ORGANS = {"肝胆", "心脏与小肠", "脾胃", "肺与大肠", "肾与膀胱"};
    private static final String[] SYMPTOMS = {"眼睛干涩、筋骨酸痛", "心悸失眠、口舌生疮", "食欲不振、消化不良", "咳嗽气短、皮肤干燥", "腰膝酸软、手脚冰凉"};
    private static final String[] INDUSTRIES = {"教育、文化、出版、园林", "餐饮、能源、传媒、互联网", "房地产、建筑、农业、咨询",
            "金融、机械、法律、五金", "物流、贸易、旅游、水产"};
    private static final String[] PERSONALITY = {
            "为人正直，富有同情心，做事有计划，乐于助人，但有时固执己见。",
            "热情开朗，积极主动，行动力强，讲礼貌重面子，但性子急躁。",
            "稳重踏实，诚实守信，包容心强，做事脚踏实地，但有时过于保守。",
            "果断刚毅，重情重义，原则性强，做事干脆利落，但言语有时过于直接。",
            "聪明灵活，善于变通，思维敏捷，适应能力强，但有时想法多变。"};
    private static final String[] IMPRESSION = {
            "别人眼中的您温和可靠，值得托付。", "别人眼中的您阳光热情，很有感染力。", "别人眼中的您沉稳厚道，让人安心。",
            "别人眼中的您干练果敢，说一不二。", "别人眼中的您机敏圆融，善解人意。"};
    private static final String[] STRENGTH_ADVICE = {
            "多与人合作，听取不同意见，会让您走得更远。", "遇事先冷静三分，再做决定，可减少冲动带来的损失。",
            "适当尝试新事物，给生活增添变化与机会。", "说话时多一分委婉，人际关系会更加融洽。", "确定目标后坚持到底，避免半途而废。"};
    private static final String[] SHI_SHEN_MEANING = {
            "比肩：自立自强，重视朋友与同辈。", "劫财：好胜心强，敢于竞争，也要防破财。", "食神：温和有才艺，重享受，福气好。",
            "伤官：聪明有创意，表达欲强，不喜拘束。", "偏财：交际广，善抓机会，有意外之财。", "正财：勤俭踏实，收入稳定。",
            "七杀：有魄力和威严，压力亦大。", "正官：守规矩重名誉，适合管理。", "偏印：思维独特，善于钻研偏门学问。",
            "正印：仁慈好学，得长辈照顾。"};
    private static final String[] SHI_SHEN_NAMES = {"比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印"};
    private static final Map<String, String> DI_SHI_MEANING = new LinkedHashMap<>();
    private static final String[] MING_GONG_STARS = {"天贵星", "天厄星", "天权星", "天破星", "天奸星", "天文星",
            "天福星", "天驿星", "天孤星", "天刃星", "天艺星", "天寿星"};
    private static final String[] MING_GONG_STAR_TEXT = {
            "主贵气，一生多得贵人相助。", "主坎坷，早年辛劳，中年后渐入佳境。", "主权柄，有领导才能。", "主变动，宜守成，忌冒进。",
            "主机谋，心思缜密，宜用于正途。", "主文采，聪明好学，利于考试与写作。", "主福禄，衣食无忧。", "主奔波，宜在外发展。",
            "主孤高，独立自主，宜多与人交往。", "主刚强，性格果决，需防冲动。", "主技艺，多才多艺，手巧心灵。", "主长寿，身体底子好，晚年安康。"};

    static {
        String[][] diShi = {{"长生", "如初生之婴，充满生机，得人扶持"}, {"沐浴", "如孩童沐浴，多变动，需防感情波折"},
                {"冠带", "如少年成人，渐有成就"}, {"临官", "如入仕为官，事业稳步上升"}, {"帝旺", "如日中天，能力与运势最强"},
                {"衰", "盛极而衰，宜守不宜攻"}, {"病", "精力不足，注意休养"}, {"死", "如气息将尽，宜静不宜动"},
                {"墓", "如入库收藏，善于积累"}, {"绝", "旧事已尽，新机将至"}, {"胎", "如在母腹，孕育希望"}, {"养", "如受人养育，厚积薄发"}};
        for (String[] item : diShi) {
            DI_SHI_MEANING.put(item[0], item[1]);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Each owner's contacts (the account of the access token, or "" for nobody logged in). */
    private static final Map<String, List<Map<String, Object>>> CONTACTS = new LinkedHashMap<>();
    private static final Map<String, String> SERVICE_NAMES = new LinkedHashMap<>();
    /** The Q&A orders, bought on the Q&A web pages; only a test's own call adds one. */
    private static final List<Map<String, Object>> QA_ORDERS = new ArrayList<>();

    static {
        SERVICE_NAMES.put("bzpp_caiyunfenxi", "八字财运分析");
        SERVICE_NAMES.put("bzpp_hunlianjianyi", "八字婚恋建议");
        SERVICE_NAMES.put("bzpp_shiyefazhan", "八字事业发展");
        SERVICE_NAMES.put("bzpp_jiankangyangsheng", "八字健康养生");
        SERVICE_NAMES.put("bzpp_baziminggong", "八字命宫详解");
        SERVICE_NAMES.put("bzpp_shishenxiangjie", "八字十神详解");
    }

    @Override
    public void register(StandInServer server) {
        server.route("/algorithm/v1/bazi/paipan", this::paipan);
        server.route("/bazi/v1/contacts", this::contacts);
        server.route("/bazi/v1/contacts/sync_user", this::syncUser);
        server.route("/bazi/v1/orders", this::orders);
        server.route("/algorithm/v1/bazi/yuncheng", this::yunCheng);
        server.route("/wallpaper/admin_zx/wallpaper/newwap/data.php", this::articles);
        server.route("/bazi/article/*", this::article);
        server.route("/v1/lanvavik/orders", r -> lanvaVikOrders(r, "pager", "per_page", 10));
        server.route("/v3/lanvavik/orders", r -> lanvaVikOrders(r, "page", "total_page", 0));
    }

    /** Adds a Q&A order of the device or user, with the page of its answer (empty while unanswered): a test's own call, not an endpoint. */
    static synchronized void addQaOrder(String deviceSn, String userId, String title, String name, String resultUrl) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_sn", "QA" + System.nanoTime());
        order.put("device_sn", deviceSn);
        order.put("user_id", userId);
        order.put("title", title);
        order.put("name", name);
        order.put("created_at", PayRoutes.now());
        order.put("result_url", resultUrl);
        QA_ORDERS.add(order);
    }

    /** The Q&A orders of a device or user (V1; V3 has none here), a page of the given size at a time. */
    private static synchronized StandInServer.Response lanvaVikOrders(StandInServer.Request request, String pagerKey, String sizeKey, int size) {
        String sn = request.param("device_sn");
        if (sn == null) {
            return StandInServer.Response.error(400, "device_sn is required");
        }
        String userId = request.param("user_id");
        int current = request.param("current") == null ? 1 : Integer.parseInt(request.param("current"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> order : QA_ORDERS) {
            if (sn.equals(order.get("device_sn")) || userId != null && userId.equals(order.get("user_id"))) {
                mine.add(order);
            }
        }
        Map<String, Object> pager = new LinkedHashMap<>();
        pager.put("current", current);
        pager.put(sizeKey, size);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(pagerKey, pager);
        answer.put("list", mine.subList(Math.min((current - 1) * size, mine.size()), Math.min(current * size, mine.size())));
        return StandInServer.Response.json(answer);
    }

    /** The school's article list (softid getarticle_ml): one article per ten god, linked to its page here. */
    private StandInServer.Response articles(StandInServer.Request request) {
        if (!"getarticle_ml".equals(request.param("softid"))) {
            return StandInServer.Response.error(400, "unknown softid");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < SHI_SHEN_NAMES.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", i + 1);
            item.put("title", "十神解读：" + SHI_SHEN_NAMES[i]);
            item.put("url", request.baseUrl + "/bazi/article/" + (i + 1));
            list.add(item);
        }
        return StandInServer.Response.json(list);
    }

    private StandInServer.Response article(StandInServer.Request request) {
        String id = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (!id.matches("\\d+") || Integer.parseInt(id) < 1 || Integer.parseInt(id) > SHI_SHEN_NAMES.length) {
            return StandInServer.Response.error(404, "no article " + id);
        }
        int i = Integer.parseInt(id) - 1;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + SHI_SHEN_NAMES[i] + "</title></head><body><h1>十神解读："
                + SHI_SHEN_NAMES[i] + "</h1><p>" + SHI_SHEN_MEANING[i] + "</p></body></html>";
        return StandInServer.Response.html(html);
    }

    /** A person's fortune for a year (All, yyyy), a month (Month, yyyyMM) or a day (Day, yyyyMMdd). */
    private StandInServer.Response yunCheng(StandInServer.Request request) {
        Chart chart = Chart.parse(request.param("name"), request.param("gender"), request.param("birthday"));
        String type = request.param("type");
        String period = request.param("year") == null ? "" : request.param("year");
        int need = "Day".equals(type) ? 8 : "Month".equals(type) ? 6 : 4;
        if (chart == null || !period.matches("\\d{" + need + "}")) {
            return StandInServer.Response.error(400, "name, gender, birthday and a year, month or day are required");
        }
        int year = Integer.parseInt(period.substring(0, 4));
        String ganZhi;
        String title;
        if (need == 8) {
            Lunar day = Solar.fromYmd(year, Integer.parseInt(period.substring(4, 6)), Integer.parseInt(period.substring(6, 8))).getLunar();
            ganZhi = day.getDayInGanZhi();
            title = year + "年" + Integer.parseInt(period.substring(4, 6)) + "月" + Integer.parseInt(period.substring(6, 8)) + "日（" + ganZhi + "日）运势";
        } else if (need == 6) {
            int month = Integer.parseInt(period.substring(4, 6));
            ganZhi = Solar.fromYmd(year, month, 15).getLunar().getMonthInGanZhiExact();
            title = year + "年" + month + "月（" + ganZhi + "月）运势";
        } else {
            ganZhi = chart.yearGanZhi(year);
            title = year + "年（" + ganZhi + "年）运势";
        }
        Map<String, Object> data = chart.fortune(title, ganZhi);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put("data", data);
        return StandInServer.Response.json(answer);
    }

    private static String owner(StandInServer.Request request) {
        String token = request.header("X-ACCESS-TOKEN");
        return token == null ? null : LoginRoutes.userOfToken(token);
    }

    /** GET: the logged-in owner's contacts with their services. POST: a contact and the services bought for it. */
    private StandInServer.Response contacts(StandInServer.Request request) {
        String owner = owner(request);
        synchronized (CONTACTS) {
            if ("POST".equals(request.method)) {
                com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(request.body).getAsJsonObject();
                if (!body.has("name") || !body.has("birthday")) {
                    return StandInServer.Response.error(400, "name and birthday are required");
                }
                String digest = Integer.toHexString((body.get("name").getAsString() + "|" + body.get("gender") + "|"
                        + body.get("birthday").getAsString()).hashCode());
                List<Map<String, Object>> list = CONTACTS.computeIfAbsent(owner == null ? "" : owner, k -> new ArrayList<>());
                Map<String, Object> contact = null;
                for (Map<String, Object> c : list) {
                    if (digest.equals(c.get("contact_digest"))) {
                        contact = c;
                    }
                }
                if (contact == null) {
                    contact = GSON.fromJson(body, LinkedHashMap.class);
                    contact.put("contact_digest", digest);
                    contact.put("services", new ArrayList<>());
                    list.add(contact);
                }
                @SuppressWarnings("unchecked")
                List<Object> services = (List<Object>) contact.get("services");
                if (body.has("services")) {
                    for (com.google.gson.JsonElement service : body.getAsJsonArray("services")) {
                        Map<String, Object> item = GSON.fromJson(service, LinkedHashMap.class);
                        item.put("pay_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                        services.add(item);
                    }
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("contact_digest", digest);
                answer.put("name", contact.get("name"));
                return StandInServer.Response.json(answer);
            }
            if (owner == null) {
                return StandInServer.Response.error(401, "login required");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("contacts", CONTACTS.getOrDefault(owner, new ArrayList<>()));
            return StandInServer.Response.json(answer);
        }
    }

    /** Binds the contacts made before login to the logged-in owner. */
    private StandInServer.Response syncUser(StandInServer.Request request) {
        String owner = owner(request);
        if (owner == null) {
            return StandInServer.Response.error(401, "login required");
        }
        synchronized (CONTACTS) {
            List<Map<String, Object>> anonymous = CONTACTS.remove("");
            if (anonymous != null) {
                CONTACTS.computeIfAbsent(owner, k -> new ArrayList<>()).addAll(anonymous);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        return StandInServer.Response.json(answer);
    }

    /** The services bought for a user's contacts, ten to a page. */
    private StandInServer.Response orders(StandInServer.Request request) {
        String user = request.param("user_id");
        int page = request.param("page") != null && request.param("page").matches("\\d+") ? Math.max(1, Integer.parseInt(request.param("page"))) : 1;
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (CONTACTS) {
            for (Map<String, Object> contact : CONTACTS.getOrDefault(user == null ? "" : user, new ArrayList<>())) {
                for (Object item : (List<?>) contact.get("services")) {
                    Map<?, ?> service = (Map<?, ?>) item;
                    Map<String, Object> order = new LinkedHashMap<>();
                    order.put("orderId", service.get("order_sn"));
                    String code = String.valueOf(service.get("service"));
                    order.put("subject", SERVICE_NAMES.getOrDefault(code, code) + "（" + contact.get("name") + "）");
                    order.put("payTime", service.get("pay_time"));
                    all.add(order);
                }
            }
        }
        int totalPage = Math.max(1, (all.size() + 9) / 10);
        Map<String, Object> pager = new LinkedHashMap<>();
        pager.put("current", page);
        pager.put("total_page", totalPage);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
        answer.put("pager", pager);
        return StandInServer.Response.json(answer);
    }

    private StandInServer.Response paipan(StandInServer.Request request) throws Exception {
        Chart chart = Chart.parse(request.param("name"), request.param("gender"), request.param("birthday"));
        String type = request.param("type");
        if (chart == null || type == null) {
            return StandInServer.Response.error(400, "name, gender, birthday (yyyyMMddHH) and type are required");
        }
        int year = request.param("year") != null && request.param("year").matches("\\d{4}")
                ? Integer.parseInt(request.param("year")) : Solar.fromDate(new java.util.Date()).getYear();
        Map<String, Object> section = new LinkedHashMap<>();
        switch (type) {
            case "XingGeFenXi":
                section.put("xing_ge_fen_xi", chart.xingGe());
                break;
            case "CaiYunFenXi":
                section.put("cai_yun_fen_xi", chart.caiYun(year));
                break;
            case "ShiYeFaZhan":
                section.put("shi_ye_fa_zhan", chart.shiYe(year, request.baseUrl));
                break;
            case "JianKangYangSheng":
                section.put("jian_kang_yang_sheng", chart.jianKang());
                break;
            case "HunLianJianYi":
                section.put("hun_lian_jian_yi", chart.hunLian(year, request.baseUrl));
                break;
            case "MingGongXiangJie":
                section.put("ming_gong_xiang_jie", chart.mingGong());
                break;
            case "ShiShenXiangJie":
                section.put("shi_shen_xiang_jie", chart.shiShen());
                break;
            case "DiShiMiMi":
                section.put("di_shi_mi_mi", chart.diShi());
                break;
            default:
                return StandInServer.Response.error(400, "unknown type " + type);
        }
        String json = GSON.toJson(section);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put("data", "yes".equals(request.param("encryption")) ? encrypt(json) : json);
        return StandInServer.Response.json(answer);
    }

    /** AES/CBC without padding: the UTF-8 text is filled with zero bytes to whole blocks, then Base64. */
    static String encrypt(String json) throws Exception {
        byte[] plain = json.getBytes(StandardCharsets.UTF_8);
        byte[] filled = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PAYLOAD_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(PAYLOAD_KEY.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(filled));
    }

    /** The share, in percent, of each element among the eight characters. */
    static Map<String, Object> wuXingFenBu(EightChar ec) {
        int[] counts = elementCounts(ec);
        Map<String, Object> fenBu = new LinkedHashMap<>();
        String[] keys = {"mu", "huo", "tu", "jin", "shui"};
        for (int i = 0; i < 5; i++) {
            fenBu.put(keys[i], counts[i] * 100 / 8);
        }
        return fenBu;
    }

    /** How many of the eight characters carry each element. */
    static int[] elementCounts(EightChar ec) {
        int[] counts = new int[5];
        for (String pillar : new String[]{ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime()}) {
            counts[elementIndex(LunarUtil.WU_XING_GAN.get(pillar.substring(0, 1)))]++;
            counts[elementIndex(LunarUtil.WU_XING_ZHI.get(pillar.substring(1, 2)))]++;
        }
        return counts;
    }

    static int elementIndex(String element) {
        return NamingRoutes.ELEMENTS.indexOf(element);
    }

    /** The element that the given one produces (木生火 …). */
    static int produces(int element) {
        return (element + 1) % 5;
    }

    /** One person's chart and the readings drawn from it. */
    static final class Chart {
        final String name;
        final boolean male;
        final Solar solar;
        final Lunar lunar;
        final EightChar ec;
        final int dayElement;
        /** How many of the eight characters carry each element. */
        final int[] counts;
        final boolean strong;
        /** 用神, 喜神, 闲神, 仇神, 忌神 as element indexes. */
        final int[] gods = new int[5];

        private Chart(String name, boolean male, int y, int m, int d, int h) {
            this.name = name;
            this.male = male;
            // The pillars, the strength and the favourable elements are the ones the chart endpoint gives.
            NamingRoutes.Birth birth = new NamingRoutes.Birth(y, m, d, h, male);
            this.solar = birth.solar;
            this.lunar = birth.lunar;
            this.ec = birth.eightChar;
            this.counts = elementCounts(ec);
            dayElement = birth.dayElement;
            strong = birth.strong;
            gods[0] = birth.yong;
            gods[1] = birth.xi;
            gods[2] = birth.xian;
            gods[3] = birth.chou;
            gods[4] = birth.ji;
        }

        /** birthday: yyyyMMddHH or yyyy-MM-dd HH; gender: male or female. */
        static Chart parse(String name, String gender, String birthday) {
            if (name == null || gender == null || birthday == null) {
                return null;
            }
            String digits = birthday.replaceAll("[^0-9]", "");
            if (digits.length() < 10) {
                return null;
            }
            return new Chart(name, "male".equals(gender), Integer.parseInt(digits.substring(0, 4)),
                    Integer.parseInt(digits.substring(4, 6)), Integer.parseInt(digits.substring(6, 8)), Integer.parseInt(digits.substring(8, 10)));
        }

        String el(int index) {
            return String.valueOf(NamingRoutes.ELEMENTS.charAt(index));
        }

        String xiYong() {
            return el(gods[0]) + "、" + el(gods[1]);
        }

        String[] pillars() {
            return new String[]{ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime()};
        }

        int zhiIndex(String zhi) {
            return Arrays.asList(ZHI).indexOf(zhi);
        }

        String shiShenOf(String gan) {
            return LunarUtil.SHI_SHEN_GAN.get(ec.getDayGan() + gan);
        }

        /** The ten god that stands for the spouse: wealth for a man, authority for a woman. */
        int spouseElement() {
            return male ? NamingRoutes.controlled(dayElement) : NamingRoutes.controlling(dayElement);
        }

        String shengXiao(int zhi) {
            return SHENG_XIAO[(zhi + 12) % 12];
        }

        List<String> shengXiaoList(int... zhis) {
            List<String> list = new ArrayList<>();
            for (int zhi : zhis) {
                list.add(shengXiao(zhi));
            }
            return list;
        }

        /** Years from the given one on whose branch matches one of the wanted branches. */
        List<String> yearsWithBranch(int fromYear, int count, int... branches) {
            List<String> years = new ArrayList<>();
            for (int y = fromYear; y < fromYear + 12 && years.size() < count; y++) {
                int zhi = Math.floorMod(y - 4, 12);
                for (int b : branches) {
                    if (zhi == Math.floorMod(b, 12)) {
                        years.add(String.valueOf(y));
                    }
                }
            }
            return years;
        }

        String yearGanZhi(int year) {
            return Lunar.fromYmd(year, 6, 1).getYearInGanZhi();
        }

        Map<String, Object> xingGe() {
            Map<String, Object> xingGe = new LinkedHashMap<>();
            xingGe.put("xing_ge_fen_xi", Map.of("fen_xi", Arrays.asList(
                    "日主" + ec.getDayGan() + el(dayElement) + "，生于" + ec.getMonthZhi() + "月，八字" + (strong ? "身强" : "身弱") + "。",
                    PERSONALITY[dayElement])));
            Map<String, Object> zhenShi = new LinkedHashMap<>();
            zhenShi.put("biao_ti", "真实的您：" + el(dayElement) + "型性格");
            zhenShi.put("fen_xi", Arrays.asList(name + "的八字中" + el(dayElement) + "有" + counts[dayElement] + "个，" + PERSONALITY[dayElement]));
            zhenShi.put("biao_xian", Arrays.asList(strong ? "主见强，喜欢按自己的方式做事。" : "善于倾听，重视身边人的意见。"));
            zhenShi.put("jian_yi", Arrays.asList(STRENGTH_ADVICE[dayElement]));
            xingGe.put("zhen_shi_de_nin", zhenShi);
            Map<String, Object> yinXiang = new LinkedHashMap<>();
            yinXiang.put("biao_ti", "别人眼中的您");
            yinXiang.put("kan_fa", Arrays.asList(IMPRESSION[dayElement]));
            yinXiang.put("biao_xian", Arrays.asList("月柱十神为" + ec.getMonthShiShenGan() + "，" + meaningOf(ec.getMonthShiShenGan())));
            yinXiang.put("jian_yi", Arrays.asList("多展现" + el(gods[0]) + "的特质，会让人对您印象更好。"));
            xingGe.put("bie_ren_yin_xiang", yinXiang);
            Map<String, Object> youShi = new LinkedHashMap<>();
            youShi.put("you_shi", Arrays.asList("时柱十神为" + ec.getTimeShiShenGan() + "，" + meaningOf(ec.getTimeShiShenGan())));
            youShi.put("jian_yi", Arrays.asList("适合从事" + INDUSTRIES[gods[0]] + "等与" + el(gods[0]) + "相关的领域。"));
            xingGe.put("wo_de_you_shi", youShi);
            return xingGe;
        }

        String meaningOf(String shiShen) {
            int index = Arrays.asList(SHI_SHEN_NAMES).indexOf(shiShen);
            return index < 0 ? "" : SHI_SHEN_MEANING[index];
        }

        int wealthCount() {
            return counts[NamingRoutes.controlled(dayElement)];
        }

        Map<String, Object> caiYun(int year) {
            Map<String, Object> caiYun = new LinkedHashMap<>();
            String gz = yearGanZhi(year);
            caiYun.put("cai_wei", "您的财位在" + DIRECTIONS[gods[0]] + "，宜在此方位摆放" + COLORS[gods[0]] + "的物品。");
            caiYun.put("xian_tian_cai_yun", "八字中财星（" + el(NamingRoutes.controlled(dayElement)) + "）有" + wealthCount() + "个，"
                    + (wealthCount() >= 2 ? "先天财运较旺，善于把握赚钱机会。" : "先天财运平稳，宜靠勤劳与积累致富。"));
            caiYun.put("zong_ti", year + "年为" + gz + "年，流年天干为您的" + shiShenOf(gz.substring(0, 1)) + "，" + meaningOf(shiShenOf(gz.substring(0, 1))));
            caiYun.put("zhu_yi_shi_xiang", "忌神为" + el(gods[4]) + "，" + el(gods[4]) + "旺的月份投资需谨慎。");
            caiYun.put("cai_fu_fen_xi", Arrays.asList(strong ? "身强能担财，适合主动开拓财源。" : "身弱财多，宜稳健理财，量力而行。"));
            caiYun.put("tou_zi_fang_xiang", Arrays.asList("可关注" + INDUSTRIES[gods[0]] + "等行业。"));
            return caiYun;
        }

        Map<String, Object> shiYe(int year, String baseUrl) {
            Map<String, Object> shiYe = new LinkedHashMap<>();
            String officer = el(NamingRoutes.controlling(dayElement));
            shiYe.put("shi_ye_cheng_jiu", "官星（" + officer + "）有" + counts[NamingRoutes.controlling(dayElement)] + "个，"
                    + (counts[NamingRoutes.controlling(dayElement)] >= 2 ? "有管理与领导的潜质，事业容易有成。" : "凭专业与技能立身，事业稳中有进。"));
            shiYe.put("fa_zhan_zhi_ye", Arrays.asList("适合从事" + INDUSTRIES[gods[0]] + "。", "其次可考虑" + INDUSTRIES[gods[1]] + "。"));
            shiYe.put("zhi_ye_fang_xiang", "宜往" + DIRECTIONS[gods[0]] + "发展。");
            String gz = yearGanZhi(year);
            shiYe.put("jin_qi_shi_ye_yun", year + "年（" + gz + "）流年" + shiShenOf(gz.substring(0, 1)) + "，" + meaningOf(shiShenOf(gz.substring(0, 1))));
            int yearZhi = zhiIndex(ec.getYearZhi());
            List<Map<String, Object>> guiRen = new ArrayList<>();
            for (int zhi : new int[]{yearZhi + 4, yearZhi + 8, 1 - yearZhi}) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("sheng_xiao", shengXiao(Math.floorMod(zhi, 12)));
                item.put("photo_url", baseUrl + "/img/shengxiao_" + Math.floorMod(zhi, 12) + ".png?w=96&h=96");
                guiRen.add(item);
            }
            shiYe.put("san_cai_gui_ren", guiRen);
            return shiYe;
        }

        Map<String, Object> jianKang() {
            int weakest = 0;
            for (int i = 1; i < 5; i++) {
                if (counts[i] < counts[weakest]) {
                    weakest = i;
                }
            }
            Map<String, Object> jianKang = new LinkedHashMap<>();
            StringBuilder spread = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                spread.append(el(i)).append(counts[i]);
            }
            jianKang.put("zhai_yao", "五行分布：" + spread + "，" + el(weakest) + "最弱，需留意" + ORGANS[weakest] + "的保养。");
            jianKang.put("yi_huan_ji_bing", ORGANS[weakest] + "方面的疾病。");
            jianKang.put("yi_fa_zheng_zhuang", SYMPTOMS[weakest] + "。");
            jianKang.put("bao_chi_jian_kang", Arrays.asList("多吃" + COLORS[weakest] + "的食物。", "作息规律，适度运动。", "保持心情舒畅。"));
            jianKang.put("sheng_huo_qi_ju", "居住与办公宜朝向" + DIRECTIONS[gods[0]] + "。");
            jianKang.put("ri_gan", el(dayElement));
            return jianKang;
        }

        Map<String, Object> hunLian(int year, String baseUrl) {
            int dayZhi = zhiIndex(ec.getDayZhi());
            int yearZhi = zhiIndex(ec.getYearZhi());
            // 桃花: 申子辰见酉, 寅午戌见卯, 巳酉丑见午, 亥卯未见子.
            int taoHua = new int[]{9, 6, 3, 0}[dayZhi % 4];
            int liuHe = Math.floorMod(1 - dayZhi, 12);
            Map<String, Object> hunLian = new LinkedHashMap<>();
            Map<String, Object> jianYi = new LinkedHashMap<>();
            jianYi.put("ai_qing_fen_xi", Arrays.asList("夫妻宫坐" + ec.getDayZhi() + "，" + (ec.getDayShiShenZhi().isEmpty() ? "" : "藏" + ec.getDayShiShenZhi().get(0) + "，")
                    + (counts[spouseElement()] > 0 ? "感情缘分来得较早，重视承诺。" : "感情缘分来得较晚，宁缺毋滥。")));
            jianYi.put("xi_yong_shen", xiYong());
            List<Map<String, Object>> hunPei = new ArrayList<>();
            for (int partner : new int[]{gods[0], produces(gods[0])}) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("nv_yong_shen", male ? el(partner) : el(gods[0]));
                item.put("nan_yong_shen", male ? el(gods[0]) : el(partner));
                item.put("fen_xi", partner == gods[0] ? "用神相同，志趣相投，相处融洽。" : "用神相生，彼此扶持，感情长久。");
                hunPei.add(item);
            }
            jianYi.put("wu_xing_hun_pei", hunPei);
            Map<String, Object> shengXiao = new LinkedHashMap<>();
            shengXiao.put("shi_he_sheng_xiao", shengXiao(Math.floorMod(1 - yearZhi, 12)));
            shengXiao.put("shang_shang_deng", shengXiaoList(yearZhi + 4, yearZhi + 8));
            shengXiao.put("shang_deng", shengXiaoList(1 - yearZhi));
            shengXiao.put("zhong_deng", shengXiaoList(yearZhi));
            shengXiao.put("zhong_xia_deng", shengXiaoList(yearZhi + 3, yearZhi + 9));
            shengXiao.put("xia_deng", shengXiaoList(7 - yearZhi));
            shengXiao.put("xia_xia_deng", shengXiaoList(yearZhi + 6));
            jianYi.put("hun_pei_sheng_xiao_nian_fen", shengXiao);
            hunLian.put("hun_lian_jian_yi", jianYi);
            Map<String, Object> taoHuaInfo = new LinkedHashMap<>();
            List<Map<String, Object>> items = new ArrayList<>();
            String[] pillarNames = {"年柱", "月柱", "日柱", "时柱"};
            String[] pillars = pillars();
            for (int i = 0; i < 4; i++) {
                if (zhiIndex(pillars[i].substring(1)) == taoHua) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("hua_ming", i < 2 ? "墙内桃花" : "墙外桃花");
                    item.put("jian_jie", pillarNames[i] + "见桃花" + ZHI[taoHua] + "，" + (i < 2 ? "多在熟人圈中结缘。" : "易在外结识异性。"));
                    item.put("photo_url", baseUrl + "/img/taohua_" + i + ".png?w=96&h=96");
                    items.add(item);
                }
            }
            taoHuaInfo.put("fen_xi", items.isEmpty() ? "命中桃花为" + ZHI[taoHua] + "，原局未见，逢" + ZHI[taoHua] + "年桃花运旺。"
                    : "命带桃花" + ZHI[taoHua] + "，异性缘佳。");
            taoHuaInfo.put("tao_hua", items);
            hunLian.put("lian_ai_tao_hua", taoHuaInfo);
            Map<String, Object> ganQing = new LinkedHashMap<>();
            ganQing.put("gan_qing_hun_yin_fen_xi", Arrays.asList("配偶星为" + el(spouseElement()) + "，原局有" + counts[spouseElement()] + "个。",
                    strong ? "您个性较强，婚后宜多体谅对方。" : "您较依赖伴侣，宜找性格稳重的另一半。"));
            int spouseZhiElement = elementIndex(LunarUtil.WU_XING_ZHI.get(ec.getDayZhi()));
            ganQing.put("wai_mao", "另一半" + new String[]{"身材修长，气质清秀", "面色红润，活泼大方", "体态敦厚，五官端正",
                    "皮肤白皙，轮廓分明", "眉目灵动，身形圆润"}[spouseZhiElement] + "。");
            ganQing.put("xing_ge", "另一半" + PERSONALITY[spouseZhiElement]);
            hunLian.put("gan_qing_hun_yin", ganQing);
            Map<String, Object> lianAi = new LinkedHashMap<>();
            lianAi.put("jiao_hao_nian_fen", yearsWithBranch(year, 2, taoHua, liuHe));
            lianAi.put("yi_ban_nian_fen", yearsWithBranch(year, 2, dayZhi + 4, dayZhi + 8));
            hunLian.put("lian_ai_shi_ji", lianAi);
            Map<String, Object> jieHun = new LinkedHashMap<>();
            jieHun.put("jiao_hao_nian_fen", yearsWithBranch(year, 2, liuHe, dayZhi + 4));
            jieHun.put("yi_ban_nian_fen", yearsWithBranch(year, 2, taoHua, dayZhi + 8));
            hunLian.put("jie_hun_shi_ji", jieHun);
            return hunLian;
        }

        /** The reading of a period whose pillar is ganZhi: its stem's ten god and how its element sits with the chart. */
        Map<String, Object> fortune(String title, String ganZhi) {
            String shiShen = shiShenOf(ganZhi.substring(0, 1));
            int element = elementIndex(LunarUtil.WU_XING_GAN.get(ganZhi.substring(0, 1)));
            boolean helpful = element == gods[0] || element == gods[1];
            boolean harmful = element == gods[3] || element == gods[4];
            int branch = zhiIndex(ganZhi.substring(1, 2));
            int dayZhi = zhiIndex(ec.getDayZhi());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", title);
            data.put("zheng_ti", "流" + ganZhi + "，天干为您的" + shiShen + "，" + meaningOf(shiShen)
                    + (helpful ? "五行为喜用，整体运势顺遂。" : harmful ? "五行为忌，凡事宜稳。" : "运势平稳。"));
            data.put("gan_qing", Math.floorMod(branch + dayZhi, 12) == 1 ? "地支与夫妻宫相合，感情融洽，单身者易遇良缘。"
                    : Math.floorMod(branch - dayZhi, 12) == 6 ? "地支冲夫妻宫，感情多波折，宜多沟通。" : "感情平稳，宜用心经营。");
            data.put("shi_ye", element == NamingRoutes.controlling(dayElement) ? "官星当值，工作上易得重用。" : "工作按部就班，宜积累实力。");
            data.put("cai_fu", element == NamingRoutes.controlled(dayElement) ? "财星当值，收入有增长的机会。" : "财运平平，宜量入为出。");
            data.put("jian_kang", "注意" + ORGANS[gods[4]] + "的保养。");
            return data;
        }

        Map<String, Object> mingGong() {
            String mingGong = ec.getMingGong();
            int star = zhiIndex(mingGong.substring(1));
            Map<String, Object> map = new LinkedHashMap<>();
            String hour = solar.getHour() == 0 ? "零时" : solar.getHour() + "时";
            map.put("ming_gong_jie_xi", "您生于" + lunar.getMonthInChinese() + "月" + hour + "，命宫在" + mingGong + "（" + ec.getMingGongNaYin() + "）。");
            map.put("gong_heng_xing_yao", "命宫主星为" + MING_GONG_STARS[star] + "，" + MING_GONG_STAR_TEXT[star]);
            map.put("gong_wei_mi_mi", "身宫在" + ec.getShenGong() + "，胎元" + ec.getTaiYuan() + "，宜多接近" + el(gods[0]) + "的环境。");
            return map;
        }

        Map<String, Object> shiShen() {
            String[] pillars = pillars();
            String[] stemGods = {ec.getYearShiShenGan(), ec.getMonthShiShenGan(), ec.getDayShiShenGan(), ec.getTimeShiShenGan()};
            List<List<String>> hidden = Arrays.asList(ec.getYearShiShenZhi(), ec.getMonthShiShenZhi(), ec.getDayShiShenZhi(), ec.getTimeShiShenZhi());
            String[] keys = {"nian_zhu", "yue_zhu", "ri_zhu", "shi_zhu"};
            String[] names = {"年柱", "月柱", "日柱", "时柱"};
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < 4; i++) {
                List<String> lines = new ArrayList<>();
                lines.add("<b>" + names[i] + " " + pillars[i] + "</b><br/>");
                lines.add(i == 2 ? "天干为日主" + ec.getDayGan() + "，代表您自己。<br/>" : "天干为" + stemGods[i] + "，" + meaningOf(stemGods[i]) + "<br/>");
                lines.add("地支藏" + String.join("、", hidden.get(i)) + "。");
                map.put(keys[i], lines);
            }
            return map;
        }

        Map<String, Object> diShi() {
            String[] stages = {ec.getYearDiShi(), ec.getMonthDiShi(), ec.getDayDiShi(), ec.getTimeDiShi()};
            String[] keys = {"you_nian_shi_qi", "qing_nian_shi_qi", "zhong_nian_shi_qi", "wan_nian_shi_qi"};
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < 4; i++) {
                map.put(keys[i], "地势为" + stages[i] + "，" + DI_SHI_MEANING.get(stages[i]) + "。");
            }
            map.put("kai_yun_ji_se", COLORS[gods[0]] + "、" + COLORS[gods[1]]);
            map.put("mei_yun_xiong_se", COLORS[gods[4]]);
            return map;
        }
    }
}
