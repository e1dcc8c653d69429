// Stand-in for the online-parameter and home-block servers: the endpoints the home page calls.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * /v2/app/parameter: the online parameters of an app id. /cesuan-ad/ad: the blocks of a page, by
 * page_id, with tiles whose images are placeholders under /img/ on this server.
 */
final class CoreRoutes implements StandInServer.Routes {

    /** Online parameters every app id gets. */
    private static final Map<String, String> PARAMS = new LinkedHashMap<>();

    static {
        PARAMS.put("index_ad_config", "{\"type\":\"fullScreenAd\"}");
    }

    /** The home page's id. */
    static final int HOME_PAGE = 151;

    @Override
    public void register(StandInServer server) {
        server.route("/v2/app/parameter", this::parameters);
        server.route("/cesuan-ad/ad", this::blocks);
        server.route("/img/*", this::image);
        server.route("/web/*", this::page);
    }

    private StandInServer.Response parameters(StandInServer.Request request) {
        String appId = request.param("appid");
        if (appId == null || appId.isEmpty()) {
            return StandInServer.Response.error(400, "appid is required");
        }
        Map<String, String> params = new LinkedHashMap<>(PARAMS);
        params.put("appid", appId);
        return StandInServer.Response.json(params);
    }

    private StandInServer.Response blocks(StandInServer.Request request) {
        String pageId = request.param("page_id");
        if (pageId == null || !pageId.matches("\\d+")) {
            return StandInServer.Response.error(400, "page_id is required");
        }
        int page = Integer.parseInt(pageId);
        List<Map<String, Object>> blocks = new ArrayList<>();
        if (page == HOME_PAGE) {
            homeBlocks(new Page(request.baseUrl, page), blocks);
        }
        return LoginRoutes.ok(blocks);
    }

    /** The home feed: a banner, grids of 4, 2 and 3 columns, a horizontal strip and a list. */
    private static void homeBlocks(Page p, List<Map<String, Object>> blocks) {
        Map<String, Object> banner = p.block("", "banner", 3, 345, 140, "8,4,15,15,0,0,0", null);
        p.tile(banner, "宝宝起名", 345, 140, module("name_get_name", "tuijian"), false);
        p.tile(banner, "姓名分析", 345, 140, module("name_analysis", ""), false);
        p.tile(banner, "八字精批", 345, 140, module("bazi_analysis", ""), false);
        blocks.add(banner);

        Map<String, Object> naming = p.block("起名服务", "home_naming", 2, 345, 32, "12,8,15,15,8,12,0", null);
        p.tile(naming, "小吉名", 56, 56, module("name_get_name", "xiaoji"), true);
        p.tile(naming, "大吉名", 56, 56, module("name_get_name", "daji"), true);
        p.tile(naming, "推荐吉名", 56, 56, module("name_get_name", "tuijian"), true);
        p.tile(naming, "天降吉名", 56, 56, module("name_get_name", "tianjiang"), true);
        blocks.add(naming);

        Map<String, Object> analysis = p.block("名字测评", "home_analysis", 1, 345, 32, "12,8,15,15,8,10,0", module("name_analysis", ""));
        p.tile(analysis, "姓名分析", 160, 72, module("name_analysis", ""), true);
        p.tile(analysis, "八字分析", 160, 72, module("bazi_analysis", ""), true);
        blocks.add(analysis);

        Map<String, Object> tools = p.block("更多工具", "home_tools", 4, 345, 32, "12,8,15,15,8,10,0", null);
        p.tile(tools, "八字姓名", 90, 64, module("bazi_name_analysis", ""), true);
        p.tile(tools, "我的收藏", 90, 64, module("name_collect", ""), true);
        p.tile(tools, "起名知识", 90, 64, web(p.base + "/web/knowledge"), true);
        blocks.add(tools);

        Map<String, Object> strip = p.block("热门推荐", "home_hot", 5, 345, 32, "12,8,15,15,8,0,10", null);
        p.tile(strip, "天降吉名", 100, 60, module("name_get_name", "tianjiang"), true);
        p.tile(strip, "大吉名", 100, 60, module("name_get_name", "daji"), true);
        p.tile(strip, "姓名分析", 100, 60, module("name_analysis", ""), true);
        p.tile(strip, "八字分析", 100, 60, module("bazi_analysis", ""), true);
        blocks.add(strip);

        Map<String, Object> articles = p.block("起名指南", "home_guide", 0, 345, 32, "12,16,15,15,8,10,0", web(p.base + "/web/guide"));
        p.tile(articles, "起名用字的讲究", 345, 72, web(p.base + "/web/guide?topic=1"), true);
        p.tile(articles, "五行与名字", 345, 72, web(p.base + "/web/guide?topic=2"), true);
        blocks.add(articles);
    }

    private static String[] module(String name, String data) {
        return new String[]{"model", "{\"modulename\":\"" + name + "\",\"data\":\"" + data + "\"}"};
    }

    private static String[] web(String url) {
        return new String[]{"internal-url", url};
    }

    /** Builds the blocks of one page for the host the app called. */
    private static final class Page {
        final String base;
        final int page;
        int nextId = 1;

        Page(String base, int page) {
            this.base = base;
            this.page = page;
        }

        Map<String, Object> block(String title, String flag, int layoutType, int width, int height,
                                  String margin, String[] more) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("id", page * 100 + nextId++);
            b.put("app_id", 1);
            b.put("version", "1");
            b.put("page_id", page);
            b.put("title", title);
            b.put("flag", flag);
            b.put("sort", nextId);
            b.put("img", "");
            b.put("width", width);
            b.put("height", height);
            b.put("margin", margin);
            b.put("layout_type", layoutType);
            b.put("status", 1);
            b.put("version_tag", "");
            b.put("extend", "");
            b.put("show_title", title.isEmpty() ? 0 : 1);
            b.put("show_title_more_menu", more != null ? 1 : 0);
            b.put("cesuanList", new ArrayList<Map<String, Object>>());
            if (more != null) {
                b.put("content_type", more[0]);
                b.put("content", more[1]);
            }
            b.put("track_point", flag);
            return b;
        }

        @SuppressWarnings("unchecked")
        void tile(Map<String, Object> block, String title, int width, int height, String[] target, boolean showTitle) {
            List<Map<String, Object>> tiles = (List<Map<String, Object>>) block.get("cesuanList");
            int id = (Integer) block.get("id") * 10 + tiles.size() + 1;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", id);
            t.put("app_id", 1);
            t.put("version", "1");
            t.put("section_id", block.get("id"));
            t.put("img", base + "/img/" + id + ".png?w=" + width * 2 + "&h=" + height * 2);
            t.put("width", width);
            t.put("height", height);
            t.put("title", title);
            t.put("sort", tiles.size() + 1);
            t.put("status", 1);
            t.put("version_tag", "");
            t.put("extend", "");
            t.put("show_title", showTitle ? 1 : 0);
            t.put("content_type", target[0]);
            t.put("content", target[1]);
            t.put("track_point", block.get("flag") + "_" + (tiles.size() + 1));
            t.put("login_hidden", 1);
            tiles.add(t);
        }
    }

    /** An in-app web page: a title and a short text, named by its path and topic. */
    private StandInServer.Response page(StandInServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        String topic = request.param("topic");
        String title = "knowledge".equals(name) ? "起名知识" : "起名指南" + (topic != null ? " " + topic : "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>好名字音韵和谐、字义美好、书写方便。</p></body></html>";
        return StandInServer.Response.html(html);
    }

    /** A solid placeholder PNG of the asked size (w, h), its colour taken from the file name. */
    private StandInServer.Response image(StandInServer.Request request) throws Exception {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        int w = size(request.param("w"), 120);
        int h = size(request.param("h"), 120);
        float hue = (name.hashCode() & 0xff) / 255f;
        Color color = Color.getHSBColor(hue, 0.35f, 0.92f);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = color.getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StandInServer.Response(200, "image/png", out.toByteArray());
    }

    private static int size(String value, int fallback) {
        if (value == null || !value.matches("\\d{1,4}")) {
            return fallback;
        }
        return Math.max(1, Math.min(2000, Integer.parseInt(value)));
    }
}
