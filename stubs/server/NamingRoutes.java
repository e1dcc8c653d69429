// Stand-in for the names and BaZi servers: the BaZi chart, the names for a family name and the name analyses, computed from the birth data sent with cn.6tail lunar.
package server;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.eightchar.DaYun;
import com.nlf.calendar.eightchar.LiuNian;
import com.nlf.calendar.eightchar.LiuYue;
import com.nlf.calendar.eightchar.Yun;
import com.nlf.calendar.util.LunarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * /algorithm/v2/bazi/base: the BaZi chart, favourable elements and luck pillars of a birth.
 * /algorithm/v2/qiming: given names whose characters' elements suit the birth.
 * /algorithm/v1/jieming: the ZiXing (characters) or ShengXiao (zodiac) part of a name analysis.
 */
final class NamingRoutes implements StandInServer.Routes {

    /** The five elements in the order each generates the next. */
    static final String ELEMENTS = "木火土金水";

    /**
     * The characters names are made of: character, pinyin, element, strokes, who it suits
     * (m boy, f girl, n both) and meaning.
     */
    private static final String[] NAME_CHARS = {
            "林|lín|木|8|n|树木成林，喻栋梁之材", "森|sēn|木|12|m|树木繁茂，生机勃勃", "楠|nán|木|13|n|楠木坚实，喻可靠之材",
            "梓|zǐ|木|11|n|梓木良材，喻故乡与栋梁", "杰|jié|木|12|m|才能出众，超群杰出", "桐|tóng|木|10|n|梧桐高洁，引凤来栖",
            "芊|qiān|木|9|f|草木茂盛，清新秀美", "若|ruò|木|11|f|香草之名，温婉如玉", "柏|bǎi|木|9|m|松柏常青，坚贞不屈",
            "彬|bīn|木|11|m|文质彬彬，温文尔雅",
            "炎|yán|火|8|m|火光旺盛，热情奔放", "煜|yù|火|13|m|照耀光明，前程辉煌", "昊|hào|火|8|m|昊天广大，胸怀宽广",
            "晴|qíng|火|12|f|雨过天晴，明朗开怀", "灿|càn|火|17|n|光彩灿烂，前途光明", "彤|tóng|火|7|f|红彤喜庆，热情活泼",
            "曦|xī|火|20|f|晨光初照，温暖希望", "朗|lǎng|火|11|m|明亮开朗，心胸豁达", "晓|xiǎo|火|16|n|天晓明理，聪慧通达",
            "宇|yǔ|土|6|m|屋宇宏大，气度不凡", "安|ān|土|6|n|平安喜乐，安康顺遂", "远|yuǎn|土|17|m|志向远大，前程万里",
            "培|péi|土|11|m|培育栽植，厚积薄发", "恩|ēn|土|10|n|感恩知报，仁厚宽和", "怡|yí|土|9|f|和悦怡然，心情舒畅",
            "佑|yòu|土|7|n|天佑吉祥，福泽深厚", "坤|kūn|土|8|n|大地厚德，包容万物", "韵|yùn|土|19|f|风韵雅致，气质出众",
            "铭|míng|金|14|m|铭记于心，品行坚定", "锦|jǐn|金|16|n|锦绣前程，华美多彩", "诗|shī|金|13|f|诗书气韵，才情横溢",
            "瑞|ruì|金|14|n|祥瑞吉兆，福气绵长", "钧|jūn|金|12|m|千钧之力，稳重有为", "思|sī|金|9|n|深思熟虑，聪明睿智",
            "舒|shū|金|12|f|舒展自在，从容大方", "晨|chén|金|11|n|清晨朝气，充满希望", "珊|shān|金|10|f|珊瑚珍宝，秀美珍贵",
            "睿|ruì|金|14|m|睿智通达，目光长远",
            "涵|hán|水|12|n|包容涵养，胸襟宽广", "泽|zé|水|17|m|恩泽深厚，润泽四方", "浩|hào|水|11|m|浩然正气，气势宏大",
            "沐|mù|水|8|n|沐浴恩泽，清新洁净", "雨|yǔ|水|8|f|雨露滋润，温柔细腻", "潇|xiāo|水|20|m|潇洒俊逸，自在不羁",
            "淑|shū|水|12|f|贤淑美好，温良娴静", "子|zǐ|水|3|n|君子之风，谦和有礼", "瀚|hàn|水|20|m|浩瀚广博，学识渊深",
            "雯|wén|水|12|f|云彩成纹，文采斐然"
    };

    /** Common family names: character, pinyin, element, strokes. */
    private static final String[] FAMILY_CHARS = {
            "王|wáng|土|4", "李|lǐ|木|7", "张|zhāng|火|11", "刘|liú|金|15", "陈|chén|火|16", "杨|yáng|木|13",
            "黄|huáng|土|12", "赵|zhào|火|14", "吴|wú|木|7", "周|zhōu|金|8", "徐|xú|金|10", "孙|sūn|金|10",
            "马|mǎ|水|10", "朱|zhū|木|6", "胡|hú|土|11", "郭|guō|木|15", "何|hé|水|7", "高|gāo|木|10",
            "罗|luó|火|20", "郑|zhèng|火|19", "梁|liáng|木|11", "谢|xiè|金|17", "宋|sòng|金|7", "唐|táng|火|10",
            "许|xǔ|木|11", "韩|hán|水|17", "冯|féng|水|12", "邓|dèng|火|19", "曹|cáo|金|11", "欧阳|ōuyáng|土|23"
    };

    /** Most names one request answers. */
    private static final int MAX_NAMES = 30;

    @Override
    public void register(StandInServer server) {
        server.route("/algorithm/v2/bazi/base", this::baziBase);
        server.route("/algorithm/v2/qiming", this::names);
        server.route("/algorithm/v1/jieming", this::analysis);
    }

    // ---------------------------------------------------------------- BaZi

    /** One birth: its lunar date, eight characters and favourable elements. */
    static final class Birth {
        final Solar solar;
        final Lunar lunar;
        final EightChar eightChar;
        final boolean male;
        /** The day master's element. */
        final int dayElement;
        final boolean strong;
        /** 用神, 喜神, 闲神, 仇神, 忌神 as element indexes. */
        final int yong, xi, xian, chou, ji;

        Birth(int year, int month, int day, int hour, boolean male) {
            this.solar = Solar.fromYmdHms(year, month, day, hour, 0, 0);
            this.lunar = solar.getLunar();
            this.eightChar = lunar.getEightChar();
            this.male = male;
            this.dayElement = ELEMENTS.indexOf(LunarUtil.WU_XING_GAN.get(eightChar.getDayGan()));
            this.strong = isStrong();
            // A strong day master wants its strength spent on wealth, a weak one wants its own
            // element. The rest follow: 喜 generates 用, 忌 controls 用, 仇 generates 忌.
            this.yong = strong ? controlled(dayElement) : dayElement;
            this.xi = generating(yong);
            this.ji = controlling(yong);
            this.chou = generating(ji);
            this.xian = 10 - yong - xi - ji - chou;
        }

        /**
         * Weighs the stems (1 each), the branches' main qi (1 each, the month branch 2) and their
         * other hidden stems (0.5 each): strong when the day master's own and generating elements
         * hold at least half.
         */
        private boolean isStrong() {
            String[] gans = {eightChar.getYearGan(), eightChar.getMonthGan(), eightChar.getTimeGan()};
            String[] zhis = {eightChar.getYearZhi(), eightChar.getMonthZhi(), eightChar.getDayZhi(), eightChar.getTimeZhi()};
            double support = 0;
            double total = 0;
            for (String gan : gans) {
                double w = 1;
                total += w;
                if (supports(ELEMENTS.indexOf(LunarUtil.WU_XING_GAN.get(gan)))) support += w;
            }
            for (int i = 0; i < zhis.length; i++) {
                List<String> hidden = LunarUtil.ZHI_HIDE_GAN.get(zhis[i]);
                for (int j = 0; j < hidden.size(); j++) {
                    double w = j == 0 ? (i == 1 ? 2 : 1) : 0.5;
                    total += w;
                    if (supports(ELEMENTS.indexOf(LunarUtil.WU_XING_GAN.get(hidden.get(j))))) support += w;
                }
            }
            return support * 2 >= total;
        }

        private boolean supports(int element) {
            return element == dayElement || element == generating(dayElement);
        }

        String solarText() {
            return String.format("%d年%d月%d日 %d时", solar.getYear(), solar.getMonth(), solar.getDay(), solar.getHour());
        }

        /** The lunar year (in stems and branches), month and day. */
        String lunarDate() {
            return lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
        }

        String element(int index) {
            return String.valueOf(ELEMENTS.charAt(index));
        }

        /** The ten god a stem is to the day master. */
        String shiShen(String gan) {
            return LunarUtil.SHI_SHEN_GAN.get(eightChar.getDayGan() + gan);
        }
    }

    static int generating(int element) {
        return (element + 4) % 5;
    }

    static int controlling(int element) {
        return (element + 3) % 5;
    }

    static int controlled(int element) {
        return (element + 2) % 5;
    }

    /** Reads "yyyy-MM-dd HH" (or "yyyy-MM-dd" with the hour apart); null when malformed. */
    static int[] parseBirthday(String birthday, String hour) {
        if (birthday == null) return null;
        String[] parts = birthday.trim().split("[-\\s:]+");
        if (parts.length < 3) return null;
        try {
            int h = parts.length > 3 ? Integer.parseInt(parts[3]) : (hour == null || hour.isEmpty() ? 0 : Integer.parseInt(hour.trim()));
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), h};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "male", "1" and the like are a boy; anything else a girl. */
    static boolean isMale(String gender) {
        return "male".equalsIgnoreCase(gender) || "1".equals(gender);
    }

    private static Birth birth(StandInServer.Request request, String genderParam) {
        int[] b = parseBirthday(request.param("birthday"), request.param("hour"));
        return b == null ? null : new Birth(b[0], b[1], b[2], b[3], isMale(request.param(genderParam)));
    }

    private StandInServer.Response baziBase(StandInServer.Request request) {
        Birth birth = birth(request, "gender");
        if (birth == null) {
            return StandInServer.Response.error(400, "birthday must be yyyy-MM-dd HH");
        }
        String filter = request.param("filter");
        List<String> parts = filter == null || filter.isEmpty() || filter.equals("all")
                ? Arrays.asList("baseinfo", "bazipaipan", "dalvino", "wuxing", "dayun")
                : Arrays.asList(filter.split(","));
        EightChar ec = birth.eightChar;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gender", birth.male ? 1 : 0);
        if (parts.contains("baseinfo")) {
            data.put("name", request.param("name") == null ? "" : request.param("name"));
            data.put("genderText", birth.male ? "乾造（男）" : "坤造（女）");
            data.put("solarText", birth.solarText());
            data.put("lunarText", birth.lunarDate() + " " + birth.lunar.getTimeZhi() + "时");
            data.put("shengXiaoText", birth.lunar.getYearShengXiao());
            data.put("taiYuan", ec.getTaiYuan());
            data.put("riKong", ec.getDayXunKong());
            data.put("mingGong", ec.getMingGong());
            data.put("riZhuWangRuo", birth.strong ? "身强" : "身弱");
        }
        if (parts.contains("bazipaipan")) {
            Map<String, Object> pan = new LinkedHashMap<>();
            pan.put("qianZao", pillars(ec.getYearGan() + "#" + ec.getYearZhi(), ec.getMonthGan() + "#" + ec.getMonthZhi(),
                    ec.getDayGan() + "#" + ec.getDayZhi(), ec.getTimeGan() + "#" + ec.getTimeZhi()));
            pan.put("wuXing", pillars(ec.getYearWuXing().replaceAll("(.)(.)", "$1#$2"), ec.getMonthWuXing().replaceAll("(.)(.)", "$1#$2"),
                    ec.getDayWuXing().replaceAll("(.)(.)", "$1#$2"), ec.getTimeWuXing().replaceAll("(.)(.)", "$1#$2")));
            pan.put("zangGan", pillars(String.join("#", ec.getYearHideGan()), String.join("#", ec.getMonthHideGan()),
                    String.join("#", ec.getDayHideGan()), String.join("#", ec.getTimeHideGan())));
            pan.put("shiShen", pillars(ec.getYearShiShenGan(), ec.getMonthShiShenGan(), ec.getDayShiShenGan(), ec.getTimeShiShenGan()));
            pan.put("zhiShen", pillars(String.join("#", ec.getYearShiShenZhi()), String.join("#", ec.getMonthShiShenZhi()),
                    String.join("#", ec.getDayShiShenZhi()), String.join("#", ec.getTimeShiShenZhi())));
            pan.put("naYin", pillars(ec.getYearNaYin(), ec.getMonthNaYin(), ec.getDayNaYin(), ec.getTimeNaYin()));
            pan.put("diShi", pillars(ec.getYearDiShi(), ec.getMonthDiShi(), ec.getDayDiShi(), ec.getTimeDiShi()));
            pan.put("kongWang", pillars(ec.getYearXunKong(), ec.getMonthXunKong(), ec.getDayXunKong(), ec.getTimeXunKong()));
            data.put("baZiPan", pan);
        }
        if (parts.contains("dalvino")) {
            data.put("yongShenText", birth.element(birth.yong));
            data.put("xiShenText", birth.element(birth.xi));
            data.put("xianShenText", birth.element(birth.xian));
            data.put("chouShenText", birth.element(birth.chou));
            data.put("jiShenText", birth.element(birth.ji));
            data.put("dalviNoText", "日主" + ec.getDayGan() + birth.element(birth.dayElement) + "，八字" + (birth.strong ? "偏强" : "偏弱")
                    + "，喜用神为" + birth.element(birth.yong) + "、" + birth.element(birth.xi));
        }
        if (parts.contains("wuxing")) {
            // The month branch's element is in season: 旺, and around the cycle 相 休 囚 死.
            int season = ELEMENTS.indexOf(LunarUtil.WU_XING_ZHI.get(ec.getMonthZhi()));
            String[] states = {"旺", "相", "死", "囚", "休"};
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                int element = (season + i) % 5;
                text.append(i == 0 ? "" : " ").append(ELEMENTS.charAt(element)).append(states[i]);
            }
            data.put("wangXiangXiuQiuSi", text.toString());
            data.put("wuXingFenBu", BaziRoutes.wuXingFenBu(ec));
        }
        if (parts.contains("dayun")) {
            Yun yun = ec.getYun(birth.male ? 1 : 0);
            data.put("mQidayunTv", "出生后" + yun.getStartYear() + "年" + yun.getStartMonth() + "个月" + yun.getStartDay() + "天起运");
            List<Map<String, Object>> daYuns = new ArrayList<>();
            for (DaYun daYun : yun.getDaYun()) {
                if (daYun.getGanZhi().isEmpty()) continue; // the years before the first luck pillar
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("startYear", daYun.getStartYear());
                d.put("tgdz", daYun.getGanZhi());
                List<Map<String, Object>> liuNians = new ArrayList<>();
                for (LiuNian liuNian : daYun.getLiuNian()) {
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("liuNianYear", liuNian.getYear());
                    n.put("age", liuNian.getAge());
                    n.put("tgdz", liuNian.getGanZhi());
                    n.put("shiShen", birth.shiShen(liuNian.getGanZhi().substring(0, 1)));
                    List<Map<String, Object>> liuYues = new ArrayList<>();
                    for (LiuYue liuYue : liuNian.getLiuYue()) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("tgdz", liuYue.getGanZhi());
                        liuYues.add(m);
                    }
                    n.put("liuYue", liuYues);
                    liuNians.add(n);
                }
                d.put("liuNian", liuNians);
                daYuns.add(d);
            }
            data.put("daYun", daYuns);
        }
        return LoginRoutes.ok(data);
    }

    static Map<String, String> pillars(String year, String month, String day, String hour) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("year", year);
        row.put("month", month);
        row.put("day", day);
        row.put("hour", hour);
        return row;
    }

    // ---------------------------------------------------------------- names

    /** A name character of the table. */
    static final class NameChar {
        final String zi, pinyin, element, meaning;
        final int strokes;
        final char gender;

        NameChar(String row) {
            String[] f = row.split("\\|");
            zi = f[0];
            pinyin = f[1];
            element = f[2];
            strokes = Integer.parseInt(f[3]);
            gender = f.length > 4 ? f[4].charAt(0) : 'n';
            meaning = f.length > 5 ? f[5] : "姓氏用字";
        }
    }

    static NameChar lookup(String zi) {
        for (String row : NAME_CHARS) {
            if (row.startsWith(zi + "|")) return new NameChar(row);
        }
        for (String row : FAMILY_CHARS) {
            if (row.startsWith(zi + "|")) return new NameChar(row);
        }
        return null;
    }

    /**
     * The names of one kind for a birth: "ji" (小吉) starts with a favourable element, "daji"
     * uses only 用神 and 喜神, "tuijian" pairs 用神 with 喜神, "tianjiang" uses only 用神; a
     * one-character name is one favourable character. Characters of the family name are left out,
     * and the order follows the request, so one request always gets the same names.
     */
    static List<String[]> pickNames(Birth birth, String familyName, boolean single, String field) {
        List<NameChar> yong = new ArrayList<>();
        List<NameChar> xi = new ArrayList<>();
        List<NameChar> xian = new ArrayList<>();
        for (String row : NAME_CHARS) {
            NameChar c = new NameChar(row);
            if (familyName.contains(c.zi) || c.gender == (birth.male ? 'f' : 'm')) continue;
            int element = ELEMENTS.indexOf(c.element);
            if (element == birth.yong) yong.add(c);
            else if (element == birth.xi) xi.add(c);
            else if (element == birth.xian) xian.add(c);
        }
        List<NameChar> good = new ArrayList<>(yong);
        good.addAll(xi);
        List<NameChar[]> pairs = new ArrayList<>();
        if (single) {
            for (NameChar c : "tianjiang".equals(field) ? yong : good) pairs.add(new NameChar[]{c});
        } else {
            List<NameChar> firsts = "tianjiang".equals(field) || "tuijian".equals(field) ? yong : good;
            List<NameChar> seconds;
            if ("tianjiang".equals(field)) {
                seconds = yong;
            } else if ("tuijian".equals(field)) {
                seconds = xi;
            } else if ("daji".equals(field)) {
                seconds = good;
            } else {
                seconds = new ArrayList<>(good);
                seconds.addAll(xian);
            }
            for (NameChar a : firsts) {
                for (NameChar b : seconds) {
                    if (a != b && !a.zi.equals(b.zi)) pairs.add(new NameChar[]{a, b});
                }
            }
        }
        java.util.Collections.shuffle(pairs, new Random((familyName + birth.solar.toYmdHms() + birth.male + field + single).hashCode()));
        List<String[]> names = new ArrayList<>();
        for (NameChar[] pair : pairs) {
            if (names.size() == MAX_NAMES) break;
            StringBuilder hanzi = new StringBuilder();
            StringBuilder wuxing = new StringBuilder();
            for (NameChar c : pair) {
                hanzi.append(c.zi);
                wuxing.append(c.element);
            }
            names.add(new String[]{hanzi.toString(), wuxing.toString()});
        }
        return names;
    }

    private StandInServer.Response names(StandInServer.Request request) {
        String familyName = request.param("family_name");
        Birth birth = birth(request, "gender");
        if (familyName == null || familyName.isEmpty() || birth == null) {
            return StandInServer.Response.error(400, "family_name and birthday (yyyy-MM-dd HH) are required");
        }
        boolean single = "1".equals(request.param("is_single"));
        String field = request.param("field") == null ? "ji" : request.param("field");
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] name : pickNames(birth, familyName, single, field)) {
            Map<String, String> n = new LinkedHashMap<>();
            n.put("hanzi", name[0]);
            n.put("wuxing", name[1]);
            list.add(n);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("name", list);
        return StandInServer.Response.json(answer);
    }

    // ---------------------------------------------------------------- analysis

    private StandInServer.Response analysis(StandInServer.Request request) {
        String type = request.param("type");
        String familyName = request.param("family_name");
        String givenName = request.param("given_name");
        Birth birth = birth(request, "sex");
        if (familyName == null || familyName.isEmpty() || givenName == null || givenName.isEmpty() || birth == null) {
            return StandInServer.Response.error(400, "family_name, given_name and birthday are required");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("ShengXiao".equals(type)) {
            answer.put("ShengXiao", shengXiao(birth, givenName));
        } else {
            answer.put("ZiXing", ziXing(birth, familyName, givenName));
        }
        return StandInServer.Response.json(answer);
    }

    /**
     * Pinyin, element, strokes and meaning of each character, and how well the given name's
     * elements suit the birth: 60 points, 10 for each 用神 or 喜神 character, 5 for each 闲神 and
     * 5 off for each 忌神 or 仇神, between 60 and 99.
     */
    static Map<String, Object> ziXing(Birth birth, String familyName, String givenName) {
        int score = 60;
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> family = new ArrayList<>();
        List<Map<String, Object>> given = new ArrayList<>();
        String full = familyName + givenName;
        for (int i = 0; i < full.length(); i++) {
            String zi = full.substring(i, i + 1);
            NameChar c = lookup(zi);
            boolean isGiven = i >= familyName.length();
            int element = c == null ? -1 : ELEMENTS.indexOf(c.element);
            String fit = "";
            if (isGiven && element >= 0) {
                if (element == birth.yong || element == birth.xi) {
                    score += 10;
                    fit = "，为八字喜用，有助命局";
                } else if (element == birth.xian) {
                    score += 5;
                    fit = "，为八字闲神，无碍命局";
                } else {
                    score -= 5;
                    fit = "，为八字忌用，宜搭配喜用之字";
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tvTitle", zi);
            row.put("tvpinyin", c == null ? "" : c.pinyin);
            row.put("tvWuxing", c == null ? "" : c.element);
            row.put("tvWuxingId", element + 1);
            row.put("tvjieShao", c == null ? "字库未收录此字" : c.meaning);
            row.put("tvContent", c == null ? "" : "笔画" + c.strokes + "画，五行属" + c.element + fit);
            rows.add(row);
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("word", zi);
            word.put("zi", zi);
            word.put("wuxing", c == null ? "" : c.element);
            (isGiven ? given : family).add(word);
        }
        score = Math.max(60, Math.min(99, score));
        Map<String, Object> common = new LinkedHashMap<>();
        common.put("solar_text", "公历");
        common.put("solar_value", birth.solarText());
        common.put("lunar_text", "农历");
        common.put("lunar_value", birth.lunarDate());
        common.put("sex_text", "性别");
        common.put("sex_value", birth.male ? "男" : "女");
        common.put("zonghescore_text", "综合评分");
        common.put("zonghescore_value", String.valueOf(score));
        common.put("familyname", family);
        common.put("givenname", given);
        Map<String, Object> scoreBean = new LinkedHashMap<>();
        scoreBean.put("scoreText", "字形音义评分");
        scoreBean.put("scoreValue", score);
        Map<String, Object> tips = new LinkedHashMap<>();
        tips.put("tip_text", "「" + full + "」与八字喜用（" + birth.element(birth.yong) + "、" + birth.element(birth.xi) + "）的契合度：");
        tips.put("tip_value", score + "分");
        Map<String, Object> ziXing = new LinkedHashMap<>();
        ziXing.put("commonInfo", common);
        ziXing.put("score", scoreBean);
        ziXing.put("tips", tips);
        ziXing.put("data", rows);
        return ziXing;
    }

    /**
     * The zodiac of the birth year, its allies (三合, 六合) and its clash (相冲), and for each
     * character of the given name whether its element helps or hurts the zodiac's branch element.
     */
    static Map<String, Object> shengXiao(Birth birth, String givenName) {
        String zhi = birth.lunar.getYearZhi();
        int index = "子丑寅卯辰巳午未申酉戌亥".indexOf(zhi);
        String animals = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
        String animal = animals.substring(index, index + 1);
        String sanHe = animals.charAt((index + 4) % 12) + "、" + animals.charAt((index + 8) % 12);
        // 六合 pairs 子丑, 寅亥, 卯戌, 辰酉, 巳申, 午未: the two indexes add up to 1 or 13.
        char liuHe = animals.charAt((13 - index) % 12);
        char chong = animals.charAt((index + 6) % 12);
        int zodiacElement = ELEMENTS.indexOf(LunarUtil.WU_XING_ZHI.get(zhi));
        StringBuilder html = new StringBuilder();
        html.append("生肖").append(animal).append("与").append(sanHe).append("三合，与").append(liuHe)
                .append("六合，起名宜用含这些生肖字根的字；与").append(chong).append("相冲，忌用含").append(chong).append("字根的字。<br/>");
        for (int i = 0; i < givenName.length(); i++) {
            String zi = givenName.substring(i, i + 1);
            NameChar c = lookup(zi);
            html.append("「").append(zi).append("」");
            if (c == null) {
                html.append("字库未收录，无法判断喜忌。");
                continue;
            }
            int element = ELEMENTS.indexOf(c.element);
            html.append("五行属").append(c.element).append("，");
            if (element == zodiacElement || generating(zodiacElement) == element) {
                html.append("生扶生肖，为喜用。");
            } else if (controlling(zodiacElement) == element) {
                html.append("克制生肖，宜慎用。");
            } else {
                html.append("与生肖平和。");
            }
        }
        Map<String, Object> tips = new LinkedHashMap<>();
        tips.put("shengXiaoInfo", "宝宝生肖属" + animal);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shengXiaoXi", html.toString());
        Map<String, Object> shengXiao = new LinkedHashMap<>();
        shengXiao.put("tips", tips);
        shengXiao.put("data", data);
        return shengXiao;
    }
}
