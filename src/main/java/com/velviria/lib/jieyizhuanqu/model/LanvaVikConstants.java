/*
 * Static configuration and logging for the feature. ApiPaths joins each path to one host when the
 * class loads. The home page address is resolved through ServerHost.of each time getHomeUrl runs.
 * trackEvent both logs and reports to Umeng, so it needs LanvaVikManager's context to exist.
 */
package com.velviria.lib.jieyizhuanqu.model;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import app.config.ServerHost;

/**
 * 解疑模块的接口地址、首页地址、性别取值与日志。
 */
public class LanvaVikConstants {

    private static final String TAG = "LanvaVik";
    private static final String API_HOST = "https://lanvavik.api.example";

    public static class ApiPaths {
        /**
         * Paths mix v1 and v3 prefixes. ORDER_LIST is the v1 list and LOOK_ORDER the v3 list.
         */
        public static final String CREATE_ORDER = API_HOST + "/v3/lanvavik/order/create";
        public static final String ORDER_LIST = API_HOST + "/v1/lanvavik/orders";
        public static final String SYNC_USER_ID = API_HOST + "/v1/lanvavik/user/sync";
        public static final String UNLOCK_ORDER = API_HOST + "/v3/lanvavik/order/unlock";
        public static final String LOOK_ORDER = API_HOST + "/v3/lanvavik/orders";
        public static final String SYNC_ORDER = API_HOST + "/v3/lanvavik/order/sync";
    }

    public static class Urls {
        public static String getHomeUrl() {
            return ServerHost.of("https://app.example/sap/lanvavik.html");
        }
    }

    public enum UserGender {
        MALE, FEMALE;

        /** 1 is male, any other value female. */
        public static UserGender fromValue(int gender) {
            // 1 gives MALE. 0, 2 and -1 all give FEMALE.
            return gender == 1 ? MALE : FEMALE;
        }
    }

    /** 调试信息 */
    public static void showMessage(String message) {
        Log.d(TAG, message);
    }

    /** 统计一次解疑模块里的操作 */
    public static void trackEvent(String event) {
        Log.d(TAG, event);
        // Every event goes out under one Umeng event id with the text as its label, so events are
        // told apart only by label.
        MobclickAgent.onEvent(LanvaVikManager.getInstance().getContext(), "lanvavik_event", event);
    }
}
