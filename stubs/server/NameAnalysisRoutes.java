// Stand-in for the name-analysis server: the analysis of a name and birth, pillars and lunar date from cn.6tail lunar.
package server;

import com.nlf.calendar.EightChar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /qmjm/xmxg/analyse: the full analysis of family_name + given_name for a birth (yyyyMMddHHmm,
 * solar) in the given year. The characters' pinyin, element and strokes come from the naming
 * table (NamingRoutes); from the strokes come the five grids (五格), each judged by the 81
 * numbers, and the grids' elements against the birth's favourable elements give the rest. A
 * refusal comes with a 5xx status, the one OkGo hands to onError, and its code: 40001 for a birth
 * that is not before the analysis year's end, 40000 for missing input.
 */
final class NameAnalysisRoutes implements StandInServer.Routes {

    /** The lucky numbers of the 81 numbers (八十一数理). */
    private static final List<Integer> LUCKY = Arrays.asList(1, 3, 5, 6, 7, 8, 11, 13, 15, 16, 17, 18, 21, 23, 24,
            25, 29, 31, 32, 33, 35, 37, 39, 41, 45, 47, 48, 52, 57, 61, 63, 65, 67, 68, 81);

    @Override
    public void register(StandInServer server) {
        server.route("/qmjm/xmxg/analyse", this::analyse);
    }

    /** The element of a grid number by its last digit: 1 2 wood, 3 4 fire, 5 6 earth, 7 8 metal, 9 0 water. */
    static int gridElement(int number) {
        return ((number + 9) % 10) / 2;
    }

    static boolean lucky(int number) {
        return LUCKY.contains((number - 1) % 80 + 1);
    }

    /** 天格, 人格, 地格, 外格, 总格 from the strokes of the family and given name. */
    static int[] grids(int[] family, int[] given) {
        int familySum = Arrays.stream(family).sum();
        int givenSum = Arrays.stream(given).sum();
        int tian = family.length == 1 ? familySum + 1 : familySum;
        int ren = family[family.length - 1] + given[0];
        int di = given.length == 1 ? givenSum + 1 : givenSum;
        int zong = familySum + givenSum;
        int wai = tian + di - ren;
        return new int[]{tian, ren, di, wai, zong};
    }

    private StandInServer.Response analyse(StandInServer.Request request) {
        String familyName = request.param("family_name");
        String givenName = request.param("given_name");
        String birthday = request.param("birthday");
        if (familyName == null || familyName.trim().isEmpty() || givenName == null || givenName.trim().isEmpty()
                || birthday == null || !birthday.matches("\\d{12}")) {
            return LoginRoutes.fail(40000, "请填写完整的姓名和出生日期");
        }
        familyName = familyName.trim();
        givenName = givenName.trim();
        int year = Integer.parseInt(birthday.substring(0, 4));
        String analysisYear = request.param("year");
        if (analysisYear != null && analysisYear.matches("\\d{4}") && year > Integer.parseInt(analysisYear)) {
            return LoginRoutes.fail(40001, "出生日期晚于测算年份，暂无法分析姓名，可先看看八字分析");
        }
        boolean male = NamingRoutes.isMale(request.param("gender"));
        NamingRoutes.Birth birth = new NamingRoutes.Birth(year, Integer.parseInt(birthday.substring(4, 6)),
                Integer.parseInt(birthday.substring(6, 8)), Integer.parseInt(birthday.substring(8, 10)), male);
        EightChar ec = birth.eightChar;

        String full = familyName + givenName;
        List<Map<String, Object>> words = new ArrayList<>();
        List<Map<String, Object>> explains = new ArrayList<>();
        int[] strokes = new int[full.length()];
        StringBuilder tones = new StringBuilder();
        StringBuilder pinyins = new StringBuilder();
        int fit = 0;
        for (int i = 0; i < full.length(); i++) {
            String zi = full.substring(i, i + 1);
            NamingRoutes.NameChar c = NamingRoutes.lookup(zi);
            strokes[i] = c == null ? 0 : c.strokes;
            String pinyin = c == null ? "" : c.pinyin;
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("zi", zi);
            word.put("word", pinyin);
            word.put("wuxing", c == null ? "" : c.element);
            word.put("bi_hua", strokes[i]);
            words.add(word);
            pinyins.append(i == 0 ? "" : " ").append(pinyin.isEmpty() ? zi : pinyin);
            tones.append(tone(pinyin));
            if (i >= familyName.length()) {
                int element = c == null ? -1 : NamingRoutes.ELEMENTS.indexOf(c.element);
                if (element == birth.yong || element == birth.xi) fit++;
                Map<String, Object> explain = new LinkedHashMap<>();
                explain.put("word", zi);
                explain.put("hanzi", c == null ? "<b>" + zi + "</b>：字库未收录此字"
                        : "<b>" + zi + "</b>（" + pinyin + "，" + c.strokes + "画）：" + c.meaning);
                explain.put("wuxing", c == null ? "五行未知" : "五行属" + c.element);
                explains.add(explain);
            }
        }
        int[] grid = grids(Arrays.copyOfRange(strokes, 0, familyName.length()),
                Arrays.copyOfRange(strokes, familyName.length(), strokes.length));
        String[] gridNames = {"天格", "人格", "地格", "外格", "总格"};
        List<Map<String, Object>> wuGe = new ArrayList<>();
        int luckyGrids = 0;
        for (int i = 0; i < 5; i++) {
            boolean good = lucky(grid[i]);
            if (good) luckyGrids++;
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("title", gridNames[i] + grid[i]);
            g.put("wu_xing", birth.element(gridElement(grid[i])));
            g.put("score", good ? 90 + grid[i] % 10 : 50 + grid[i] % 10);
            wuGe.add(g);
        }
        int tian = gridElement(grid[0]);
        int ren = gridElement(grid[1]);
        int di = gridElement(grid[2]);
        int points = luckyGrids + fit + (lucky(grid[1]) ? 1 : 0) + (lucky(grid[4]) ? 1 : 0);
        String level = points >= 7 ? "大吉" : points >= 5 ? "吉" : points >= 3 ? "半吉" : "凶";

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("shi_shen", NamingRoutes.pillars(ec.getYearShiShenGan(), ec.getMonthShiShenGan(), "日主", ec.getTimeShiShenGan()));
        info.put("word", words);
        Map<String, Object> jiXiong = new LinkedHashMap<>();
        jiXiong.put("title", "姓名吉凶评定");
        jiXiong.put("info", info);
        jiXiong.put("ping_yu", titled("字音评定", "「" + full + "」读作 " + pinyins + "，声调为" + tones
                + (tones.indexOf("平") >= 0 && tones.indexOf("仄") >= 0 ? "，平仄相间，读来抑扬顿挫。" : "，声调单一，读来略显平直。")));
        jiXiong.put("xi_yong_shen_dec", "八字日主" + ec.getDayGan() + birth.element(birth.dayElement) + (birth.strong ? "偏强" : "偏弱")
                + "，喜用神为" + birth.element(birth.yong) + "、" + birth.element(birth.xi) + "；名字中有" + fit + "个字合喜用。");
        jiXiong.put("explain", explains);
        jiXiong.put("sheng_xiao_xi_yong", titled("生肖喜用", "生肖属" + birth.lunar.getYearShengXiao()));
        jiXiong.put("level", level);
        jiXiong.put("we_chat", "");

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("xing_ming_ji_xiong_ping_ding", jiXiong);
        data.put("love", module("情感运势", 1, relation("人格", ren, "地格", di, birth),
                "人格代表自身，地格代表家庭与伴侣。", grid[2], "地格"));
        data.put("shi_ye", module("事业运势", 2, relation("天格", tian, "人格", ren, birth),
                "天格代表长辈与上司，人格代表自身。", grid[1], "人格"));
        data.put("tou_zi", module("投资理财", 3, "总格" + grid[4] + "数五行属" + birth.element(gridElement(grid[4])) + "。",
                "总格主一生财富与后运。", grid[4], "总格"));
        data.put("gui_ren", module("贵人运势", 4, "外格" + grid[3] + "数五行属" + birth.element(gridElement(grid[3])) + "。",
                "外格代表朋友与外缘。", grid[3], "外格"));
        data.put("ji_yu", module((analysisYear == null ? "" : analysisYear + "年") + "机遇", 5,
                "名字中有" + fit + "个字五行合八字喜用（" + birth.element(birth.yong) + "、" + birth.element(birth.xi) + "）。",
                fit > 0 ? "喜用得助，机遇来时易于把握。" : "名字未用喜用五行，机遇多需自身争取。", grid[0], "天格"));
        data.put("wu_ge_info", wuGe);
        Map<String, Object> self = new LinkedHashMap<>();
        self.put("username", full);
        self.put("gender", male ? "男" : "女");
        self.put("solar_text", birth.solarText());
        self.put("lunar_text", birth.lunarDate() + " " + birth.lunar.getTimeZhi() + "时");
        self.put("ba_zi", Arrays.asList(ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime()));
        Map<String, Object> yunShi = new LinkedHashMap<>();
        yunShi.put("self", self);
        data.put("yunshi", yunShi);
        return StandInServer.Response.json(data);
    }

    /** 平 for the first and second tones, 仄 for the third and fourth, by the pinyin's tone mark. */
    private static String tone(String pinyin) {
        for (char ch : pinyin.toCharArray()) {
            if ("āēīōūǖ".indexOf(ch) >= 0 || "áéíóúǘ".indexOf(ch) >= 0) return "平";
            if ("ǎěǐǒǔǚ".indexOf(ch) >= 0 || "àèìòùǜ".indexOf(ch) >= 0) return "仄";
        }
        return "";
    }

    private static Map<String, Object> titled(String title, String content) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("title", title);
        t.put("content", content);
        return t;
    }

    /** How the first grid's element stands to the second's: generating, controlling or alike. */
    private static String relation(String a, int ea, String b, int eb, NamingRoutes.Birth birth) {
        String text = a + "属" + birth.element(ea) + "，" + b + "属" + birth.element(eb) + "，";
        if (ea == eb) return text + "五行相同，彼此扶持。";
        if (NamingRoutes.generating(eb) == ea) return text + a + "生" + b + "，关系和顺。";
        if (NamingRoutes.generating(ea) == eb) return text + b + "生" + a + "，得人助力。";
        return text + "五行相克，宜多包容沟通。";
    }

    private static Map<String, Object> module(String title, int index, String head, String basis, int number, String gridName) {
        List<Map<String, Object>> description = new ArrayList<>();
        Map<String, Object> d1 = new LinkedHashMap<>();
        d1.put("title", title);
        d1.put("subtitle", "数理分析");
        d1.put("content", Arrays.asList(basis, gridName + number + "数为" + (lucky(number) ? "吉数，主顺遂有成。" : "凶数，宜稳中求进。")));
        description.add(d1);
        Map<String, Object> analysis = new LinkedHashMap<>();
        analysis.put("head", head);
        analysis.put("description", description);
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("title", title);
        module.put("index", index);
        module.put("data", analysis);
        return module;
    }
}
