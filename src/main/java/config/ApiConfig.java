/*
 * Gathers constants for the BaZi module: the host from ApiSigner and the chart URL built on it,
 * the Umeng event ids, and helpers that turn contact values into the strings the server uses.
 */
package config;

import app.api.ApiSigner;

/**
 * The BaZi module's server settings, its Umeng event ids, and the contact values as the server
 * writes them.
 */
public final class ApiConfig {

    /** The host of the algorithm server, as the request signature names it. */
    public static final String HTTP_BASE_URL = ApiSigner.getHost();

    /**
     * Built once when the class loads, so a host that ApiSigner reports later never reaches this
     * URL.
     */
    public static final String BAZI_PAIPAN_URL = "https://" + HTTP_BASE_URL + "/algorithm/v1/bazi/paipan";

    private ApiConfig() {
    }

    public static final class Events {
        public static final String LOGIN = "bazi_login";
        public static final String ORDER_RECORD = "bazi_order_record";
        public static final String PERSON_ANALYSIS_TAB = "bazi_person_analysis_tab";
        public static final String SYNC_SUCCESS = "bazi_contact_sync_success";
        public static final String SYNC_ERROR = "bazi_contact_sync_error";

        private Events() {
        }
    }

    public static final class CalendarType {
        private CalendarType() {
        }

        /** 0 is the solar calendar, any other type the lunar one. */
        public static String fromInt(int calendarType) {
            // 0 gives "solar"; 1, 2 or -1 give "lunar".
            return calendarType == 0 ? "solar" : "lunar";
        }
    }

    public static final class DefaultHour {
        private DefaultHour() {
        }

        public static String fromBoolean(boolean defaultHour) {
            // true gives "yes" and false gives "no".
            return defaultHour ? "yes" : "no";
        }
    }
}
