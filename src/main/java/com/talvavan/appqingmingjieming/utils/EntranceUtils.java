/*
 * Reads an entrance's JSON from an online parameter into three string lists and wires a view to
 * it. readEntrance returns null for a missing, malformed or URL-less value, and setupEntrance
 * treats null as hidden. As a result, the first open URL is always present when a tap reads it.
 * The three public getters differ only in the parameter they read, and BannerUtils reads another
 * one through the package-private readEntrance.
 */
package com.talvavan.appqingmingjieming.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fast.base.util.AppContextHolder;
import oms.mmc.tools.OnlineData;
import stats.StatisticsAgent;

/**
 * Entrances to web pages that the online parameters switch on: each parameter is a JSON object
 * {"texts": [...], "open_urls": [...], "images": [...]}; without it the entrance stays hidden.
 */
public class EntranceUtils {

    public static Entrance getOrderConfig() {
        return readEntrance("qiming_order_entrance");
    }

    public static Entrance getQuestionConfig() {
        return readEntrance("qiming_question_entrance");
    }

    public static Entrance getFortuneConfig() {
        return readEntrance("qiming_fortune_entrance");
    }

    static Entrance readEntrance(String key) {
        String value = OnlineData.getInstance().getParam(AppContextHolder.obtain().getContext(), key, "");
        // An unset parameter reads as the empty default given above.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(value);
            Entrance entrance = new Entrance(toList(object.optJSONArray("texts")),
                    toList(object.optJSONArray("open_urls")), toList(object.optJSONArray("images")));
            // An entrance with no page to open has nothing to tap through to, so it counts as
            // absent.
            return entrance.openUrls.isEmpty() ? null : entrance;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A missing or non-array key gives an empty list, never null, so callers can test isEmpty()
     * directly.
     */
    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * Shows the entrance with its first text and opens its first page on a tap, counting the tap
     * under eventId/label; hides the view when there is no entrance.
     */
    public static void setupEntrance(final Activity activity, View view, final Entrance entrance,
                                     final String eventId, final String label, String page) {
        if (view == null) {
            return;
        }
        if (entrance == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Only a TextView shows text; other views, such as the image from BannerUtils, only get
        // visibility and the tap.
        if (view instanceof TextView && !entrance.texts.isEmpty()) {
            ((TextView) view).setText(entrance.texts.get(0));
        }
        view.setOnClickListener(v -> {
            // The event is counted before the page opens.
            StatisticsAgent.onEvent(activity, eventId, label);
            NameWebBrowserActivity.launch(activity, entrance.openUrls.get(0), entrance.getTitle());
        });
    }

    public static class Entrance {
        private final List<String> texts;
        private final List<String> openUrls;
        private final List<String> images;

        Entrance(List<String> texts, List<String> openUrls, List<String> images) {
            this.texts = texts;
            this.openUrls = openUrls;
            this.images = images;
        }

        public List<String> getTexts() {
            return texts;
        }

        public List<String> getOpenUrls() {
            return openUrls;
        }

        public List<String> getImages() {
            return images;
        }

        String getTitle() {
            // The first text doubles as the web page's title; with no texts the title is empty.
            return texts.isEmpty() ? "" : texts.get(0);
        }
    }
}
